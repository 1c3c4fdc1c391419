package com.calleren.launcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * Edits the name and icon of a home-screen item (a folder, a shortcut or a drawer app). The
 * dialog shows the item's icon and an editable name; tapping the icon opens the list of icon
 * sources (ClickAction 1, with the name typed so far). The buttons are EditDialogClickListener:
 * mode 0 drops the edits, mode 1 applies and stores them.
 */
public final class FolderSettingsDialog {
    public final Launcher launcher;
    public final IconCache iconCache;
    public ItemInfo itemInfo;
    public FolderInfo2 folderInfo;
    /** The item's view on the home screen, refreshed when the edits are applied. */
    public View itemView;
    public Dialog dialog;
    public View dialogView;
    /** Preview of the icon the item will get; always holds a BitmapDrawable. */
    public ImageView iconView;
    public String originalTitle;
    public boolean titleChanged;
    public boolean iconChanged;
    public boolean resetToDefault;
    /** 3 when the default icon was chosen, 0 otherwise. */
    public int iconMode;
    /** An icon chosen elsewhere (picker result) waiting to be shown, and its encoded data. */
    public Object pendingIconSource;
    public byte[] pendingIconData;
    public boolean customPicked;
    public boolean cropEnabled = true;
    /** The dialog's context (the launcher), the name typed before the icon sources open, and a checked option (CheckedChangeListener). */
    public final Context context;
    public String cropText;
    public boolean checked;

    public FolderSettingsDialog(Launcher launcher, ItemInfo itemInfo) {
        this.launcher = launcher;
        this.context = launcher;
        this.iconCache = AppContextHolder.getInstance(launcher).iconCache;
        bind(itemInfo);
    }

    private void bind(ItemInfo info) {
        itemInfo = info;
        folderInfo = info instanceof FolderInfo2 ? (FolderInfo2) info : null;
        originalTitle = info.title != null ? info.title.toString() : "";
        Workspace workspace = launcher.workspace;
        if (workspace == null) {
            itemView = null;
        } else if (folderInfo != null) {
            itemView = workspace.getFolderIconForId(info.id);
        } else {
            itemView = workspace.getViewForId(info.id);
        }
    }

    /** The icon the item shows now. */
    private Bitmap currentIcon() {
        if (itemInfo instanceof ShortcutInfo2) {
            return ((ShortcutInfo2) itemInfo).getIcon(iconCache);
        }
        if (itemInfo instanceof AppInfo) {
            return ((AppInfo) itemInfo).iconBitmap;
        }
        if (itemView instanceof FolderIcon) {
            Drawable drawable = ((FolderIcon) itemView).getIcon();
            if (drawable != null) {
                return Utilities2.drawableToBitmap(drawable, launcher);
            }
        }
        return Utilities2.drawableToBitmap(launcher.getResources().getDrawable(2131231974), launcher);
    }

    public void show() {
        float density = launcher.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(launcher);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, 0);
        iconView = new ImageView(launcher);
        iconView.setImageDrawable(new BitmapDrawable(launcher.getResources(), currentIcon()));
        int iconSize = (int) (64 * density);
        root.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        EditText name = new EditText(launcher);
        name.setId(R.id.folder_name);
        name.setSingleLine(true);
        name.setText(originalTitle);
        if (!TextUtils.isEmpty(originalTitle)) {
            name.setSelection(originalTitle.length());
        }
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView.setOnClickListener(new ClickAction(1, this, name));
        dialogView = root;
        AlertDialog alertDialog = new AlertDialog.Builder(launcher)
                .setTitle(originalTitle)
                .setView(root)
                .setPositiveButton(android.R.string.ok, new EditDialogClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, new EditDialogClickListener(this, 0))
                .create();
        alertDialog.setOnDismissListener(new FolderDismissListener(this));
        dialog = alertDialog;
        alertDialog.show();
    }

    /**
     * The first entry of the icon-source list (FolderDialogClickListener 0) and the launcher's own
     * entry in the icon-pack chooser (LauncherDelegate): the image picker, with cropping on, so
     * onImagePicked crops the picked image to the icon's square.
     */
    public static void openCropper(FolderSettingsDialog dialog) {
        dialog.cropEnabled = true;
        ActivityResultLauncher<PickVisualMediaRequest> picker = dialog.launcher.permissionLauncher;
        if (picker != null) {
            picker.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
    }

    /** Shows the dialog again for the folder, with icon as the new icon when given. */
    public void refreshFolder(FolderInfo2 info, Bitmap icon) {
        bind(info);
        show();
        if (icon != null) {
            iconView.setImageDrawable(new BitmapDrawable(launcher.getResources(), icon));
            iconChanged = true;
            resetToDefault = false;
            iconMode = 0;
        }
    }
}

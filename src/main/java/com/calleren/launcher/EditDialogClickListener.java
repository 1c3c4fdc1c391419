/*
 * Handles a button of the item edit dialog held in FolderSettingsDialog. Mode 0 drops the pending
 * icon choice and the reset flag; any other mode applies the edited title and icon. Applying reads
 * the title from the dialog's folder_name field. Shortcuts and apps then get their view, title
 * preference, database rows, icon cache, apps list and search keywords updated, and folders get
 * their cover view, title and database row. Both paths end the same way: the image in the
 * launcher's folderInfoHolder icon view is cleared, the holder is dropped, and the dialog is
 * dismissed.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsUtil;
import app.util3.ComponentKey2;
import app.util3.LocaleStrings;
import com.gardera.launcher.model.data.ItemInfo;
import prefs.PrefsHelper;
import compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EditDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the discard path in onClick, and every other value selects the apply path.
     */
    public final int mode;

    /**
     * Dialog state that onClick reads and changes; its flags titleChanged, iconChanged and
     * resetToDefault, together with iconMode, decide which writes happen.
     */
    public final FolderSettingsDialog state;

    public EditDialogClickListener(FolderSettingsDialog folderInfoDialog, int mode) {
        this.mode = mode;
        this.state = folderInfoDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                FolderSettingsDialog folderInfoDialog = state;
                if (folderInfoDialog.pendingIconSource != null) {
                    folderInfoDialog.pendingIconSource = null;
                }
                // Clearing pendingIconData and resetToDefault here means a later apply sees no
                // leftover reset request.
                folderInfoDialog.pendingIconData = null;
                folderInfoDialog.resetToDefault = false;
                Launcher launcher = folderInfoDialog.launcher;
                // The registered holder may be a different FolderSettingsDialog from state.
                // Whichever one is registered has its preview image cleared and its reference
                // dropped.
                FolderSettingsDialog folderSettingsDialog = launcher.folderInfoHolder;
                if (folderSettingsDialog != null) {
                    ImageView imageView = folderSettingsDialog.iconView;
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                    launcher.folderInfoHolder = null;
                }
                dialogInterface.dismiss();
                return;
            default:
                FolderSettingsDialog folderInfoDialog2 = state;
                TextView textView = (TextView) folderInfoDialog2.dialogView.findViewById(R.id.folder_name);
                String charSequence = textView.getText().toString();
                // After toString the text cannot be null, so a null originalTitle always counts as
                // a change.
                boolean titleChanged = !TextUtils.equals(folderInfoDialog2.originalTitle, charSequence);
                folderInfoDialog2.titleChanged = titleChanged;
                ItemInfo itemInfo = folderInfoDialog2.itemInfo;
                if (itemInfo instanceof ShortcutInfo2 || (itemInfo instanceof AppInfo)) {
                    // The whole item update is skipped when title, icon and reset are all
                    // unchanged. break updateItem jumps past it to the reset-keyword step.
                    updateItem:
                    if (titleChanged || folderInfoDialog2.iconChanged || folderInfoDialog2.resetToDefault) {
                        int iconMode = folderInfoDialog2.iconMode;
                        Launcher launcher2 = folderInfoDialog2.launcher;
                        Bitmap bitmap;
                        if (itemInfo instanceof ShortcutInfo2) {
                            // bitmap stays null when the icon is untouched. Later, that makes the
                            // workspace loop keep each view's icon and change only its text.
                            if (!folderInfoDialog2.iconChanged && !folderInfoDialog2.resetToDefault) {
                                bitmap = null;
                            } else {
                                ShortcutInfo2 shortcutInfo = (ShortcutInfo2) itemInfo;
                                // The preview must be a BitmapDrawable. A null bitmap abandons the
                                // update block.
                                Bitmap source = ((BitmapDrawable) folderInfoDialog2.iconView.getDrawable()).getBitmap();
                                if (source == null) {
                                    break updateItem;
                                }
                                // A mutable ARGB_8888 copy keeps the stored icon separate from the
                                // dialog's preview bitmap, whose ImageView the final cleanup
                                // clears.
                                bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                                shortcutInfo.iconBitmap = bitmap;
                            }
                            View view = folderInfoDialog2.itemView;
                            // Everything below, including the database writes, runs only when the
                            // edited item is shown by a BubbleTextView.
                            if (view instanceof BubbleTextView) {
                                ItemInfo editedInfo = folderInfoDialog2.itemInfo;
                                editedInfo.title = charSequence;
                                BubbleTextView bubbleTextView = (BubbleTextView) view;
                                // applyAppInfo redraws the view from the info, so the title and
                                // iconBitmap must be set before this call.
                                bubbleTextView.applyAppInfo((ShortcutInfo2) editedInfo, null);
                                String targetPackage = ((ShortcutInfo2) folderInfoDialog2.itemInfo).getTargetPackage();
                                String componentClassName = ((ShortcutInfo2) folderInfoDialog2.itemInfo).getComponentClassName();
                                app.tasks.ActionHandler.getInstance(launcher2);
                                boolean persistable;
                                // The title goes into the "change_icon" preference only when both
                                // package and class are non-empty. persistable then marks the item
                                // as eligible for the database writes below.
                                if (!targetPackage.equals("") && !componentClassName.equals("")) {
                                    PrefsHelper.getInstance(launcher2).putValue("change_icon",
                                            app.tasks.ActionHandler.buildIconKey(targetPackage, componentClassName), charSequence);
                                    persistable = true;
                                } else {
                                    persistable = false;
                                }
                                // An item with neither name is still persisted when its intent
                                // data uses this app's package name as scheme or host, or uses the
                                // tel scheme; a tel: shortcut, for example, gets persistable true.
                                if (targetPackage.equals("") && componentClassName.equals("")) {
                                    Uri data = folderInfoDialog2.itemInfo.getIntent().getData();
                                    if (data != null) {
                                        String scheme = data.getScheme();
                                        String host = data.getHost();
                                        if (TextUtils.equals(scheme, launcher2.getPackageName()) || TextUtils.equals(host, launcher2.getPackageName()) || TextUtils.equals(scheme, "tel")) {
                                            persistable = true;
                                        }
                                    }
                                }
                                ContentValues contentValues = new ContentValues();
                                // resetToDefault writes the title even for items that are not
                                // persistable.
                                if ((persistable && folderInfoDialog2.titleChanged) || folderInfoDialog2.resetToDefault) {
                                    contentValues.put("title", charSequence);
                                }
                                if ((persistable && folderInfoDialog2.iconChanged) || folderInfoDialog2.resetToDefault) {
                                    BitmapDrawable iconDrawable = (BitmapDrawable) folderInfoDialog2.iconView.getDrawable();
                                    if (iconDrawable != null) {
                                        Bitmap iconCopy = iconDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                                        // The icon store gets the copy only on reset or when
                                        // iconMode is 3. Other modes keep the custom icon only in
                                        // the database row.
                                        if (folderInfoDialog2.resetToDefault || iconMode == 3) {
                                            com.bumptech.glide.manager.ChangedIconStore.saveIcon(iconCopy, targetPackage, componentClassName);
                                        }
                                        byte[] blob = ItemInfo.flattenBitmap(iconCopy);
                                        // A changed, non-reset icon that flattens to bytes stores
                                        // iconType 1 with the blob. A reset, or a null blob,
                                        // stores iconType 0 instead.
                                        if (!folderInfoDialog2.resetToDefault && blob != null) {
                                            contentValues.put("iconType", Integer.valueOf(1));
                                            contentValues.put("icon", blob);
                                        } else {
                                            contentValues.put("iconType", Integer.valueOf(0));
                                            // In that case the same values, including the title
                                            // when it was set, go to every workspace view showing
                                            // this intent, not only the edited one.
                                            Workspace workspace = launcher2.workspace;
                                            if (workspace != null) {
                                                List viewForIntent = workspace.getViewForIntent(folderInfoDialog2.itemInfo.getIntent());
                                                // Failures on single views are swallowed so one bad
                                                // tag, such as one that is not a ShortcutInfo2, does
                                                // not stop the remaining updates.
                                                for (int i = 0; i < viewForIntent.size(); i++) {
                                                    try {
                                                        LauncherModel.updateItemValues(launcher2, contentValues,
                                                                (ShortcutInfo2) ((View) viewForIntent.get(i)).getTag());
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The edited item's own row gets the values last, even when they
                                // are empty.
                                LauncherModel.updateItemValues(launcher2, contentValues, folderInfoDialog2.itemInfo);
                                // A view that carries an all-apps icon has it removed after the
                                // edit.
                                if (bubbleTextView.hasAllAppsIcon) {
                                    bubbleTextView.setAllAppsIcon(null, false);
                                }
                            }
                        } else if (itemInfo instanceof AppInfo) {
                            // The bitmap is chosen the same way as in the shortcut branch; AppInfo
                            // needs no view check.
                            if (!folderInfoDialog2.iconChanged && !folderInfoDialog2.resetToDefault) {
                                bitmap = null;
                            } else {
                                Bitmap source = ((BitmapDrawable) folderInfoDialog2.iconView.getDrawable()).getBitmap();
                                if (source == null) {
                                    break updateItem;
                                }
                                bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                            }
                            String packageName = ((AppInfo) folderInfoDialog2.itemInfo).componentName.getPackageName();
                            String className = ((AppInfo) folderInfoDialog2.itemInfo).componentName.getClassName();
                            app.tasks.ActionHandler.getInstance(launcher2);
                            boolean persistable;
                            if (!packageName.equals("") && !className.equals("")) {
                                PrefsHelper.getInstance(launcher2).putValue("change_icon",
                                        app.tasks.ActionHandler.buildIconKey(packageName, className), charSequence);
                                persistable = true;
                            } else {
                                persistable = false;
                            }
                            boolean canSaveIcon;
                            // canSaveIcon ends up true only when both package and class names are
                            // non-empty.
                            if (packageName.equals("") && className.equals("")) {
                                canSaveIcon = false;
                            } else {
                                canSaveIcon = persistable;
                            }
                            // These values only ever get iconType 0. The app's new title travels
                            // through the preference, the icon cache and the apps list below, not
                            // through these rows.
                            ContentValues contentValues2 = new ContentValues();
                            if ((canSaveIcon && folderInfoDialog2.iconChanged) || folderInfoDialog2.resetToDefault) {
                                BitmapDrawable iconDrawable = (BitmapDrawable) folderInfoDialog2.iconView.getDrawable();
                                if (iconDrawable != null) {
                                    // Unlike the shortcut branch, the icon is saved on every
                                    // qualifying change, whatever iconMode is.
                                    com.bumptech.glide.manager.ChangedIconStore.saveIcon(iconDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true), packageName, className);
                                    contentValues2.put("iconType", Integer.valueOf(0));
                                    Workspace workspace = launcher2.workspace;
                                    if (workspace != null) {
                                        List viewForIntent2 = workspace.getViewForIntent(folderInfoDialog2.itemInfo.getIntent());
                                        for (int i = 0; i < viewForIntent2.size(); i++) {
                                            try {
                                                LauncherModel.updateItemValues(launcher2, contentValues2,
                                                        (ShortcutInfo2) ((View) viewForIntent2.get(i)).getTag());
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // The enclosing check admits only ShortcutInfo2 and AppInfo, so this
                            // branch is not reached; bitmap is still assigned so that it is
                            // definitely set for the code below.
                            bitmap = null;
                        }
                        // Intent.getComponent returns null when no explicit component is set. In
                        // that case the apps-list step below does nothing but reload.
                        ComponentName component = folderInfoDialog2.itemInfo.getIntent().getComponent();
                        // && binds tighter than ||, so this runs for any AppInfo but for a
                        // ShortcutInfo2 only on reset.
                        if (folderInfoDialog2.resetToDefault && folderInfoDialog2.itemInfo instanceof ShortcutInfo2
                                || folderInfoDialog2.itemInfo instanceof AppInfo) {
                            // The cache entry is keyed by component and the current user. A null
                            // bitmap is passed on unchanged when the icon was not edited.
                            ComponentKey2 componentKey = new ComponentKey2(component, UserHandleCompat.myUserHandle());
                            folderInfoDialog2.iconCache.updateTitleAndIcon(componentKey, bitmap, charSequence);
                            Workspace workspace = launcher2.workspace;
                            if (workspace != null) {
                                List<View> viewForIntent = workspace.getViewForIntent(folderInfoDialog2.itemInfo.getIntent());
                                for (int i = 0; i < viewForIntent.size(); i++) {
                                    if (viewForIntent.get(i) instanceof BubbleTextView) {
                                        BubbleTextView bubbleTextView = (BubbleTextView) viewForIntent.get(i);
                                        // Matching views are expected to carry ShortcutInfo2 tags,
                                        // and views with a null tag are left alone.
                                        ShortcutInfo2 tag = (ShortcutInfo2) bubbleTextView.getTag();
                                        if (tag != null) {
                                            if (bitmap != null) {
                                                DeviceProfile profile = AppContextHolder.getInstance(bubbleTextView.getContext()).profileHolder.profile;
                                                // Views whose container is -101 get
                                                // createIconDrawable with 3, and all others get it
                                                // with 1. Padding from the current device profile is
                                                // then applied again.
                                                bubbleTextView.applyIcon(tag.container == -101L
                                                        ? Utilities2.createIconDrawable(bubbleTextView.getContext(), bitmap, 3)
                                                        : Utilities2.createIconDrawable(bubbleTextView.getContext(), bitmap, 1));
                                                bubbleTextView.applyIconPadding(profile);
                                                tag.iconBitmap = bitmap;
                                            }
                                            bubbleTextView.setText(charSequence);
                                        }
                                    }
                                }
                            }
                        }
                        // On reset or iconMode 3, the in-memory apps list is updated and
                        // reloadApps runs, even when component is null.
                        if (folderInfoDialog2.resetToDefault || iconMode == 3) {
                            AppsCustomizePagedView appsView = launcher2.appsPagedView;
                            if (component != null) {
                                // A ComponentName compareTo result of 0 means the package and
                                // class names are equal.
                                for (AppInfo appInfo : (ArrayList<AppInfo>) appsView.apps) {
                                    if (appInfo.componentName.compareTo(component) != 0) {
                                        continue;
                                    }
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        appInfo.iconBitmap = bitmap;
                                    }
                                    appInfo.title = charSequence;
                                    // The loop stops at the first match, so a second entry for the
                                    // same component in apps keeps its old values. Each
                                    // PagedCellLayout below likewise updates only its first match.
                                    break;
                                }
                                Iterator it = appsView.appLayouts.iterator();
                                while (it.hasNext()) {
                                    for (AppInfo appInfo : (ArrayList<AppInfo>) ((PagedCellLayout) it.next()).mInfos) {
                                        if (appInfo.componentName.compareTo(component) == 0) {
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                appInfo.iconBitmap = bitmap;
                                            }
                                            appInfo.title = charSequence;
                                            break;
                                        }
                                    }
                                }
                            }
                            launcher2.appsPagedView.reloadApps();
                        }
                    }
                    // This runs after the labeled block, so it also runs when that block was left
                    // early. targetPackage2 stays null for types other than ShortcutInfo2 and
                    // AppInfo.
                    if (folderInfoDialog2.resetToDefault) {
                        ItemInfo resetInfo = folderInfoDialog2.itemInfo;
                        String targetPackage2;
                        if (resetInfo instanceof ShortcutInfo2) {
                            targetPackage2 = ((ShortcutInfo2) resetInfo).getTargetPackage();
                        } else if (resetInfo instanceof AppInfo) {
                            targetPackage2 = ((AppInfo) resetInfo).componentName.getPackageName();
                        } else {
                            targetPackage2 = null;
                        }
                        Launcher appLauncher = folderInfoDialog2.launcher;
                        // Old search keys for the package are removed before new ones are added,
                        // so the index holds only keywords derived from the current title.
                        com.android.billingclient.api.AppSearchIndex.getInstance(appLauncher).removePackageKeys(targetPackage2);
                        // Keywords come from the translated and trimmed title, and each is added
                        // with the untranslated title and the package.
                        ArrayList keywords = t7.KeywordUtils.getKeywords(LocaleStrings.getInstance().translateAlt(charSequence).trim());
                        for (int i = 0; i < keywords.size(); i++) {
                            com.android.billingclient.api.AppSearchIndex.getInstance(appLauncher).addKey(charSequence, targetPackage2, (String) keywords.get(i));
                        }
                    }
                } else if ((itemInfo instanceof FolderInfo2) && (titleChanged || folderInfoDialog2.iconChanged)) {
                    // Folders are handled only when the title or icon changed; a reset alone
                    // changes nothing for them. itemView must be a FolderIcon that contains an
                    // imgCover ImageView.
                    View folderView = folderInfoDialog2.itemView;
                    if (folderInfoDialog2.iconChanged) {
                        // The cover is a mutable copy, shown with 10 px padding on each side.
                        Bitmap cover = ((BitmapDrawable) folderInfoDialog2.iconView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        ImageView coverView = (ImageView) folderView.findViewById(R.id.imgCover);
                        coverView.setPadding(10, 10, 10, 10);
                        coverView.setImageBitmap(cover);
                    }
                    if (folderInfoDialog2.titleChanged) {
                        folderInfoDialog2.itemInfo.title = charSequence;
                        FolderIcon folderIcon = (FolderIcon) folderView;
                        folderIcon.setTitle(charSequence);
                        // The folder's title editor is updated too, so it stays in step with the
                        // folder's new title.
                        folderIcon.mFolder.titleEditor.setText(charSequence);
                    }
                    ContentValues contentValues3 = new ContentValues();
                    if (folderInfoDialog2.titleChanged) {
                        contentValues3.put("title", charSequence);
                    }
                    if (folderInfoDialog2.iconChanged) {
                        BitmapDrawable iconDrawable = (BitmapDrawable) folderInfoDialog2.iconView.getDrawable();
                        if (iconDrawable != null) {
                            Bitmap coverCopy = iconDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            byte[] coverBlob = ItemInfo.flattenBitmap(coverCopy);
                            // iconType 2 stores a custom cover and sets isOpen, and
                            // FolderPreviewRenderer.draw draws no item grid while isOpen is set.
                            // Otherwise iconType 0 and isOpen false bring the item preview back.
                            if (!folderInfoDialog2.resetToDefault && coverBlob != null) {
                                contentValues3.put("iconType", Integer.valueOf(2));
                                contentValues3.put("icon", coverBlob);
                                FolderInfo2 folderInfo = (FolderInfo2) folderInfoDialog2.itemInfo;
                                folderInfo.isOpen = true;
                                folderInfo.coverBitmap = coverCopy;
                            } else {
                                contentValues3.put("iconType", Integer.valueOf(0));
                                ((FolderInfo2) folderInfoDialog2.itemInfo).isOpen = false;
                            }
                        }
                    }
                    LauncherModel.updateItemValues(folderInfoDialog2.launcher, contentValues3, folderInfoDialog2.itemInfo);
                }
                // Any icon change, for any item type, sets the folder preview style preference to
                // "line".
                if (folderInfoDialog2.iconChanged) {
                    PrefsUtil.setFolderPreviewStyle(folderInfoDialog2.launcher, "line");
                }
                // The reset flag is cleared after use, and the same holder cleanup as mode 0
                // follows.
                folderInfoDialog2.resetToDefault = false;
                Launcher launcher3 = folderInfoDialog2.launcher;
                FolderSettingsDialog folderSettingsDialog2 = launcher3.folderInfoHolder;
                if (folderSettingsDialog2 != null) {
                    ImageView imageView2 = folderSettingsDialog2.iconView;
                    if (imageView2 != null) {
                        imageView2.setImageBitmap(null);
                    }
                    launcher3.folderInfoHolder = null;
                }
                dialogInterface.dismiss();
                return;
        }
    }
}

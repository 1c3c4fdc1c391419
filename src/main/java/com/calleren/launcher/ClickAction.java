/*
 * One click listener that picks its behaviour from id and casts owner and argument to match. Id 0
 * opens the market page for an app's package. Id 1 stores the typed text on a folder settings
 * dialog and shows a five-item choice dialog. Id 2 shows a view and moves the workspace to its
 * default page. Every other id crops an image URI in the wallpaper crop activity. Passing the
 * wrong owner or argument type for an id ends in a ClassCastException at click time.
 */
package com.calleren.launcher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;
import com.google.android.material.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {
    /**
     * These fields are set once. Their runtime types depend on id, as the casts in onClick show.
     */
    public final Object argument;
    public final Object owner;
    public final int id;

    public ClickAction(final int id, final Object owner, final Object argument) {
        this.id = id;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(final View view) {
        switch (this.id) {
            default: {
                ((WallpaperCropActivity) this.owner).cropImage((Uri) this.argument, null);
                break;
            }
            case 0: {
                com.bumptech.glide.LauncherUtils2Kt.openMarket(((AppsCustomizePagedView) this.owner).launcher, ((AppInfo) this.argument).componentName.getPackageName());
                break;
            }
            case 1: {
                // The text is read at click time and stored on the dialog object before the choice
                // list is built.
                final String cropText = ((EditText) this.argument).getText().toString();
                final FolderSettingsDialog cropHandler = (FolderSettingsDialog) this.owner;
                cropHandler.cropText = cropText;
                final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(cropHandler.context, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                materialAlertDialogBuilder.setTitle(2131952792);
                // The capacity of 3 is only a hint. The list holds five entries, and setItems
                // reports them to the listener as positions 0 to 4 in this order.
                final ArrayList list = new ArrayList(3);
                list.add(cropHandler.context.getString(2131952725));
                list.add(cropHandler.context.getString(2131951856));
                list.add(cropHandler.context.getString(2131951857));
                list.add(cropHandler.context.getString(2131951858));
                list.add(cropHandler.context.getString(2131952109));
                materialAlertDialogBuilder.setItems((CharSequence[]) list.toArray(new String[0]), new FolderDialogClickListener(cropHandler));
                materialAlertDialogBuilder.show();
                // The background is read after show(). Only a MaterialShapeDrawable gets its
                // corners set, to 20 dp converted with the system density; for example, density
                // 2.5 gives 50 px.
                final Drawable background = materialAlertDialogBuilder.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize((int) (20 * Resources.getSystem().getDisplayMetrics().density));
                    break;
                }
                break;
            }
            case 2: {
                final Launcher launcher = (Launcher) this.owner;
                // Nothing happens when the workspace is missing, when the current page's screen id
                // is -401, or when the view is already selected. Selecting the view makes a second
                // click a no-op.
                if (launcher.workspace != null && launcher.workspace.getScreenIdForPageIndex(launcher.workspace.getCurrentPage()) != -401L && !view.isSelected()) {
                    view.setSelected(true);
                    ((View) this.argument).setVisibility(View.VISIBLE);
                    launcher.workspace.setDefaultPage();
                    break;
                }
                break;
            }
        }
    }
}

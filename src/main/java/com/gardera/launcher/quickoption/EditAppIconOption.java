/*
 * Defines the edit-icon quick option. Its factory rejects widget tags and offers the option for
 * tags with itemType 2, WorkspaceItemInfo or AppInfo, recording the long-pressed view as the
 * anchor when it creates it. On click it closes all floating views, then hands the anchor and item
 * to the launcher found from the clicked view's context.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import androidx.room.LauncherHelpers;

import com.calleren.launcher.AppWidgetItemInfo;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;

/**
 * Quick option for editing the icon of an app or folder.
 */
public class EditAppIconOption extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            EditAppIconOption option =  new EditAppIconOption(
                    R.drawable.ic_order_edit_info_25,
                    R.string.edit_app_icon_option,
                    launcher, (ItemInfo) originalView.getTag());
            // Kept so that onClick can pass the original icon view, rather than the clicked menu
            // row, to startEditIcon.
            option.anchorView = originalView;
            return option;
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo tag = (ItemInfo)originalView.getTag();
            // The widget check runs first, so a widget tag is refused even when its itemType is 2.
            boolean isValid = !(tag instanceof AppWidgetItemInfo);
            if (!isValid) {
                return false;
            }
            boolean show = false;
            if (tag.itemType == 2) {
                show = true;
            } else if (tag instanceof WorkspaceItemInfo) {
                show = true;
            } else if (tag instanceof com.calleren.launcher.AppInfo) {
                show = true;
            }
            return show;
        }
    };

    public View anchorView;

    public EditAppIconOption(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public boolean isDimmed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);

        // The launcher is looked up from the clicked view's context instead of using
        // this.launcher, and when none is found the click only closes the floating views.
        LauncherLib contextLauncher = LauncherHelpers.getLauncher(view.getContext());
        if (contextLauncher != null) {
            contextLauncher.startEditIcon(anchorView, itemInfo);
        }
    }

}

/*
 * Quick option that removes an item from the home screen, or for one item type switches a setting
 * off instead. The factory's isAvailable decides which items qualify and applies a stricter type
 * list when the launcher is in home-only mode. onClick closes floating views, then either calls
 * the content provider or hands the item and view to the option handler.
 */
package com.gardera.launcher.quickoption;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.calleren.launcher.AppWidgetItemInfo;
import com.calleren.launcher.FolderInfo2;
import com.calleren.launcher.LauncherProvider;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;

public class RemoveFromHome extends GlobalOption<LauncherLib> {

    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            return new RemoveFromHome(R.drawable.ic_remove_no_shadow, R.string.remove_drop_target_label, launcher, (ItemInfo) view.getTag());
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            ItemInfo tag = (ItemInfo) view.getTag();
            // Widget items are offered at once, even in home-only mode, because this return comes
            // before the mode check.
            if (tag instanceof AppWidgetItemInfo) {
                return true;
            }

            boolean isAllowed;
            if (tag instanceof WorkspaceItemInfo) {
                isAllowed = true;
            } else {
                int itemType = tag.itemType;
                if (itemType == 5 || itemType == 4) {
                    isAllowed = true;
                } else if (tag instanceof FolderInfo2) {
                    long container = tag.container;
                    // Folders qualify only when their container is -101 or -100; a folder in any
                    // other container gives false.
                    isAllowed = container == (long) -101 || container == (long) -100;
                } else {
                    isAllowed = false;
                }
            }

            if (!launcher.isHomeOnlyMode()) {
                return isAllowed;
            }

            // In home-only mode the item must pass both the check above and the type list below.
            // For example, a WorkspaceItemInfo of item type 0 is allowed above but refused here.
            if (!isAllowed) {
                return false;
            }
            int type = tag.itemType;
            return type == 1 || type == 6 || type == 5 || type == 4 || type == 7;
        }
    };

    @Override
    public final void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        ItemInfo info = this.itemInfo;
        // The return keeps this item away from removeFromHome, and the toast uses the remove-fail
        // string once the setting has been written.
        if (info.itemType == -101) {
            // The apps button is not removed but switched off in the settings
            Bundle bundle = new Bundle();
            bundle.putBoolean("value", false);
            ((Activity) launcher).getContentResolver().call(LauncherProvider.contentUri, "set_apps_button_enabled", null, bundle);
            Toast.makeText((Context) launcher, R.string.quick_option_remove_drop_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        launcher.getOptionHandler().removeFromHome(info, view);
    }

    @Override
    public final boolean isDimmed() {
        return false;
    }

    public RemoveFromHome(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}

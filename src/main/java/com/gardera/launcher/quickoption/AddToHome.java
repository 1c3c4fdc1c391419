/*
 * Defines the add-to-home quick option. Its factory offers it when the long-pressed view's tag is
 * an AppInfo, or a FolderInfo2 whose container is -102. It builds the option with the order-list
 * icon and the add-to-home label. GlobalOption.isDimmed returns true for this type, so
 * GlobalOptionView draws its row at reduced opacity.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.calleren.launcher.FolderInfo2;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.SystemShortcut;

/**
 * Quick option for adding an app or folder to the home screen; it is shown dimmed.
 */
public class AddToHome extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            return new AddToHome(R.drawable.ic_order_list_gm2_24px, R.string.quick_option_add_to_home,
                    launcher, (ItemInfo) originalView.getTag());
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo tag = (ItemInfo) originalView.getTag();
            // && binds tighter than ||, so the container test applies only to FolderInfo2, and any
            // AppInfo qualifies whatever its container.
            return tag instanceof com.calleren.launcher.AppInfo
                    || tag instanceof FolderInfo2 && tag.container == -102L;
        }
    };


    public AddToHome(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public void onClick(View view) {
        // No-op.

    }
}

/*
 * Defines the app info quick option. Its factory refuses tags with itemType 2 and tags that report
 * themselves disabled, and also requires a WorkspaceItemInfo to have a target component; any other
 * tag type passes. Clicking closes the floating views selected by the mask, then starts the
 * package details screen for the item, anchored at the clicked view's bounds.
 */
package com.gardera.launcher.quickoption;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.util.PackageManagerHelper;

import util.DensityUtil;

public class GlobalOptionAppInfo extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {

        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            return new GlobalOptionAppInfo(
                    R.drawable.ic_order_info_25px,
                    R.string.app_info_drop_target_label,
                    launcher, (ItemInfo) originalView.getTag());
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo itemInfo = (ItemInfo) originalView.getTag();
            boolean show = !((itemInfo.itemType == 2) ||
                    (itemInfo.isDisabled()));

            if (!show) {
                return false;
            }
            // A WorkspaceItemInfo whose getTargetComponent() is null is refused here, while a tag
            // of any other type reaches return true without this check.
            if (itemInfo instanceof WorkspaceItemInfo) {
                WorkspaceItemInfo workspaceItemInfo = (WorkspaceItemInfo)itemInfo;
                return workspaceItemInfo.getTargetComponent() != null;
            }

            return true;
        }
    };

    public GlobalOptionAppInfo(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public void onClick(View view) {
        LauncherLib launcher = this.launcher;
        // 23947 is the bitmask of floating view types to close.
        AbstractFloatingView.closeOpenViews(launcher, true, 23947);
        // The launcher is cast to Context to build the helper.
        PackageManagerHelper pmHelper = new PackageManagerHelper((Context) launcher);
        Rect sourceBounds = launcher.getViewBounds(view);
        // Basic ActivityOptions are used only when DensityUtil.SUPPORTS_BASIC_OPTIONS is set;
        // otherwise an empty Bundle is passed.
        Bundle opts = DensityUtil.SUPPORTS_BASIC_OPTIONS ?
                ActivityOptions.makeBasic().toBundle() : new Bundle();
        pmHelper.startDetailsActivityForInfo(itemInfo, sourceBounds, opts);
    }
}

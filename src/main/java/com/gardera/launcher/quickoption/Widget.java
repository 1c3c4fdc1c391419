/*
 * Quick option that shows a bottom sheet of the app's widgets. The factory offers it only for item
 * type 0 with a target component whose package and user have a non-empty widget collection from
 * the launcher's widgets provider. A click closes floating views, inflates the sheet and fills it
 * with the item.
 */
package com.gardera.launcher.quickoption;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PackageUserKey;
import com.gardera.launcher.widget.WidgetsBottomSheet;

public class Widget extends GlobalOption<LauncherLib> {
    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            return new Widget(R.drawable.ic_widget, R.string.widgets_bottom_sheet_title, launcher, (ItemInfo) view.getTag());
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            if (itemInfo.itemType != 0 || itemInfo.getTargetComponent() == null) {
                return false;
            }
            // The key pairs the component's package with the item's user, so the same package
            // under another user is looked up separately.
            return AppUtils.isCollectionNotEmpty(launcher.getWidgetsProvider().getWidgetsForPackageUser(new PackageUserKey(itemInfo.getTargetComponent().getPackageName(), itemInfo.user.user)));
        }
    };

    @Override
    public final boolean isDimmed() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        LauncherLib launcher = this.launcher;
        // Floating views are closed first, so the sheet is inflated and shown only after the popup
        // is gone.
        AbstractFloatingView.closeAllOpenViews(launcher);
        ((WidgetsBottomSheet) ((Activity) launcher).getLayoutInflater().inflate(R.layout.widgets_bottom_sheet, launcher.getDragLayer(), false)).populateAndShow(this.itemInfo);
    }

    public Widget(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}

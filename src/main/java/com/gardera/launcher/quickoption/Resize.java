/*
 * Quick option that starts a widget resize. The factory keeps the pressed view on the option, and
 * the click passes that view and the item to the option handler after closing floating views.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

public class Resize extends GlobalOption<LauncherLib> {
    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            Resize resize = new Resize(R.drawable.ic_resize, R.string.quick_option_resize, launcher, (ItemInfo) view.getTag());
            // The view is stored here because onClick receives the option's own clicked view, not
            // the item's view.
            resize.view = view;
            return resize;
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            int itemType = itemInfo.itemType;
            if (itemType != 4 && itemType != 5) {
                return false;
            }
            // After the type check, the option handler decides whether this item can be resized.
            if (!launcher.getOptionHandler().canResize(itemInfo)) {
                return false;
            }
            return true;
        }
    };

    public View view;

    @Override
    public final void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        launcher.getOptionHandler().resizeWidgetFromOption(this.view, this.itemInfo);
    }

    public Resize(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}

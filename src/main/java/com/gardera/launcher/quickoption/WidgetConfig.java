/*
 * Quick option that opens a widget's configuration. Both availability and the click go through the
 * option handler's widgetConfigFromOption. The factory calls it with a null view and uses its
 * boolean as the answer, while the click passes the stored pressed view and the item.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

public class WidgetConfig extends GlobalOption<LauncherLib> {
    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            WidgetConfig widgetConfig = new WidgetConfig(R.drawable.ic_option_config_widget, R.string.quick_option_config_widget, launcher, (ItemInfo) view.getTag());
            // The pressed view is kept on the option because onClick receives the option's own
            // view instead.
            widgetConfig.view = view;
            return widgetConfig;
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            int itemType = itemInfo.itemType;
            if (itemType != 4 && itemType != 5) {
                return false;
            }
            // With no option handler the option is not offered.
            if (launcher.getOptionHandler() == null) {
                return false;
            }

            // Only item types 4 and 5 with an option handler reach this call, and its result alone
            // decides availability.
            return launcher.getOptionHandler().widgetConfigFromOption(null, itemInfo);
        }
    };

    public View view;

    @Override
    public final void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        launcher.getOptionHandler().widgetConfigFromOption(this.view, this.itemInfo);
    }

    public WidgetConfig(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}

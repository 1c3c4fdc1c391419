/*
 * Defines the gesture settings quick option. Its factory offers it for a tag with itemType 2 or a
 * WorkspaceItemInfo, but only when the quick option callbacks also report gesture support for that
 * item. Clicking closes all floating views before asking the callbacks to show the item's gesture
 * settings.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;

/**
 * Quick option for opening the gesture settings of a workspace item.
 */
public class Gesture extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            return new Gesture(
                    R.drawable.ic_order_gestures_25,
                    R.string.global_option_gestures,
                    launcher, (ItemInfo) originalView.getTag());
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo info = (ItemInfo) originalView.getTag();
            // Because && short-circuits, supportWorkspaceGesture is called only for tags that pass
            // the type test.
            boolean show  = (info.itemType == 2 ||
                    info instanceof WorkspaceItemInfo) &&
                    launcher.getQuickOptionCallbacks().supportWorkspaceGesture(info);
            return show;
        }
    };

    public Gesture(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public boolean isDimmed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Closing comes before the callback, so the popup's floating views are already closed when
        // the settings are requested.
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        launcher.getQuickOptionCallbacks().showWorkspaceItemGestureSetting(itemInfo);
    }
}

/*
 * Quick option that removes the pressed item from the model. Its factory offers it only when the
 * view's tag is an AppInfo. A click closes all floating views and then queues a RemoveFromAppsTask
 * at the front of the model executor's handler.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.SystemShortcut;
import com.gardera.launcher.util.Executors;

public class RemoveFromApps extends GlobalOption<LauncherLib> {

    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            // The view's tag is cast to ItemInfo, so a tag of any other type throws
            // ClassCastException.
            return new RemoveFromApps(R.drawable.ic_remove_no_shadow, R.string.remove_drop_target_label, launcher, (ItemInfo) view.getTag());
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            // Offered only for AppInfo items; an instanceof test on a null tag
            // gives false.
            return ((ItemInfo) view.getTag()) instanceof com.calleren.launcher.AppInfo;
        }
    };

    @Override
    public final void onClick(View view) {
        AbstractFloatingView.closeAllOpenViews(launcher);
        // Posting at the front of the queue runs the removal ahead of model work that is already
        // waiting.
        Executors.MODEL_EXECUTOR.handler.postAtFrontOfQueue(new RemoveFromAppsTask(this));
    }

    public RemoveFromApps(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}

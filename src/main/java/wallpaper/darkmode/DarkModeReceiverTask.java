/*
 * Runnable that unregisters (mode 0) or registers (any other mode) the controller's updateTask as
 * a receiver for power save mode change broadcasts on the controller's context. Both modes do
 * nothing when the controller has no context.
 */
package wallpaper.darkmode;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.android.customization.model.mode.DarkModeSectionController;

public final class DarkModeReceiverTask implements Runnable {
    public final int mode;
    public final DarkModeSectionController controller;

    public DarkModeReceiverTask(DarkModeSectionController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Stop listening for power save mode changes
                DarkModeSectionController controller = this.controller;
                // Android throws IllegalArgumentException when unregistering a receiver that is
                // not registered, so mode 0 should only run after a registration has happened.
                if (controller.context != null && controller.updateTask != null) {
                    controller.context.unregisterReceiver(controller.updateTask);
                    return;
                }
                return;
            default:
                // Listen for power save mode changes while the lifecycle is at least started
                DarkModeSectionController sectionController = this.controller;
                // Registration happens only at STARTED or later, so a task run while the lifecycle
                // is merely created or already destroyed leaves the receiver unregistered.
                if (sectionController.context != null && sectionController.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // Other apps cannot deliver this broadcast.
                    ContextCompat.registerReceiver(sectionController.context, sectionController.updateTask, new IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
                    return;
                }
                return;
        }
    }
}

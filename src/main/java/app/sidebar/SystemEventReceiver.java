/*
 * A receiver tied to one SidebarToggleView; its mode, fixed at construction, decides what each
 * broadcast refreshes. Mode 0 rereads the system ringer mode and pushes it into the view. Any
 * other mode starts a NetworkStateTask, which refreshes the data and Wi-Fi buttons.
 */
package app.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public final class SystemEventReceiver extends BroadcastReceiver {
    public final int mode;
    public final SidebarToggleView owner;

    public SystemEventReceiver(SidebarToggleView sidebarToggleView, int mode) {
        this.mode = mode;
        this.owner = sidebarToggleView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i;
        switch (this.mode) {
            case 0:
                int ringerMode = ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
                // Map the system ringer mode to the toggle's own index
                if (ringerMode != 0) {
                    if (ringerMode != 1) {
                        if (ringerMode != 2) {
                            i = -1;
                        } else {
                            i = 1;
                        }
                    } else {
                        i = 2;
                    }
                } else {
                    i = 0;
                }
                // AudioManager's silent (0) becomes index 0, vibrate (1) becomes 2, normal (2)
                // becomes 1, and any other value becomes -1. The index is stored on the view
                // before setRingerMode applies it.
                this.owner.ringerIndex = i;
                this.owner.setRingerMode(i, false);
                return;
            default:
                if (intent != null && intent.getAction() != null) {
                    NetworkStateTask networkStateTask = new NetworkStateTask();
                    // Both flags start false, and ownerRef is set before execution, as
                    // doInBackground needs. THREAD_POOL_EXECUTOR runs the check in parallel
                    // instead of queuing it on the serial default executor. A broadcast without an
                    // action is ignored.
                    networkStateTask.mobileDataOn = false;
                    networkStateTask.wifiOn = false;
                    networkStateTask.ownerRef = new WeakReference<>(this.owner);
                    networkStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                }
                return;
        }
    }
}

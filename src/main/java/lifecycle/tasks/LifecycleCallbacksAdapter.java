/*
 * Activity callbacks that count starts in tracker.a and stops in tracker.b, and act only on the
 * call that brings a count to 1. Their work is posted to the mediation background thread instead
 * of running inside the callback. e_3 records which branch ran last.
 */
package lifecycle.tasks;

import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.d_2;
import com.ironsource.lifecycle.e;

public final class LifecycleCallbacksAdapter implements ActivityCallbacks {
    public d_2 tracker;

    @Override
    public final void onActivityStarted(Activity activity) {
        d_2 trackerVar = this.tracker;
        int i = trackerVar.a + 1;
        trackerVar.a = i;
        // Posting the foreground task also clears d, so later starts do not post it again until d
        // is set true again.
        if (i == 1 && trackerVar.d) {
            ForegroundNotifyTask notifyTask = new ForegroundNotifyTask();
            notifyTask.tracker = trackerVar;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(notifyTask);
            trackerVar.d = false;
            trackerVar.e_3 = e.b;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        d_2 trackerVar = this.tracker;
        int i = trackerVar.b + 1;
        trackerVar.b = i;
        if (i == 1) {
            if (trackerVar.c) {
                ListenerSweepTask sweepTask = new ListenerSweepTask();
                sweepTask.tracker = trackerVar;
                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(sweepTask);
                trackerVar.c = false;
                trackerVar.e_3 = e.c;
                return;
            }
            // When c is false, this first stop instead cancels the UI-thread task stored in
            // tracker.g.
            IronSourceThreadManager.INSTANCE.removeUiThreadTask(trackerVar.g);
        }
    }
}

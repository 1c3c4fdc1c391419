/*
 * When tracker.b is still 0, sets flag c, posts a ListenerCopyTask to the mediation background
 * thread and sets e_3 to e.d. In every case it then calls tracker.c(); LifecycleCallbacksAdapter
 * reads c when b first reaches 1.
 */
package lifecycle.tasks;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.d_2;
import com.ironsource.lifecycle.e;

public final class ActivityStopTask implements Runnable {
    public d_2 tracker;

    @Override
    public final void run() {
        d_2 trackerVar = this.tracker;
        if (trackerVar.b == 0) {
            trackerVar.c = true;
            ListenerCopyTask copyTask = new ListenerCopyTask();
            copyTask.tracker = trackerVar;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(copyTask);
            trackerVar.e_3 = e.d;
        }
        trackerVar.c();
    }
}

package app.util3;

// Case 1 moved verbatim out of MiscTask.run(). Nothing in the app builds a MiscTask with type 1
// (its one caller, LauncherFiles, passes 0): the branch is the body of the Google datatransport
// AlarmManagerSchedulerBroadcastReceiver's own lambda that R8 merged into this class, and it calls
// the synthetic AlarmManagerSchedulerBroadcastReceiver.a, which that SDK's public API doesn't
// offer. This file is kept out of the build.

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

final class MiscTaskInternals implements Runnable {
    public final int type;

    MiscTaskInternals(MiscTask task) {
        this.type = task.type;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 1:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
        }
    }
}

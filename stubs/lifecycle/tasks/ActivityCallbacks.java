// Stand-in for IronSource's activity-lifecycle callbacks, of which its tracker's adapter handles
// starts and stops.
package lifecycle.tasks;

import android.app.Activity;

public interface ActivityCallbacks {
    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}

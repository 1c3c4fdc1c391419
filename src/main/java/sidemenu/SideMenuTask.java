package sidemenu;

import android.app.Activity;

/**
 * Background task that BaseActivity.onCreate hands to TaskRunner with kind 0. Nothing in the code
 * tells what kind 0 did (no other caller, no result is read), so it does no work.
 */
public final class SideMenuTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public SideMenuTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

package actions;

import android.view.View;
import android.view.ViewGroup;

import app.util3.DockLoadTask;
import launcher.controller.MultiTargetController;

/**
 * Work left for the UI thread after an ad. Kind 6: the ad shown by a DockLoadTask (type 0) was
 * closed, so its container (the task's field3) is emptied and hidden.
 */
public final class PendingAction implements Runnable {
    public final MultiTargetController controller;
    public final int kind;

    public PendingAction(MultiTargetController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        DockLoadTask task = (DockLoadTask) controller.target;
        ViewGroup container = (ViewGroup) task.field3;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}

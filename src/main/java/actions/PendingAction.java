package actions;

import app.dispatch.DispatchRunnable;
import launcher.controller.MultiTargetController;

/**
 * Work left for the UI thread after an ad: the same runnable as app.dispatch.DispatchRunnable, whose
 * kind 6 casts its target just as MultiTargetController.onAdClosed builds it (the controller of a
 * DockLoadTask whose field2 is the launcher) and hides the launcher's teaching view.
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
        new DispatchRunnable(controller, kind).run();
    }
}

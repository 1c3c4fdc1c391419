package theme;

import app.tasks.DispatchRunnable;
import launcher.controller.MultiTargetController;

/**
 * Posted to the installed-themes view when its background wallpaper load finished: the same
 * runnable as app.tasks.DispatchRunnable kind 0, which redraws the list of the controller's
 * ThemeInstalledView.
 */
public final class ThemeRefreshRunnable implements Runnable {
    public final MultiTargetController controller;
    public final int kind;

    public ThemeRefreshRunnable(MultiTargetController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchRunnable(controller, kind).run();
    }
}

package theme;

import com.welrovan.lib.theme.ThemeInstalledView;

import launcher.controller.MultiTargetController;

/**
 * Posted to the installed-themes view when its background wallpaper load finished: dismisses the
 * progress dialog and redraws the list. Kind 0 is the only kind.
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
        ((ThemeInstalledView) controller.target).refreshView();
    }
}

/*
 * Reloads a ThemeInstalledView's theme list, then posts a ThemeListUpdateTask to the view so the
 * swap runs on the view's UI thread. Mode 0 always posts. Other modes post only when the new list
 * is not empty, so a failed or empty load keeps the entries already shown.
 */
package app.tasks;

import app.util.AppUtils;

import com.welrovan.lib.theme.ThemeInstalledView;

public final class ThemeRefreshTask implements Runnable {
    public final int mode;
    public final ThemeInstalledView view;

    private final void postListUpdate() {
        var view = this.view;
        int defaultValue = ThemeInstalledView.DEFAULT_VALUE;
        var list = view.loadThemeList();
        // Only the posting is inside the lock on the themes list; the list itself changes later,
        // when the posted task runs.
        synchronized (view.themes) {
            view.post(new ThemeListUpdateTask(view, list, 0));
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                postListUpdate();
                return;
            default:
                var view = this.view;
                int defaultValue = ThemeInstalledView.DEFAULT_VALUE;
                var list = view.loadThemeList();
                if (AppUtils.isCollectionNotEmpty(list)) {
                    synchronized (view.themes) {
                        view.post(new ThemeListUpdateTask(view, list, 1));
                    }
                }
        }
    }

    public ThemeRefreshTask(ThemeInstalledView view, int mode) {
        this.mode = mode;
        this.view = view;
    }
}

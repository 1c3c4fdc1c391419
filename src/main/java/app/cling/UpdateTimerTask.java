/*
 * Timer job that does one of two things on each tick, chosen by type, after casting the shared
 * target object to what that job expects. Type 0 measures memory, writes used and free amounts and
 * a progress bar into an UpdateWidgetService's RemoteViews, saves them in preferences and pushes
 * the widget update. Any other type collapses an enlarged DraggableGridView by posting a
 * BackgroundTask to the view's handler.
 */
package app.cling;

import com.bumptech.glide.LauncherUtils2Kt;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.calleren.cleanupwidget.UpdateWidgetService;
import com.calleren.launcher.R;
import com.calleren.switchwidget.util.DraggableGridView;

import java.util.TimerTask;

import app.icon.BackgroundTask;
import prefs.PrefsHelper;

public final class UpdateTimerTask extends TimerTask {
    /**
     * The target must be an UpdateWidgetService for type 0 and a DraggableGridView for any other
     * type, or the cast in run() throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public UpdateTimerTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0: {
                long totalMemory = LauncherUtils2Kt.getTotalMemory();
                UpdateWidgetService updateWidgetService = (UpdateWidgetService) obj;
                // This variable holds used memory, total minus available. For example, 4,000 MB
                // total and 1,000 MB available gives 3,000 MB for the first text line.
                long availableMemory = totalMemory - LauncherUtils2Kt.getAvailableMemory(updateWidgetService.getApplicationContext());
                updateWidgetService.widgetViews.setTextViewText(R.id.progress, updateWidgetService.getString(R.string.cleanup_total_memory, CleanupToolView.formatSize(availableMemory)));
                updateWidgetService.widgetViews.setTextViewText(R.id.progress_ext, updateWidgetService.getString(R.string.cleanup_free_memory, CleanupToolView.formatSize(LauncherUtils2Kt.getAvailableMemory(updateWidgetService.getApplicationContext()))));
                // Fraction in use, for example 3,000 / 4,000 = 0.75, drawn below as 75 of 100. A
                // zero total makes the float division give NaN or infinity instead of throwing.
                float progress = (float) availableMemory / totalMemory;
                PrefsHelper prefs = PrefsHelper.getInstance(updateWidgetService.getApplicationContext());
                PrefsHelper.put(prefs.edit("cleanup_widget_pref"), "RemainMemorySize", availableMemory);
                PrefsHelper.put(prefs.edit("cleanup_widget_pref"), "progress", progress);
                prefs.commit("cleanup_widget_pref");
                updateWidgetService.widgetViews.setOnClickPendingIntent(R.id.cleanup_progressbar, updateWidgetService.launchPendingIntent);
                updateWidgetService.widgetViews.setProgressBar(R.id.cleanup_widget_container, 100, Math.round(progress * 100.0f), false);
                try {
                    // Without this catch, an exception here would end the Timer's thread and stop
                    // all later ticks. A failed push leaves the widget as it was.
                    updateWidgetService.widgetManager.updateAppWidget(updateWidgetService.widgetComponent, updateWidgetService.widgetViews);
                } catch (Exception e) {
                }
                return;
            }
            default: {
                DraggableGridView draggableGridView = (DraggableGridView) obj;
                if (draggableGridView.enlarged) {
                    // The flag is cleared before posting, so later ticks do not post the collapse
                    // again.
                    draggableGridView.enlarged = false;
                    draggableGridView.handler.post(new BackgroundTask(this, 12));
                }
                return;
            }
        }
    }
}

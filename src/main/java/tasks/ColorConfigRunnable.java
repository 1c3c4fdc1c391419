package tasks;

import com.android.customization.model.color.ColorConfigTask;

/**
 * Runs on ColorConfigTask.executor. Kind 10 queries the stored color presets again when they are
 * marked dirty, and clears the mark.
 */
public final class ColorConfigRunnable implements Runnable {
    public final ColorConfigTask task;
    public final int kind;

    public ColorConfigRunnable(ColorConfigTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task.presetsDirty) {
            task.setPresets(task.queryPresets());
            task.presetsDirty = false;
        }
    }
}

package app.guide;

import android.view.View;

/**
 * Holds the guide view for the delayed pulse task (app.icon.BackgroundTask kind 7), so the task
 * does not keep the activity itself.
 */
public final class GuideViewHolder {
    public final View view;

    public GuideViewHolder(View view) {
        this.view = view;
    }
}

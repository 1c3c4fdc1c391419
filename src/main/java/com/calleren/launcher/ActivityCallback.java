package com.calleren.launcher;

import android.animation.ObjectAnimator;
import android.app.Activity;

/**
 * A deferred step of a launcher view. Mode 21: the page indicator's scroll line fades out. Mode 23:
 * the wallpaper picker's crop was set, so it closes with RESULT_OK.
 */
public final class ActivityCallback implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 21) {
            PageIndicator indicator = (PageIndicator) target;
            indicator.startAnimation(ObjectAnimator.ofInt(indicator, PageIndicator.paintAlphaProperty, 0), 0);
        } else if (mode == 23) {
            WallpaperPickerActivity activity = (WallpaperPickerActivity) target;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

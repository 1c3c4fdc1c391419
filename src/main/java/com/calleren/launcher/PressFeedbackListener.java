/*
 * Touch feedback for launcher views that never consumes the event; onTouch always returns false,
 * so the view's normal click handling still runs. Mode 0 plays a press-out animation on down and a
 * press-in animation on up or cancel. Other modes do this only for the four dock views and animate
 * a down only while the static Launcher.isAnimateToAllApps flag is set. They clear that flag on
 * down and reschedule releaseTask on release. They can also vibrate on down.
 */
package com.calleren.launcher;

import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cling.BackgroundTask;

public final class PressFeedbackListener implements View.OnTouchListener {
    public final Launcher launcher;
    public final int mode;
    /**
     * There is one task instance per listener, so removeCallbacks can cancel a pending run before
     * it is posted again.
     */
    private final Runnable releaseTask = new BackgroundTask(1);

    public PressFeedbackListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Launcher activity = launcher;
        switch (mode) {
            default:
                Animation quickAnimOutAnim = null;

                if (view.getId() == R.id.dock1 || view.getId() == R.id.dock2 ||
                        view.getId() == R.id.dock3 || view.getId() == R.id.dock4) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN && Launcher.isAnimateToAllApps) {

                        quickAnimOutAnim = AnimationUtils.loadAnimation(activity, R.anim.quick_touch_out_anim);
                        // setFillAfter keeps the animation's end state on the view until the
                        // release animation replaces it.
                        quickAnimOutAnim.setFillAfter(true);
                        view.startAnimation(quickAnimOutAnim);
                        Launcher.isAnimateToAllApps = false;

                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        final Animation animation3 = AnimationUtils.loadAnimation(activity, R.anim.quick_touch_in_anim);
                        animation3.setFillAfter(true);
                        final Runnable runnable = releaseTask;

                        view.startAnimation(animation3);

                        try {
                            // Removing first leaves only one pending run after rapid taps, delayed
                            // by MAX_DRAG_ITEMS milliseconds.
                            activity.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                            activity.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.MAX_DRAG_ITEMS);
                        } catch (final Exception ignored2) {
                            // Reached for example when the decor view has no handler yet. Setting
                            // the flag here lets later downs animate again, since releaseTask was
                            // not posted.
                            Launcher.isAnimateToAllApps = true;
                        }

                    }
                }
                // The action is masked so multi-touch downs also count. Vibration is off unless
                // the preference is set.
                if ((event.getAction() & 0xFF) == MotionEvent.ACTION_DOWN && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_dock_enable_vibration", false))
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                break;
            case 0:
                Animation animation;
                // In mode 0, moves and all other actions return early without animating.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    animation = AnimationUtils.loadAnimation(activity, R.anim.quick_touch_out_anim);
                else if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    animation = AnimationUtils.loadAnimation(activity, R.anim.quick_touch_in_anim);
                }

                animation.setFillAfter(true);
                view.startAnimation(animation);
                break;

        }
        return false;
    }
}

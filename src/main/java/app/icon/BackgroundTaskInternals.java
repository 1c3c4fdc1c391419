/*
 * Runs one step of background work chosen by a task's kind, against that task's target object. The
 * constructor copies kind and target from a BackgroundTask, and runLibraryInternal switches on
 * kind. Kinds 1 and 14 invalidate a view. Kind 13 blocks in a wait loop on a TimedWaiter. Kinds 15
 * to 17 advance one animation frame of a drawable and reschedule themselves about every 16 ms
 * while it runs. Kind 18 trims a DiskJournal under its lock.
 */
package app.icon;

// Switch branches moved verbatim out of BackgroundTask.run() (kinds 1 and 13 to 18), with the
// trimJournal() helper that only kind 18 used. Nothing in the app builds a BackgroundTask with
// these kinds: they are the bodies of library-internal runnables that R8 merged into BackgroundTask
// (the ripple views' invalidate runnables, OkHttp's connection-pool cleanup loop, the frame loops of
// a material-widget library's ripple and pulse drawables, OkHttp's DiskLruCache cleanup), and they
// use package-private or internal members of those libraries that no public API offers (and
// classes that are not in this tree). This file is kept out of the build.

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;

import com.calleren.ripple.layout.RippleView;

import java.io.IOException;

import app.cache.DiskJournal;
import app.connection.TimedWaiter;
import app.ripple.PulseDrawable;
import app.ripple.RippleAnimator;
import app.ripple.RippleDrawable;
import app.sink.NullSink;
import app.sink.SinkWriter;

final class BackgroundTaskInternals
{
    /**
     * kind selects the branch of runLibraryInternal, and each branch casts target to its own type,
     * so a kind paired with a target of another type throws ClassCastException.
     */
    final int kind;
    final Object target;

    /**
     * Both fields are copied once, so later changes to the task's fields do not reach this object.
     */
    BackgroundTaskInternals(final BackgroundTask task) {
        this.kind = task.kind;
        this.target = task.target;
    }

    // Trims the journal and rebuilds it when required; a failed rebuild leaves a writer that discards everything.
    private void trimJournal() {
        DiskJournal journal = (DiskJournal) target;
        // Holding the journal's monitor means code that also synchronizes on the journal cannot
        // run between the trim and the rebuild.
        synchronized (journal) {
            // The non-short-circuit | reads both flags, and a journal that is uninitialised or
            // closed is left untouched.
            if (!journal.initialized | journal.closed) {
                return;
            }
            try {
                journal.trimToSize();
            } catch (IOException e) {
                journal.trimFailed = true;
            }
            try {
                if (journal.rebuildRequired()) {
                    journal.rebuildJournal();
                    // The count is reset only when the rebuild succeeded.
                    journal.redundantOpCount = 0;
                }
            } catch (IOException e) {
                journal.rebuildFailed = true;
                journal.journalWriter = new SinkWriter(new NullSink());
            }
        }
    }

    final void runLibraryInternal() {
        // A kind without a case falls through and does nothing.
        switch (this.kind) {
            case 1:
                ((RippleView) target).invalidate();
                return;
            case 13:
                // Wait until the next delay reported by the waiter runs out; -1 ends the loop.
                while (true) {
                    // The waiter is given the current time in nanoseconds and returns a nanosecond
                    // delay.
                    long delay = ((TimedWaiter) target).nextDelay(System.nanoTime());
                    if (delay == -1L) {
                        return;
                    }
                    // A delay of 0, or any negative value other than -1, loops straight back
                    // without waiting.
                    if (delay > 0L) {
                        // This splits the delay for Object.wait(millis, nanos). For example,
                        // 2,500,000 ns gives 2 ms plus 500,000 ns, and the remainder is always
                        // below 1,000,000, so the int cast keeps it.
                        long millis = delay / 1000000L;
                        long nanos = delay - 1000000L * millis;
                        TimedWaiter waiter = (TimedWaiter) target;
                        // wait needs the waiter's monitor and releases it while waiting, so a
                        // notify on the waiter ends the wait early.
                        synchronized (waiter) {
                            try {
                                ((TimedWaiter) target).wait(millis, (int) nanos);
                            } catch (InterruptedException e) {
                                // Check the delay again.
                            }
                        }
                    }
                }
            case 14:
                ((rounded.corners.roundcorner.Views.RippleView) target).invalidate();
                return;
            case 15: {
                RippleDrawable drawable = (RippleDrawable) target;
                // Progress is elapsed time over duration, capped at 1. For example, 80 ms into a
                // 160 ms animation gives 0.5.
                float progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration);
                // The last frame applies exactly 1 instead of the interpolated value and clears
                // running, which stops the rescheduling below.
                if (progress == 1.0F) {
                    drawable.applyProgress(1.0F, drawable.alphaTarget);
                    drawable.running = false;
                } else {
                    drawable.applyProgress(drawable.interpolator.getInterpolation(progress), drawable.alphaTarget);
                }
                if (drawable.running) {
                    // The next frame is posted about 16 ms later, roughly one frame at 60 Hz.
                    drawable.scheduleSelf(drawable.runnable, SystemClock.uptimeMillis() + 16L);
                }
                return;
            }
            case 16: {
                PulseDrawable drawable = (PulseDrawable) target;
                // The raw, uninterpolated progress is stored on the drawable. invalidateSelf below
                // runs even on the last frame, so the final state is drawn.
                if ((drawable.progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration)) == 1.0F) {
                    drawable.running = false;
                }
                if (drawable.running) {
                    drawable.scheduleSelf(drawable.runnable, SystemClock.uptimeMillis() + 16L);
                }
                drawable.invalidateSelf();
                return;
            }
            case 17: {
                RippleAnimator ripple = (RippleAnimator) target;
                int state = ripple.state;
                BackgroundTask frameTask = ripple.frameTask;
                // States -1 and 0 take the else branch and state 1 is handled here. Any other
                // state does nothing and schedules no further frame.
                if (state != -1 && state != 0) {
                    // State 1: the ripple grows (or shrinks away in mode 4).
                    if (state == 1) {
                        float progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - ripple.startTime) / ripple.scaleDuration);
                        int mode = ripple.mode;
                        PointF center = ripple.center;
                        if (mode != 4) {
                            ripple.drawAt(center.x, center.y, ripple.scaleInterpolator.getInterpolation(progress) * ripple.maxRadius);
                            // When growth completes, the start time restarts. Mode 1 then moves to
                            // state 2, and other modes redraw at radius 0 and move to state 4.
                            if (progress == 1.0F) {
                                ripple.startTime = SystemClock.uptimeMillis();
                                if (ripple.mode == 1) {
                                    ripple.setState(2);
                                } else {
                                    ripple.drawAt(center.x, center.y, 0.0F);
                                    ripple.setState(4);
                                }
                            }
                        } else {
                            ripple.drawAt(center.x, center.y, ripple.fadeInterpolator.getInterpolation(progress) * ripple.maxRadius);
                            if (progress == 1.0F) {
                                ripple.setState(0);
                            }
                        }
                        if (ripple.isRunning()) {
                            ripple.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        ripple.invalidateSelf();
                    }
                } else {
                    // States -1 and 0: fade and scale together.
                    int mode = ripple.mode;
                    PointF center = ripple.center;
                    int scaleDuration = ripple.scaleDuration;
                    int color = ripple.color;
                    int fadeDuration = ripple.fadeDuration;
                    if (mode != 4) {
                        float fadeProgress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - ripple.startTime) / fadeDuration);
                        TimeInterpolator interpolator = ripple.scaleInterpolator;
                        // Alpha is the interpolated fade progress times the colour's alpha over
                        // 255. For example, a colour alpha of 128 at full progress gives about
                        // 0.5.
                        ripple.alpha = interpolator.getInterpolation(fadeProgress) * Color.alpha(color) / 255.0F;
                        float scaleProgress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - ripple.startTime) / scaleDuration);
                        ripple.scale = interpolator.getInterpolation(scaleProgress);
                        ripple.drawAt(center.x, center.y, interpolator.getInterpolation(scaleProgress) * ripple.maxRadius);
                        // Both fade and scale must be complete. Then the start time restarts, mode
                        // 1 goes to state 2 and other modes go to state 4.
                        if (fadeProgress == 1.0F && scaleProgress == 1.0F) {
                            ripple.startTime = SystemClock.uptimeMillis();
                            ripple.setState(ripple.mode != 1 ? 4 : 2);
                        }
                    } else {
                        float fadeProgress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - ripple.startTime) / fadeDuration);
                        TimeInterpolator interpolator = ripple.fadeInterpolator;
                        ripple.alpha = (1.0F - interpolator.getInterpolation(fadeProgress)) * Color.alpha(color) / 255.0F;
                        float scaleProgress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - ripple.startTime) / scaleDuration);
                        ripple.scale = 1.0F - interpolator.getInterpolation(scaleProgress);
                        // Here the radius widens from 1 to 1.5 times maxRadius while alpha and
                        // scale fall toward 0. For example, an interpolated value of 0.5 gives
                        // 1.25 × maxRadius.
                        ripple.drawAt(center.x, center.y, (interpolator.getInterpolation(scaleProgress) * 0.5F + 1.0F) * ripple.maxRadius);
                        if (fadeProgress == 1.0F && scaleProgress == 1.0F) {
                            ripple.setState(0);
                        }
                    }
                    // Whether another frame is posted depends only on isRunning after the state
                    // change above.
                    if (ripple.isRunning()) {
                        ripple.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                    }
                    ripple.invalidateSelf();
                }
                return;
            }
            case 18:
                trimJournal();
                return;
        }
    }
}

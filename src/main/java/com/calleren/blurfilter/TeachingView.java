/*
 * Shows a touch-blocking hint overlay over the Launcher while the static flag
 * Launcher.isIconsHidden is set. showHint hides the hand images, shows the overlay and hint text,
 * sets the title and starts its animations. dismiss cancels every queued step task and animation,
 * returns the launcher to its normal state, restores the views and clears the flag. findViews
 * fills the cached child-view fields lazily; showHint only touches fields that are already filled,
 * so findViews must run first for showHint to change any view.
 */
package com.calleren.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.teaching.TeachingRunnable;

import com.calleren.launcher.Launcher;
import com.calleren.launcher.R;
import com.calleren.slidingmenu.BaseActivity;
import com.calleren.slidingmenu.lib.SlidingMenu;

public class TeachingView extends FrameLayout {
    /**
     * Assigned 0 in the static block at the end of the class; the two-argument constructor passes
     * it as defStyle.
     */
    public static final int DEFAULT_STATE;
    /**
     * Set by showHint when it starts the hint fade-in, so later calls in the same session do not
     * fade it in again; dismiss resets it to false.
     */
    public boolean animating;
    /** Set while a teaching step waits to show; the hidden-apps step (DispatchRunnable 5) clears it. */
    public boolean pending;
    public ObjectAnimator bounceAnimator;
    /**
     * Built in the constructor with code 2 and bound to this view; dismiss removes it from the
     * view's queue.
     */
    public final TeachingRunnable hideTask;
    public TextView hintText;
    public ImageView arrowImageOne;
    public ImageView arrowImageTwo;
    public ImageView arrowImageThree;
    public ImageView titleImageOne;
    public ImageView titleImageTwo;
    public ImageView titleImageThree;
    public ImageView titleImageFour;
    public ImageView titleImageFive;
    public Animation fadeInAnimation;
    public final Launcher launcher;
    public View maskView;
    public Animation pulseAnimation;
    public ObjectAnimator pulseAnimator;
    public Animation slideAnimation;
    public TextView titleText;
    public WindowManager windowManager;
    public View overlayView;
    /**
     * The step tasks are not assigned in this class; dismiss removes each of them from the queue
     * so that none runs after the overlay closes.
     */
    public TeachingRunnable stepOneTask;
    public TeachingRunnable stepTwoTask;
    public TeachingRunnable stepThreeTask;
    public TeachingRunnable stepFourTask;
    public TeachingRunnable stepFiveTask;
    public TeachingRunnable stepSixTask;
    public TeachingRunnable stepSevenTask;

    public TeachingView(Context context, AttributeSet attrs) {
        // Delegates with defStyle DEFAULT_STATE, which is 0.
        this(context, attrs, DEFAULT_STATE);
    }

    public TeachingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.animating = false;
        this.hideTask = new TeachingRunnable(this, 2);
        // The cast throws ClassCastException unless the view is inflated with a Launcher context.
        this.launcher = (Launcher) context;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While hints are showing, every touch is consumed here and goes no further; otherwise the
        // default FrameLayout handling applies.
        if (Launcher.isIconsHidden) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void dismiss() {
        // Sliding on the menu is turned back on whenever the side bar is enabled, even when no
        // hint is showing.
        if (BaseActivity.sideBarEnabled) {
            ((SlidingMenu) this.launcher.slidingMenuHolder.store).viewAbove.slidingEnabled = true;
        }
        if (Launcher.isIconsHidden) {
            // Removing the queued runnables first keeps any delayed step from reopening the
            // overlay after it has been dismissed.
            removeCallbacks(this.hideTask);
            removeCallbacks(this.stepOneTask);
            removeCallbacks(this.stepTwoTask);
            removeCallbacks(this.stepThreeTask);
            removeCallbacks(this.stepFourTask);
            removeCallbacks(this.stepFiveTask);
            removeCallbacks(this.stepSixTask);
            removeCallbacks(this.stepSevenTask);
            if (this.fadeInAnimation != null) {
                this.fadeInAnimation.cancel();
            }
            if (this.pulseAnimation != null) {
                this.pulseAnimation.cancel();
            }
            if (this.slideAnimation != null) {
                this.slideAnimation.cancel();
            }
            if (this.bounceAnimator != null) {
                this.bounceAnimator.cancel();
            }
            if (this.pulseAnimator != null) {
                this.pulseAnimator.cancel();
            }
            if (this.fadeInAnimation != null) {
                this.fadeInAnimation.cancel();
            }
            // Overview mode is exited before resetToNormalState so the workspace is back in its
            // normal layout when the launcher resets.
            if (this.launcher.workspace != null && this.launcher.workspace.isInOverviewMode()) {
                this.launcher.workspace.exitOverviewMode(true);
            }
            this.launcher.resetToNormalState(null, true);
            // Looks up the child views here, so the resets below still work when showHint never
            // ran.
            findViews();
            if (this.maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }
            if (this.titleImageOne != null) {
                titleImageOne.setVisibility(View.GONE);
            }
            if (this.titleImageTwo != null) {
                titleImageTwo.setVisibility(View.GONE);
            }
            if (this.titleImageThree != null) {
                titleImageThree.setVisibility(View.GONE);
            }
            if (this.titleImageFour != null) {
                titleImageFour.setVisibility(View.GONE);
            }
            if (this.titleImageFive != null) {
                titleImageFive.setVisibility(View.GONE);
            }
            if (this.hintText != null) {
                hintText.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                titleText.setText(R.string.clear);
            }
            if (this.overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
            }
            // Hides the launcher's teachingView reference, which may be a different instance from
            // this one.
            if (this.launcher.teachingView != null) {
                this.launcher.teachingView.setVisibility(View.GONE);
            }
            // Clearing both flags lets the next showHint fade in again, makes onTouchEvent pass
            // touches through, and turns later dismiss and showHint calls into no-ops.
            this.animating = false;
            Launcher.isIconsHidden = false;
        }
    }

    /**
     * Looks up each field only while it is null, so repeat calls cost little and keep the
     * references found earlier; ids that are missing stay null and are skipped by the null checks
     * elsewhere.
     */
    public final void findViews() {
        if (this.overlayView == null) {
            this.overlayView = findViewById(R.id.overlay);
        }
        if (this.titleText == null) {
            this.titleText = (TextView) findViewById(R.id.title);
        }
        if (this.maskView == null) {
            this.maskView = findViewById(R.id.mask);
        }
        if (this.titleImageOne == null) {
            this.titleImageOne = (ImageView) findViewById(R.id.handForever);
        }
        if (this.titleImageTwo == null) {
            this.titleImageTwo = (ImageView) findViewById(R.id.finger);
        }
        if (this.titleImageThree == null) {
            this.titleImageThree = (ImageView) findViewById(R.id.hand);
        }
        if (this.titleImageFour == null) {
            this.titleImageFour = (ImageView) findViewById(R.id.handspread);
        }
        if (this.titleImageFive == null) {
            this.titleImageFive = (ImageView) findViewById(R.id.handswing);
        }
        if (this.hintText == null) {
            this.hintText = (TextView) findViewById(R.id.text);
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Does nothing unless Launcher.isIconsHidden is set; resId becomes the title text on every
     * call.
     */
    public final void showHint(int resId) {
        if (Launcher.isIconsHidden) {
            if (this.titleImageOne != null) {
                this.maskView.setVisibility(View.INVISIBLE);
            }
            if (this.maskView != null) {
                this.titleImageOne.setVisibility(View.GONE);
            }
            if (this.titleImageTwo != null) {
                this.titleImageTwo.setVisibility(View.GONE);
            }
            if (this.titleImageThree != null) {
                this.titleImageThree.setVisibility(View.GONE);
            }
            if (this.titleImageFour != null) {
                this.titleImageFour.setVisibility(View.GONE);
            }
            if (this.titleImageFive != null) {
                this.titleImageFive.setVisibility(View.GONE);
            }
            if (this.hintText != null) {
                this.hintText.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                this.titleText.setText(resId);
            }
            if (this.overlayView != null) {
                this.overlayView.setVisibility(View.VISIBLE);
            }
            // The fade-in runs once per session. An animation loaded earlier is cancelled before
            // it is started again on hintText.
            if (!this.animating) {
                this.animating = true;
                if (this.fadeInAnimation == null) {
                    this.fadeInAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_in);
                } else {
                    this.fadeInAnimation.cancel();
                }
                if (this.hintText != null) {
                    this.hintText.startAnimation(this.fadeInAnimation);
                }
            }
            // The title animation, unlike the fade-in, is cancelled and restarted on every call,
            // so each new title animates in.
            if (this.pulseAnimation == null) {
                this.pulseAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.visible);
            } else {
                this.pulseAnimation.cancel();
            }
            if (this.titleText != null) {
                this.titleText.startAnimation(this.pulseAnimation);
            }
        }
    }

    static {
        // A static initializer sets the constant, which the constructor above reads.
        DEFAULT_STATE = 0;
    }
}

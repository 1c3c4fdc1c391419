/*
 * Drives a timed tutorial on a TeachingView, with type choosing the step a run performs and each
 * step posting the next through the view's message queue. Type 2 starts the chain: it shows the
 * first hint and schedules type 7, type 6 and type 4, while storing types 5 and 3 in stepThreeTask
 * and stepFiveTask for 6 and 4 to post 2.6 s after their own hints. Type 3 stores type 0 and posts
 * type 1 two seconds later, and type 1 posts type 0 two seconds after that. Every step checks
 * Launcher.isIconsHidden first, so once that flag is cleared any pending step does nothing and the
 * chain stops. Steps share state through fields of the view: its task slots and its pulse, bounce
 * and slide animations.
 */
package app.teaching;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.dispatch.DispatchRunnable;
import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LogDecelerateInterpolator;
import com.calleren.launcher.R;

public final class TeachingRunnable implements Runnable {
    
    public final int type;

    public final TeachingView view;

    public TeachingRunnable(TeachingView teachingView, int type) {
        this.type = type;
        view = teachingView;
    }

    @Override
    public final void run() {
        TeachingView teachingView = view;
        switch (type) {
        case 0:
            if (Launcher.isIconsHidden) {
                Launcher launcher = teachingView.launcher;
                launcher.resetToNormalState(null, true);
                // After the launcher is reset to its normal state, DispatchRunnable is built with
                // this runnable and 5 and posted two seconds later.
                teachingView.postDelayed(new DispatchRunnable(this, 5), 2000L);
            }
            return;
        case 1:
            if (Launcher.isIconsHidden) {
                // Both hand images are hidden before the drawer opens. stepSevenTask, set to type
                // 0 by type 3, is posted two seconds on.
                teachingView.titleImageThree.setVisibility(View.GONE);
                teachingView.titleImageOne.setVisibility(View.GONE);
                Launcher launcher = teachingView.launcher;
                launcher.onDrawerOpened(true, false);
                teachingView.postDelayed(teachingView.stepSevenTask, 2000L);
            }
            return;
        // Counting from this run, the steps fire at about 2.6 s (type 7), 9.6 s (6), 12.2 s (5),
        // 17.2 s (4), 19.8 s (3), 21.8 s (1) and 23.8 s (0), since 6 and 4 each add 2.6 s and 3
        // and 1 each add 2 s.
        case 2:
            // While the view reports animating, a type 2 run schedules nothing. An exception while
            // scheduling dismisses the view.
            if (!teachingView.animating) {
                try {
                    if (Launcher.isIconsHidden) {
                        teachingView.showHint(R.string.zz_teach_step_1_des);
                        teachingView.postDelayed(teachingView.stepOneTask = new TeachingRunnable(teachingView, 7), 2600L);
                    }
                    // The assignment inside the condition never yields null, so the test reduces
                    // to isIconsHidden. The type 5 task is only stored here, for type 6 to post.
                    if ((Launcher.isIconsHidden) && (teachingView.stepThreeTask = new TeachingRunnable(teachingView, 5)) != null) {
                        teachingView.postDelayed(teachingView.stepTwoTask = new TeachingRunnable(teachingView, 6), 9600L);
                    }
                    // Likewise the type 3 task is only stored, for type 4 to post after its hint.
                    if ((Launcher.isIconsHidden) && (teachingView.stepFiveTask = new TeachingRunnable(teachingView, 3)) != null) {
                        teachingView.postDelayed(teachingView.stepFourTask = new TeachingRunnable(teachingView, 4), 17200L);
                    }
                } catch (Exception e) {
                    teachingView.dismiss();
                }
            }
            return;
        case 3:
            if (Launcher.isIconsHidden) {
                teachingView.overlayView.setVisibility(View.GONE);
                teachingView.titleImageThree.setVisibility(View.VISIBLE);
                teachingView.titleImageOne.setVisibility(View.VISIBLE);
                // Both hands start 20dp right and 80dp down, then rise to a fifth of the screen
                // height above. At 1920 px and density 3 that is from 240 to -384 px.
                // screenHeight/5 is integer division.
                DisplayMetrics metrics = new DisplayMetrics();
                teachingView.windowManager.getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                float startY = metrics.density * 80.0F;
                teachingView.titleImageOne.setTranslationX(metrics.density * 20.0F);
                teachingView.titleImageOne.setTranslationY(startY);
                teachingView.titleImageThree.setTranslationX(metrics.density * 20.0F);
                teachingView.titleImageThree.setTranslationY(startY);
                teachingView.pulseAnimator = ObjectAnimator.ofFloat(teachingView.titleImageOne, "translationY", new float[] {startY, -screenHeight/5}); 
                teachingView.pulseAnimator.setDuration(2000);
                LogDecelerateInterpolator pulseInterpolator = new LogDecelerateInterpolator(100);
                teachingView.pulseAnimator.setInterpolator(pulseInterpolator);
                teachingView.pulseAnimator.start();
                teachingView.bounceAnimator = ObjectAnimator.ofFloat(teachingView.titleImageThree, "translationY", new float[] {startY, -screenHeight/5});
                teachingView.bounceAnimator.setDuration(2000);
                teachingView.bounceAnimator.setInterpolator(new LogDecelerateInterpolator(100));
                teachingView.bounceAnimator.start();
                int i = 0;
                int delayMillis = 50;
                // Forty BackgroundTask instances are posted at 50, 100, … 2000 ms, spanning the
                // 2000 ms rise of both hands.
                while (i < 40) {
                    teachingView.postDelayed(new BackgroundTask(0, teachingView, metrics), delayMillis);	
                    i++;
                    delayMillis += 50;
                }
                // stepSevenTask must be assigned before stepSixTask runs, because type 1 posts
                // whatever that slot holds.
                teachingView.stepSevenTask = new TeachingRunnable(teachingView, 0);
                teachingView.postDelayed(teachingView.stepSixTask = new TeachingRunnable(teachingView, 1), 2000L);								
            }
            break;
        case 4:
            if (Launcher.isIconsHidden) {
                teachingView.showHint(R.string.zz_teach_step_3_des);
                // stepFiveTask holds the type 3 task stored by type 2, so the hand animation
                // follows this hint by 2.6 s.
                teachingView.postDelayed(teachingView.stepFiveTask, 2600L);
            }
            break;
        case 5:
            if (Launcher.isIconsHidden) {
                if (teachingView.overlayView != null)
                    teachingView.overlayView.setVisibility(View.GONE);
                if (teachingView.maskView != null)
                    teachingView.maskView.setVisibility(View.GONE);					
                if (teachingView.titleImageOne != null)
                    teachingView.titleImageOne.setVisibility(View.VISIBLE);	
                if (teachingView.titleImageTwo != null)
                    teachingView.titleImageTwo.setVisibility(View.VISIBLE);
                if (teachingView.titleImageFour != null)
                	teachingView.titleImageFour.setVisibility(View.GONE);
                if (teachingView.titleImageFive != null)
                    teachingView.titleImageFive.setVisibility(View.GONE);
                
                if (teachingView.hintText != null)
                    teachingView.hintText.setVisibility(View.VISIBLE);		
                
                // The side bar preference defaults to true when unset and is only passed on to
                // SwitchRunnable.
                boolean sideBarEnabled = PreferenceManager.getDefaultSharedPreferences(teachingView.launcher).getBoolean("pref_desktop_enable_side_bar", true);
                DisplayMetrics metrics = new DisplayMetrics();
                teachingView.windowManager.getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;
                // 60dp is rounded to the nearest pixel: at density 3, 180.5 becomes 180.
                int handWidth = (int)(60.0F * metrics.density + 0.5D);
                
                // Integer arithmetic: screenHeight/100 truncates before scaling, so 1920 px gives
                // 380, not 384. With handWidth 180 and a 180 px hand,
                // handY = 380 + 90 - 960 + 90 = -400. getHeight() is 0 until the hand has been laid
                // out.
                float handY = (screenHeight / 100) * 20 + handWidth / 2 - screenHeight / 2 + teachingView.titleImageOne.getHeight() / 2;
                // Both translationY values are handY, so the hand keeps its height while only
                // translationX moves.
                PropertyValuesHolder hand1Animator =
                		PropertyValuesHolder.ofFloat("translationY", new float[] { handY, handY });
                // Unary minus applies before the division, so at 1080 px wide startX is -540 and
                // the hand slides from there to 0.
                float startX = - screenWidth / 2;
                PropertyValuesHolder hand2Animator =
                        PropertyValuesHolder.ofFloat("translationX", new float[] { startX, 0f });
                teachingView.pulseAnimator = 
                		ObjectAnimator.ofPropertyValuesHolder(teachingView.titleImageOne, new PropertyValuesHolder[] { hand1Animator, hand2Animator });
                // The start offsets are set directly so the hand sits at its starting point before
                // the first animation frame.
                if (teachingView.titleImageOne != null) {
                    teachingView.titleImageOne.setTranslationX(startX);
                    teachingView.titleImageOne.setTranslationY(handY);
                }
                if (teachingView.pulseAnimator != null) {
                    teachingView.pulseAnimator.setDuration(2000L);
                    LogDecelerateInterpolator interpolator = new LogDecelerateInterpolator(100);
                    teachingView.pulseAnimator.setInterpolator(interpolator);
                    teachingView.pulseAnimator.start();
                }
                if (teachingView.titleImageTwo != null) {
                    // The second hand sits 60dp right of the first, the same width as handWidth.
                    teachingView.titleImageTwo.setTranslationX(startX + 60.0F * metrics.density);
                }
                if (teachingView.titleImageTwo != null) {
                    teachingView.titleImageTwo.setTranslationY(handY);
                }
                int step = 0;
                int delayMillis = 50;
                while (step < 40) {
                    // Forty RunnableTask instances carrying screenWidth are posted at 50 ms steps,
                    // from 50 to 2000 ms, matching the slide's duration.
                    Runnable widthUpdate = new RunnableTask(screenWidth, 0, teachingView) ;
                    teachingView.postDelayed(widthUpdate, delayMillis);
                    step++;
                    delayMillis += 50;
                }
                // The switch step fires as the 2000 ms slide ends and receives the side bar
                // preference read above.
                Runnable switchStep = new SwitchRunnable(0, teachingView, sideBarEnabled);
                teachingView.postDelayed(switchStep, 2000L);			
            }
            break;
        case 6:
            if (Launcher.isIconsHidden) {
                teachingView.showHint(R.string.zz_teach_step_2_des);
                // stepThreeTask holds the type 5 task, so the two-hand slide follows this hint by
                // 2.6 s.
                teachingView.postDelayed(teachingView.stepThreeTask, 2600L);
            }
            break;
        default:
            if (Launcher.isIconsHidden) {			
                if (teachingView.overlayView != null)
                    teachingView.overlayView.setVisibility(View.GONE);
                if (teachingView.maskView != null)
                    teachingView.maskView.setVisibility(View.GONE);					
                if (teachingView.titleText != null)
                    teachingView.titleImageOne.setVisibility(View.VISIBLE);
                if (teachingView.titleImageOne != null)
                    teachingView.titleImageTwo.setVisibility(View.GONE);
                if (teachingView.titleText != null)
                	teachingView.titleImageFour.setVisibility(View.VISIBLE);
                if (teachingView.titleImageFour != null)
                    teachingView.titleImageFive.setVisibility(View.VISIBLE);		
                if (teachingView.hintText != null)
                    teachingView.hintText.setVisibility(View.VISIBLE);
                // The first hand is returned to zero offsets, so it shows at its laid-out position
                // during this step.
                if (teachingView.titleImageOne != null) {
                    teachingView.titleImageOne.setTranslationX(0F);
                    teachingView.titleImageOne.setTranslationY(0F);
                }
                // The slide animation is loaded once and kept on the view. A later run cancels the
                // stored one before restarting it.
                if (teachingView.slideAnimation == null) {
                    teachingView.slideAnimation = AnimationUtils.loadAnimation(teachingView.launcher, R.anim.teach_step5_2);
                } else {
                    teachingView.slideAnimation.cancel();
                }
                // setAnimationListener replaces any earlier listener, so each run attaches a fresh
                // AnimationEndListener of type 0.
                if (teachingView.slideAnimation != null)
                	teachingView.slideAnimation.setAnimationListener(new AnimationEndListener(teachingView, 0));								
                if (teachingView.titleImageFive != null)
                	teachingView.titleImageFive.startAnimation(teachingView.slideAnimation);
            }
            break;
        }
    }
}

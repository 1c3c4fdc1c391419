package com.gardera.launcher.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.FloatProperty;
import android.util.Property;
import android.view.View;

import com.calleren.launcher.ActiveAnimatorTracker;

import java.util.HashSet;

/**
 * Animation helpers shared by launcher views.
 */
public final class LauncherAnimUtils {
    public static final Property<View, Float> VIEW_ALPHA = View.ALPHA;

    /**
     * Scales a view on both axes at once.
     */
    public static final FloatProperty<View> SCALE_PROPERTY = new FloatProperty<View>("scale") {
        @Override
        public Float get(View view) {
            return view.getScaleX();
        }

        @Override
        public void setValue(View view, float scale) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    };

    private LauncherAnimUtils() {
    }

    /** The animators made here that are running (ActiveAnimatorTracker keeps it current). */
    public static final HashSet<Animator> animators = new HashSet<>();

    /** Tracks animator in animators while it runs. */
    public static void cancelOnDestroyActivity(Animator animator) {
        animator.addListener(new ActiveAnimatorTracker());
    }

    /** Cancels the tracked animators that still run, e.g. when the launcher activity goes away. */
    public static void onDestroyActivity() {
        for (Animator animator : new HashSet<>(animators)) {
            if (animator.isRunning()) {
                animator.cancel();
            } else {
                animators.remove(animator);
            }
        }
    }

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        cancelOnDestroyActivity(set);
        return set;
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, values);
        cancelOnDestroyActivity(animator);
        return animator;
    }

    public static android.animation.ValueAnimator ofFloat(float... values) {
        return android.animation.ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}

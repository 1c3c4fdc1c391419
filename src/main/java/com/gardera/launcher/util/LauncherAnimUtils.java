package com.gardera.launcher.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.FloatProperty;
import android.util.Property;
import android.view.View;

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

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }

    public static android.animation.ValueAnimator ofFloat(float... values) {
        return android.animation.ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}

/*
 * Cleans up a view when an animation ends, with mode choosing how. Mode 0 drops the target's layer
 * and leaves it visible. Any other mode hides the target with INVISIBLE, which keeps its space in
 * layout.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimationListener extends AnimatorListenerAdapter{
    public final int mode;
    public final View target;

    public ViewAnimationListener(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                target.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            }
            default: {
                super.onAnimationEnd(animation);
                target.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}

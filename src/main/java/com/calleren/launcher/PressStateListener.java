/*
 * Copies a holographic view's pressed state into that view's own field and refreshes its drawable
 * state only when the two differ. Mode 0 treats the target as a HolographicImageView with a
 * hovered field; any other mode treats it as a HolographicLinearLayout with a pressed field. It
 * reads the stored target rather than the touched view, and it returns false so the touch goes on
 * to normal handling.
 */
package com.calleren.launcher;

import android.view.MotionEvent;
import android.view.View;

public final class PressStateListener implements View.OnTouchListener {
    public final View target;
    public final int mode;

    public PressStateListener(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View targetView = target;
        switch (mode) {
            case 0:
                boolean mImgHover = ((HolographicImageView)targetView).isPressed();
                HolographicImageView holo = ((HolographicImageView)targetView);
                // Comparing first avoids refreshing the drawable on every move event while the
                // view stays pressed.
                if (mImgHover != holo.hovered) {
                    holo.hovered = holo.isPressed();
                    holo.refreshDrawableState();
                }
                break;

            default:
                boolean mImgHover2 = ((HolographicLinearLayout)targetView).isPressed();
                HolographicLinearLayout holo2 = ((HolographicLinearLayout)targetView);
                if (mImgHover2 != holo2.pressed) {
                    holo2.pressed = holo2.isPressed();
                    holo2.refreshDrawableState();
                }
                break;
        }
        return false;
    }
}

package com.calleren.launcher;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * The pressed look of a holographic view's image (HolographicImageView, or the image that a
 * HolographicLinearLayout names): while the image, or the holographic layout it sits in, is pressed
 * or focused, the image is tinted with the holographic highlight; otherwise it is drawn plain. The
 * tint is made once per view and kept, so applying it again changes nothing and draws nothing.
 */
public final class PressedStateCache {
    public final ColorFilter pressedFilter;

    public PressedStateCache(Context context) {
        pressedFilter = new PorterDuffColorFilter(context.getResources().getColor(android.R.color.holo_blue_light), PorterDuff.Mode.SRC_ATOP);
    }

    /** A null image (a layout whose image id names no child) is left alone. */
    public void applyPressedState(ImageView image) {
        if (image == null) {
            return;
        }
        View owner = image;
        for (ViewParent parent = image.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof HolographicLinearLayout) {
                owner = (View) parent;
                break;
            }
        }
        image.setColorFilter(owner.isPressed() || owner.isFocused() ? pressedFilter : null);
    }
}

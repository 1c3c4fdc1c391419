/*
 * Single page marker whose icon view comes from the inflated layout or is created on demand. Its
 * state methods all go through showAlpha, which sets the icon's alpha either at once or with a 175
 * ms fade. The values are 1 for active, 0.5 for inactive and 0.25 for a marker not shown as a
 * normal page. isActive records the last state requested.
 */
package com.calleren.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.sdk.mediation.R;

public class PageIndicatorMarker extends FrameLayout {

    public ImageView icon;

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The icon is looked up after inflation; it stays null if the layout has no such view, and
        // showAlpha then does nothing until setMarkerDrawable supplies one.
        icon = findViewById(R.id.icon);
    }

    public static final float ACTIVE_ALPHA = 1.0f;
    public static final float INACTIVE_ALPHA = 0.5f;
    public static final float HIDDEN_ALPHA = 0.25f;
    public static final int MARKER_FADE_DURATION = 175;

    public boolean isActive;

    /**
     * Shows the given drawable as the marker, adding an image view when the layout has none.
     */
    public void setMarkerDrawable(int resId) {
        if (icon == null) {
            icon = new ImageView(getContext());
            addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        icon.setImageResource(resId);
    }

    public void activate(boolean immediate) {
        isActive = true;
        showAlpha(ACTIVE_ALPHA, immediate);
    }

    public void inactivate(boolean immediate) {
        isActive = false;
        showAlpha(INACTIVE_ALPHA, immediate);
    }

    /**
     * Shows the marker as inactive; a marker that is not shown as a normal page is dimmed more.
     */
    public void setInactiveState(boolean immediate, boolean normal) {
        isActive = false;
        showAlpha(normal ? INACTIVE_ALPHA : HIDDEN_ALPHA, immediate);
    }

    public void showAlpha(float alpha, boolean immediate) {
        if (icon == null) {
            return;
        }
        // Cancelling first stops a running fade from overwriting the alpha set here, so the most
        // recent call wins.
        icon.animate().cancel();
        if (immediate) {
            icon.setAlpha(alpha);
        } else {
            icon.animate().alpha(alpha).setDuration(MARKER_FADE_DURATION).start();
        }
    }
}

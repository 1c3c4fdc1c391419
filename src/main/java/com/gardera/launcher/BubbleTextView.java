package com.gardera.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.animation.ObjectAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardera.launcher.popup.ArrowPopupAnchorView;

import icons.BitmapDrawableWrapper;

/**
 * A launcher icon: the icon drawable sits above the label as the top compound drawable. The icon
 * can be hidden while the view keeps its size (during a drag), and the label can be hidden.
 */
public class BubbleTextView extends TextView implements ArrowPopupAnchorView {
    /** The pressed drawable state. */
    public static final int[] STATE_SET = {android.R.attr.state_pressed};

    public Drawable iconDrawable;
    private boolean iconVisible = true;
    private ColorStateList hiddenTextColors;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Drawable getIcon() {
        return iconDrawable;
    }

    /** Shows the drawable as the icon; drawables without bounds take their intrinsic size. */
    public void applyIcon(BitmapDrawableWrapper drawable) {
        setIcon(drawable);
    }

    public void setIcon(Drawable drawable) {
        iconDrawable = drawable;
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        applyCompoundDrawables();
    }

    /** Hides or shows the icon; a hidden icon keeps its room. */
    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        applyCompoundDrawables();
    }

    private void applyCompoundDrawables() {
        Drawable top = iconDrawable;
        if (iconDrawable != null && !iconVisible) {
            top = new ColorDrawable(Color.TRANSPARENT);
            top.setBounds(iconDrawable.getBounds());
        }
        setCompoundDrawables(null, top, null, null);
    }

    /** Shows or hides the label; a hidden label keeps its room. */
    public void setTextVisibility(boolean visible) {
        if (!visible && hiddenTextColors == null) {
            hiddenTextColors = getTextColors();
            setTextColor(Color.TRANSPARENT);
        } else if (visible && hiddenTextColors != null) {
            setTextColor(hiddenTextColors);
            hiddenTextColors = null;
        }
    }

    /** Whether the label is shown (not drawn in a transparent colour). */
    public boolean shouldTextBeVisible() {
        return Color.alpha(getCurrentTextColor()) != 0;
    }

    /** Starts loading a better icon for the bound item; plain icons have nothing more to load. */
    public void loadIcon() {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getTitle() {
        return getText().toString();
    }

    /** Icons are pointed at through their icon bounds; without an icon, the whole view. */
    @Override
    public float getScaleToResize() {
        return 1f;
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
    }

    @Override
    public void stopBounce() {
    }

    @Override
    public boolean canShowView() {
        return getTag() != null;
    }

    /** Fades the label out while the popup is open (fadeIn false) and back in when it closes. */
    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return ObjectAnimator.ofArgb(this, "textColor", fadeIn ? getCurrentTextColor() | 0xFF000000 : getCurrentTextColor() & 0x00FFFFFF);
    }
}

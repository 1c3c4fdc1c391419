package com.gardera.launcher.popup;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view an arrow popup can be anchored to (an icon, a folder, a widget). The popup reads its
 * title, icon bounds and size through this, and hides the label, icon or notification dot while
 * it is shown or dragged.
 */
public interface ArrowPopupAnchorView {

    /** The anchor as a view; its tag is the ItemInfo the popup acts on. */
    View getView();

    /** The icon drawn by the anchor, or null when it draws none (widgets). */
    Drawable getIcon();

    /** The title shown in the popup header. */
    String getTitle();

    /** The part of the view height the popup points at when there is no icon. */
    float getScaleToResize();

    boolean shouldTextBeVisible();

    void setTextVisibility(boolean visible);

    void setIconVisible(boolean visible);

    void setForceHideDot(boolean forceHide);

    /** Stops any bounce animation the anchor plays. */
    void stopBounce();

    /** Whether the popup may be shown for the anchor now. */
    boolean canShowView();

    /**
     * An animator that fades the anchor's label out (fadeIn false) or back in, or null when the
     * anchor has no label to fade.
     */
    ObjectAnimator createTextAlphaAnimator(boolean fadeIn);
}

/*
 * A LinearLayout that copies its pressed and hovered states onto another view. That view is named
 * by a styleable attribute and looked up under the parent the first time the drawable state
 * changes with a parent present.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DrawableStateProxyView extends LinearLayout {

    public final int proxiedViewId;
    public View proxiedView;

    public DrawableStateProxyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableStateProxyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DrawableStateProxyView, defStyleAttr, 0);
        // Index 0 of the styleable, or -1 when the attribute is absent.
        proxiedViewId = arr.getResourceId(0, -1);
        arr.recycle();

        setFocusable(false);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // The lookup runs again on every state change until a parent exists and the view is found.
        if (proxiedView == null) {
            View parent = (View) getParent();
            if (parent != null) {
                proxiedView = parent.findViewById(proxiedViewId);
            }
        }
        if (proxiedView != null) {
            proxiedView.setPressed(isPressed());
            proxiedView.setHovered(isHovered());
        }
    }

    /**
     * Skips the superclass handling and returns false, so hover motion events neither change this
     * view's hovered state nor count as consumed.
     */
    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        // Ignore hover events
        return false;
    }
}

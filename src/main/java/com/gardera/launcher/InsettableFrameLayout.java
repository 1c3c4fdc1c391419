package com.gardera.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calleren.launcher.InsetsListener;

/**
 * A frame layout that passes the window insets on to its children. A child that listens for insets
 * gets them as they are; any other child has its margins moved by the change in the insets.
 */
public class InsettableFrameLayout extends FrameLayout implements InsetsListener, ViewGroup.OnHierarchyChangeListener {
    public final Rect insets = new Rect();

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(this);
    }

    public void setFrameLayoutChildInsets(View child, Rect newInsets, Rect oldInsets) {
        if (child instanceof InsetsListener) {
            ((InsetsListener) child).setInsets(newInsets);
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.ignoreInsets) {
            lp.topMargin += newInsets.top - oldInsets.top;
            lp.leftMargin += newInsets.left - oldInsets.left;
            lp.rightMargin += newInsets.right - oldInsets.right;
            lp.bottomMargin += newInsets.bottom - oldInsets.bottom;
        }
        child.setLayoutParams(lp);
    }

    @Override
    public void setInsets(Rect newInsets) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            setFrameLayoutChildInsets(getChildAt(i), newInsets, insets);
        }
        insets.set(newInsets);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * A child added later gets the current insets at once.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        setFrameLayoutChildInsets(child, insets, new Rect());
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * A child with this set keeps its margins when the insets change.
         */
        public boolean ignoreInsets = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }
}

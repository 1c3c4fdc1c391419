package com.gardera.launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calleren.launcher.LauncherContext;
import com.gardera.launcher.util.TouchController;

/**
 * Base of the views that float over the launcher in its drag layer (open folder, quick option
 * popup...). Each kind answers isOfType for a bit of a type mask, so open views can be found and
 * closed by kind.
 */
public abstract class AbstractFloatingView extends LinearLayout implements TouchController {
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_ACTION_POPUP = 2;
    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 4;
    public static final int TYPE_ALL = 0xFFFF;

    public boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void close(boolean animate) {
        handleClose(animate);
        mIsOpen = false;
    }

    public final boolean isOpen() {
        return mIsOpen;
    }

    public abstract void handleClose(boolean animate);

    public abstract boolean isOfType(int type);

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The drag layer of the launcher the context belongs to, or null when there is none.
     */
    public static ViewGroup getDragLayer(Context context) {
        while (context != null) {
            if (context instanceof LauncherContext) {
                try {
                    return ((LauncherContext) context).getDragLayer();
                } catch (UnsupportedOperationException e) {
                    return null;
                }
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The topmost open floating view of one of the given types, or null.
     */
    public static AbstractFloatingView getOpenView(Context context, int type) {
        ViewGroup dragLayer = getDragLayer(context);
        if (dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Closes every open floating view whose type is in the mask.
     */
    public static void closeOpenViews(Context context, boolean animate, int type) {
        ViewGroup dragLayer = getDragLayer(context);
        if (dragLayer == null) {
            return;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    view.close(animate);
                }
            }
        }
    }

    public static void closeAllOpenViews(Context context) {
        closeOpenViews(context, true, TYPE_ALL);
    }
}

/*
 * Lets a hosted app widget be long-pressed and dragged inside the launcher. Touch interception
 * schedules a long press through LongPressHelper on ACTION_DOWN and cancels it on up or cancel, or
 * when the drag layer reports that the touch is complete. It supplies drag bounds and a drag
 * drawable, and answers the DraggableView and popup anchor queries with fixed values. The
 * constructor needs the Context to be the Launcher, because it reads that Launcher's dragLayer.
 */
package com.calleren.launcher;

import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.DeviceProfileSub;
import com.gardera.launcher.ResourceCloser;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

import drag.DragDrawable;

public abstract class AbstractDragWidgetView extends AppWidgetHostView implements TouchCompleteListener,
        DraggableView,
        ArrowPopupAnchorView {
/**
 * Only getWorkspaceVisualDragBounds reads this, and nothing in this class sets it, so it stays all
 * zero and the bounds cover the full measured size.
 */
private final Rect mTempRect = new Rect();
private LongPressHelper mLongPressHelper = new LongPressHelper(this);

private DragLayer mDragLayer;

public AbstractDragWidgetView(Context context) {
        super(context);
        // A Context that is not a Launcher fails this cast. The drag layer is kept so that
        // ACTION_DOWN can register this view as its touch-complete listener.
        mDragLayer = ((Launcher) context).dragLayer;
        }

@Override
public int getDescendantFocusability() {
        // Blocking descendant focus keeps the widget's inner views from taking focus.
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }

@Override
public void cancelLongPress() {
        super.cancelLongPress();
        // The helper tracks its own scheduled long press, so it is cancelled here as well as the
        // framework one.
        mLongPressHelper.cancelLongPress();
        }

public static Rect getDefaultPaddingForWidget(Context context,
        AbstractDragWidgetView widgetView, Rect padding) {
        // A Rect passed in by the caller is reused, and a new one is allocated only for null.
        // Either way the result is all zeros, so widgets get no default padding.
        if (padding == null) {
        padding = new Rect(0, 0, 0, 0);
        } else {
        padding.set(0, 0, 0, 0);
        }

        return padding;
        }

@Override
public void getWorkspaceVisualDragBounds(Rect bounds) {
final float scale = 1.0f;
        final int width = (int) (getMeasuredWidth() * scale);
final int height = (int) (getMeasuredHeight() * scale);

Rect padding = mTempRect;
        // For example, a measured size of 300x200 gives bounds (0, 0, 300, 200), since the scale
        // is 1 and the padding is zero.
        bounds.set(padding.left, padding.top, width - padding.right, height - padding.bottom);
        }

@Override
public void onTouchComplete() {
        // The drag layer calls this back once ACTION_DOWN has registered this view, and any long
        // press still scheduled is ended.
        mLongPressHelper.cancelLongPress();
        }

@Override
public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the helper's pending flag is set, the press is cancelled and the event is
        // intercepted, so the rest of the gesture goes to this view's onTouchEvent and not to the
        // widget's children.
        if (mLongPressHelper.pending) {
        mLongPressHelper.cancelLongPress();
        return true;
        }

        final int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        mLongPressHelper.scheduleLongPress();
        mDragLayer.touchCompleteListener = this;
        break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        mLongPressHelper.cancelLongPress();
        break;
        }

        // Returning false lets the children keep receiving the gesture while the long press is
        // scheduled.
        return false;
        }

@Override
public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        mLongPressHelper.cancelLongPress();
        break;
        }
        // Every path returns false, so this view never consumes a touch event itself.
        return false;
        }

/**
 * Prepares a drawable to draw the drag view.
 */
@Override
public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
        }

@Override
public Drawable getIcon() {
        return null;
        }

@Override
public float getScaleToResize() {
        return 1;
        }

@Override
public void getSourceVisualDragBounds(Rect bounds) {
        // Source and workspace drag bounds are the same rectangle.
        getWorkspaceVisualDragBounds(bounds);
        }

@Override
public View getView() {
        return this;
        }

@Override
public boolean shouldTextBeVisible() {
        return false;
        }

@Override
public void stopBounce() {
        }

@Override
public void setTextVisibility(boolean visible) {
        }

@Override
public void setIconVisible(boolean visible) {
        }

@Override
public boolean canShowView() {
        return true;
        }

public int getViewType() {
        return 1;
        }

public void updateAppWidgetSize(Object extras, int minWidth, int minHeight, int maxWidth,
        int maxHeight) {
        }

public void getWidgetInset(DeviceProfileSub profile, Rect inset) {
        inset.setEmpty();
        }

@Override
public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
        }

@Override
public void setForceHideDot(boolean forceHide) {

        }
}

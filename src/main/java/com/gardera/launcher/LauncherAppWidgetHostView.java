package com.gardera.launcher;

import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calleren.launcher.LongPressHelper;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

import java.util.ArrayList;

/**
 * The view of an app widget on the home screen. The widget gets its touches, but a press held long
 * enough is taken from it as a long press of the whole widget (to drag or edit it), which shows
 * its quick options over it as over the launcher's own widgets.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView implements ArrowPopupAnchorView {
    public final LongPressHelper longPressHelper;
    /**
     * Items shown by a collection widget, filled by the host.
     */
    public ArrayList items;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        longPressHelper = new LongPressHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (longPressHelper.pending) {
            longPressHelper.cancelLongPress();
            return true;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                longPressHelper.scheduleLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    @Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    /** The provider's label. */
    @Override
    public String getTitle() {
        AppWidgetProviderInfo info = getAppWidgetInfo();
        return info != null ? info.loadLabel(getContext().getPackageManager()) : "";
    }

    @Override
    public float getScaleToResize() {
        return 1;
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    @Override
    public void setTextVisibility(boolean visible) {
    }

    @Override
    public void setIconVisible(boolean visible) {
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
    }

    @Override
    public void stopBounce() {
    }

    @Override
    public boolean canShowView() {
        return true;
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
    }
}

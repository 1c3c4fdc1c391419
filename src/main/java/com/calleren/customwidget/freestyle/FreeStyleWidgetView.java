/*
 * Shows a launcher widget that draws a set of chosen apps in a shape, taking its look from
 * per-widget settings in FreeStyleSettingData. A constructor registers a broadcast receiver and
 * then calls createView, which inflates the layout once, finds the ShapeView and calls
 * setWidgetId. setWidgetId picks a shape template from the stored pattern and hands it to the
 * ShapeView, then update pushes the app count, app list, title flag and size into it. Later change
 * or create broadcasts for the matching widget id either set the view up again or refresh it.
 */
package com.calleren.customwidget.freestyle;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gardera.launcher.ResourceCloser;
import com.calleren.customwidget.freestyle.util.FreeStyleAppInfo;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.customwidget.freestyle.util.ShapeTemplateFactory;
import com.calleren.customwidget.freestyle.util.ShapeView;
import com.calleren.launcher.AbstractDragWidgetView;

import drag.DragDrawable;

import java.util.List;

public class FreeStyleWidgetView extends AbstractDragWidgetView {

    private int appCount;
    private boolean appNameVisible;
    private List<FreeStyleAppInfo> list;

    /**
     * Chosen in setWidgetId from the stored pattern; it stays null until a pattern from 101 to 104
     * is read, and update does nothing while it is null.
     */
    private ShapeView.ShapeTemplate mShapeTemplate;
    private ShapeView mShapeView;
    /**
     * Stored layout size as a percentage, which update turns into the ShapeView's radius scale.
     */
    private int size;
    /**
     * Key prefix for this widget's settings; update needs it to be above 0.
     */
    private int widgetId;
    private BroadcastReceiver updateWidget;

    public FreeStyleWidgetView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor, which builds the view for widget id 1.
     */
    public FreeStyleWidgetView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    /**
     * Binds the view to a given widget id. The receiver compares incoming ids with this
     * constructor argument, not with the widgetId field, so it keeps answering to the id passed
     * here even after setWidgetId changes the field.
     */
    public FreeStyleWidgetView(Context context, int widgetId) {
        super(context);
        this.updateWidget = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CHANGE)) {
                        // A missing extra reads as -1, so such an intent is ignored unless the id
                        // is -1.
                        if (widgetId != intent.getIntExtra("intent_widget_id", -1))
                            return;
                        // If the layout or template is not ready, for example because the stored
                        // pattern was outside 101 to 104 earlier, the whole view is set up again
                        // instead of refreshed.
                        if (mShapeTemplate == null || mShapeView == null) {
                            createView(widgetId);
                            return;
                        }
                        update();
                    } else if (TextUtils.equals(action, FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CREATE)) {
                        // The create broadcast carries its id under a different extra key from the
                        // change broadcast.
                        if (widgetId != intent.getIntExtra("appWidgetId", -1))
                            return;
                        if (mShapeTemplate == null || mShapeView == null) {
                            createView(widgetId);
                            return;
                        }
                        // Re-picks the template from the stored pattern, which also ends in
                        // update.
                        setWidgetId(widgetId);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CHANGE);
        intentFilter.addAction(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CREATE);
        ContextCompat.registerReceiver(context, this.updateWidget, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        createView(widgetId);
    }

    /**
     * Used when inflated from a layout. Here the receiver reads the widgetId field, so it follows
     * whatever id setWidgetId last stored, starting with 1 from createView(1).
     */
    public FreeStyleWidgetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context);
        setId(R.id.free_style_widget);
        updateWidget=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent!=null){
                    String action=intent.getAction();
                    if(TextUtils.equals(action, FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CHANGE)){
                        if(widgetId!=intent.getIntExtra("intent_widget_id",-1)){
                            return;
                        }else if(mShapeTemplate==null||mShapeView==null){
                            createView(widgetId);
                            return;
                        }else{
                            update();
                        }
                    }else  if(TextUtils.equals(action, FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CREATE)){
                        if(widgetId!=intent.getIntExtra("appWidgetId",-1)){
                            return;
                        }else if(mShapeTemplate==null||mShapeView==null){
                            createView(widgetId);
                            return;
                        }else{
                            setWidgetId(widgetId);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter=new IntentFilter(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CHANGE);
        intentFilter.addAction(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CREATE);
        ContextCompat.registerReceiver(context,updateWidget,intentFilter,ContextCompat.RECEIVER_NOT_EXPORTED);
        createView(1);
    }

    /**
     * Inflates the layout into this view only while no ShapeView has been found, so repeated calls
     * from the receiver add no second copy; every call then re-applies the widget id.
     */
    private void createView(int widgetId) {
        if (this.mShapeView == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.free_style_widget_layout, this, true);
            this.mShapeView = (ShapeView) findViewById(R.id.shape);
        }
        setWidgetId(widgetId);
    }

    /**
     * These base-class hooks give fixed answers here: no animator, no icon, a scale of 1.0, text
     * never visible, and setters that do nothing.
     */
    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public float getScaleToResize() {
        return 1.0f;
    }

    @Override
    public void getSourceVisualDragBounds(Rect bounds) {
        getWorkspaceVisualDragBounds(bounds);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.free_style_widget);
    }

    @NonNull
    @Override
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
    }

    @Override
    public void setIconVisible(boolean visible) {
    }

    @Override
    public void setTextVisibility(boolean visible) {
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    public void startBounce() {
    }

    @Override
    public void stopBounce() {
    }

    /**
     * Registers again on each attach, so a view that was detached, and therefore unregistered,
     * receives broadcasts once more; any exception from registering is ignored.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            IntentFilter intentFilter = new IntentFilter(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CHANGE);
            intentFilter.addAction(FreeStyleSettingData.ACTION_FREE_STYLE_WIDGET_CREATE);
            ContextCompat.registerReceiver(getContext(), this.updateWidget, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; it is caught so detaching does not fail on it.
            getContext().unregisterReceiver(this.updateWidget);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Stores the id, maps its stored pattern to a template position and, when a template exists,
     * binds it to the id and gives it to the ShapeView before refreshing. The codes are the
     * CIRCLE, HEART, SQUARE and STAR constants of FreeStyleSettingData: a stored 103 gives
     * decodePosition(context, 2), and with nothing stored the read defaults to 101 and position 0.
     */
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        switch (FreeStyleSettingData.getFreeStyleSwitchPattern(getContext(), this.widgetId)) {
            case 101:
                this.mShapeTemplate = ShapeTemplateFactory.decodePosition(getContext(), 0);
                break;
            case 102:
                this.mShapeTemplate = ShapeTemplateFactory.decodePosition(getContext(), 1);
                break;
            case 103:
                this.mShapeTemplate = ShapeTemplateFactory.decodePosition(getContext(), 2);
                break;
            case 104:
                this.mShapeTemplate = ShapeTemplateFactory.decodePosition(getContext(), 3);
                break;
            // Other values, such as 100, keep mShapeTemplate as it was, which may be null or a
            // template picked for an earlier id.
            default:
                break;
        }
        ShapeView.ShapeTemplate shapeTemplate = this.mShapeTemplate;
        if (shapeTemplate != null) {
            shapeTemplate.setWidgetId(this.widgetId);
            this.mShapeTemplate.setModle(1);
            this.mShapeView.setShapeTempalte(this.mShapeTemplate);
            update();
        }
    }

    /**
     * Does nothing until a template, a ShapeView and a positive id are all present. Then it
     * re-reads count, title flag, app list and size for the id, pushes them into the template and
     * asks the ShapeView to rebuild and redraw.
     */
    public void update() {
        if (this.mShapeTemplate != null && this.mShapeView != null && this.widgetId > 0) {
            this.appCount = FreeStyleSettingData.getFreeStyleAppsCount(getContext(), this.widgetId);
            this.appNameVisible = FreeStyleSettingData.getFreeStyleEnableAppTitle(getContext(), this.widgetId);
            this.list = FreeStyleSettingData.getFreeStyleAppinfoList(getContext(), this.widgetId, false);
            this.size = FreeStyleSettingData.getFreeStyleLayoutSize(getContext(), this.widgetId);
            this.mShapeTemplate.setCount(this.appCount);
            this.mShapeTemplate.setData(this.list);
            this.mShapeTemplate.setAppNameVisible(this.appNameVisible);
            // Size is a percentage: the default 100 gives a radius scale of 1.0, and 80 gives 0.8.
            this.mShapeView.setRadiusScale(this.size / 100.0F);
            this.mShapeView.onDataChange();
            this.mShapeView.invalidate();
        }
    }
}

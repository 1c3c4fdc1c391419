/*
 * Hosts a single weather or clock child view, chosen at construction from two launcher flags, and
 * exposes it through getWidgetView. The class takes part in launcher dragging through
 * AbstractDragWidgetView. Drag bounds come from the workspace bounds, while icon, title, bounce
 * and visibility callbacks return fixed values or do nothing.
 */
package com.calleren.customwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardera.launcher.ResourceCloser;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.AbstractDragWidgetView;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.LiuDigtalClock2;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import drag.DragDrawable;

public class WeatherWidgetView  extends AbstractDragWidgetView {

    View weatherWidget = null;

    public WeatherWidgetView(final Context context) {
        super(context);
        // The first flag takes precedence even if the second is also set. With neither flag set,
        // LiuDigtalClock2 is used.
        boolean isNote8 = Utilities2.IS_NOTE8_LAUNCHER;
        try {
            if (isNote8) {
                weatherWidget = new GalaxyWeatherWidget(context,null);
                addView(weatherWidget);
            } else {
                if (Utilities2.IS_S9_LAUNCHER) {
                    weatherWidget = new LiuDigtalClock(context);
                } else {
                    weatherWidget = new LiuDigtalClock2(context,null);
                }
                addView(weatherWidget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public ObjectAnimator createTextAlphaAnimator(final boolean b) {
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
    public void getSourceVisualDragBounds(final Rect rect) {
        this.getWorkspaceVisualDragBounds(rect);
    }

    @Override
    public void setForceHideDot(final boolean b) {
    }

    @Override
    public void setIconVisible(final boolean b) {
    }

    @Override
    public void setTextVisibility(final boolean b) {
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

    @Override
    @NonNull
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns the child view, or null when its construction failed, so callers must handle null.
     */
    public View getWidgetView() {
        if (weatherWidget != null) {
            return weatherWidget;
        } else {
            return null;
        }
    }

}

package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.dispatch.DispatchRunnable;

import com.caverock.androidsvg.SVGImageView;

/**
 * Weather clock whose weather icon is an SVG image (which may be animated); the animation is
 * stopped when the clock leaves the window (DispatchRunnable kind 18).
 */
public class LiuDigtalClock7 extends LiuDigtalClock {

    public LiuDigtalClock7(Context context) {
        super(context);
    }

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView createWeatherIconView(Context context) {
        return new SVGImageView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (weatherIconIv instanceof SVGImageView) {
            new DispatchRunnable(this, 18).run();
        }
    }
}

/*
 * Sidebar container that inflates the weather layout and turns off the clock's automatic weather
 * colour mode; refresh() leaves it untouched.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.weather.widget.LiuDigtalClock;

public class SidebarWeatherContainerView extends BaseContainer {

    public SidebarWeatherContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sidebar_weather, this, true);
        LiuDigtalClock mLiuDigtalClock = findViewById(R.id.lclk_weather);
        // Skipped when the layout has no lclk_weather view.
        if (mLiuDigtalClock != null) {
            mLiuDigtalClock.setWeatherColorModeIsAuto(false);
        }
    }

    @Override
    public final void refresh() {

    }
}

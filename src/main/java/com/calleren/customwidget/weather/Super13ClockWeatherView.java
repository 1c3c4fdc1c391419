/*
 * Clock widget view that keeps its parent's layout and behaviour, except that removeSecondUpdate
 * and onDateChange are overridden with empty bodies, so those parent calls do nothing here. The
 * shorter constructors chain to the three-argument one with null attributes and default style 0.
 */
package com.calleren.customwidget.weather;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weather.widget.LiuDigtalClock;

public class Super13ClockWeatherView extends LiuDigtalClock
{
    @Override
    public int getLayoutResourcesID()
    {
        int layoutId = super.getLayoutResourcesID();
        return layoutId;
    }

    public Super13ClockWeatherView(@NonNull Context context) {
        this(context, null);
    }

    public Super13ClockWeatherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public Super13ClockWeatherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void removeSecondUpdate()
    {

    }

    @Override
    public void onDateChange()
    {

    }
}

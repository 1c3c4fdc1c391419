package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.android.wallpaper.module.ModuleBroadcastReceiver;

/**
 * The 4x2 clock and weather widget with the battery level in its top corner. The level follows
 * the battery broadcasts (ModuleBroadcastReceiver kind 3) while the widget is on screen.
 */
public class BatteryClockWeather4x2 extends LiuDigtalClock {
    public final TextView batteryView;
    private final ModuleBroadcastReceiver batteryReceiver = new ModuleBroadcastReceiver(this, 3);

    public BatteryClockWeather4x2(Context context) {
        this(context, null);
    }

    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        batteryView = new TextView(context);
        batteryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        batteryView.setTextColor(timeView != null ? timeView.getCurrentTextColor() : 0xFFFFFFFF);
        addView(batteryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Shows the battery level (percent) and whether it is charging. */
    public void updateBattery(int level, boolean charging) {
        batteryView.setText(charging ? level + "% \u26a1" : level + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The battery broadcast is sticky, so the current level arrives at once.
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}

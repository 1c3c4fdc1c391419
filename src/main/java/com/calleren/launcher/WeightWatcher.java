package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The debug memory overlay: while attached to a window it binds the MemoryTracker service
 * (WeightConnection) and, once connected, shows the tracker's samples in a BarChartView, redrawn
 * once a second.
 */
public class WeightWatcher extends FrameLayout implements Runnable {
    public MemoryTracker tracker;
    public final WeightConnection connection = new WeightConnection(this);
    public final HistogramModelHolder model = new HistogramModelHolder();
    public final BarChartView chart;

    public WeightWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        chart = new BarChartView(model, context);
        addView(chart);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().bindService(new Intent(getContext(), MemoryTracker.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(this);
        getContext().unbindService(connection);
        super.onDetachedFromWindow();
    }

    /** Called once the tracker is bound: the chart draws its snapshot from now on. */
    public void startTracking() {
        model.snapshot = tracker.snapshot;
        run();
    }

    @Override
    public void run() {
        chart.invalidate();
        postDelayed(this, 1000);
    }
}

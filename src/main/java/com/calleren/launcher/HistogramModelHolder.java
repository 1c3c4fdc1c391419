package com.calleren.launcher;

/**
 * The model a BarChartView draws: the snapshot of the tracker it watches, null until tracking starts.
 */
public final class HistogramModelHolder {
    public LoadSnapshot snapshot;
}

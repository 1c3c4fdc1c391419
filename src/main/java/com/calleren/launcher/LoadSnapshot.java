package com.calleren.launcher;

/**
 * The memory samples of the debug overlay (MemoryTracker writes them, BarChartView draws them): a
 * ring of samples, each the heap the process holds (sampleTimes) and the part of it in use
 * (sampleDurations), in bytes, against the largest heap it may grow to (totalBytes). sampleCount is
 * the slot the next sample goes into.
 */
public final class LoadSnapshot {
    public final long[] sampleTimes;
    public final long[] sampleDurations;
    public long totalBytes;
    public int sampleCount;

    public LoadSnapshot(int size) {
        sampleTimes = new long[size];
        sampleDurations = new long[size];
    }
}

package com.calleren.launcher;

/**
 * Called by an Alarm when its time has come.
 */
public interface OnAlarmListener {
    void onAlarm();
}

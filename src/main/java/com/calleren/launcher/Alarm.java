package com.calleren.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread. Setting it again moves the deadline; cancelling it drops
 * the pending call. alarmPending is true from setAlarm until the listener runs or it is cancelled.
 */
public class Alarm implements Runnable {
    public OnAlarmListener onAlarmListener;
    public boolean alarmPending;
    private long alarmTriggerTime;
    private boolean waitingForCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the listener millisecondsInFuture from now. */
    public void setAlarm(long millisecondsInFuture) {
        long now = SystemClock.uptimeMillis();
        alarmPending = true;
        long oldTriggerTime = alarmTriggerTime;
        alarmTriggerTime = now + millisecondsInFuture;
        if (waitingForCallback && (oldTriggerTime == 0 || oldTriggerTime > alarmTriggerTime)) {
            handler.removeCallbacks(this);
            waitingForCallback = false;
        }
        if (!waitingForCallback) {
            handler.postDelayed(this, millisecondsInFuture);
            waitingForCallback = true;
        }
    }

    public void cancelAlarm() {
        alarmTriggerTime = 0;
        alarmPending = false;
    }

    @Override
    public void run() {
        waitingForCallback = false;
        if (alarmTriggerTime == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (alarmTriggerTime > now) {
            // The deadline moved: wait for the rest of it.
            handler.postDelayed(this, Math.max(0, alarmTriggerTime - now));
            waitingForCallback = true;
        } else {
            alarmPending = false;
            alarmTriggerTime = 0;
            if (onAlarmListener != null) {
                onAlarmListener.onAlarm();
            }
        }
    }
}

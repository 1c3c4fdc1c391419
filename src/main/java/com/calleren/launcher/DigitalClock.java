/*
 * A TextView clock that refreshes itself through a LauncherTaskRunnable, posted on a Handler
 * whenever TimeTickRegistry reports a time change. It also watches system settings through a
 * content observer. The observer is registered in the constructor, dropped on detach and
 * registered again on the next attach, while the handler and runnable are created anew on each
 * attach.
 */
package com.calleren.launcher;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import timetick.TimeChangeListener;
import timetick.TimeTickRegistry;

import java.util.Calendar;

public class DigitalClock extends TextView implements TimeChangeListener {

    public Calendar calendar;
    public String timeFormat;
    public Handler handler;
    public LauncherTaskRunnable clockUpdater;
    public boolean pendingUpdate = false;
    public static final int initialCode = 0;

    public final com.android.customization.model.color.SettingsChangeObserver settingsObserver;
    public boolean detached = false;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A failure in Calendar.getInstance is swallowed, so calendar may stay null.
        if (calendar == null) {
            try {
                calendar = Calendar.getInstance();
            } catch (Exception exception) {
            }
        }
        settingsObserver = new com.android.customization.model.color.SettingsChangeObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        // Chosen once at construction: at 13:05 the 24-hour pattern shows 13:05 and the 12-hour
        // one shows 1:05.
        timeFormat = DateFormat.is24HourFormat(getContext()) ? "k:mm" : "h:mm";
    }

    @Override
    public final void onAttachedToWindow() {
        // The first attach skips this because the constructor already registered the observer; it
        // is added again only after onDetachedFromWindow removed it, so it is never registered
        // twice.
        if (detached) {
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, settingsObserver);
        }
        detached = false;
        super.onAttachedToWindow();
        handler = new Handler();
        clockUpdater = new LauncherTaskRunnable(this, 4);
        // Runs one update right away, so the text is current before the first tick.
        clockUpdater.run();
        TimeTickRegistry.register(getContext(), this);
    }

    @Override
    public final void onTimeChange() {
        // A change can arrive before any attach has created the handler; then the runnable is
        // created and run directly, and is also posted below.
        if (handler == null || clockUpdater == null) {
            handler = new Handler();
            clockUpdater = new LauncherTaskRunnable(this, 4);
            clockUpdater.run();
        }
        handler.post(clockUpdater);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the observer as removed, so the next attach registers it again.
        detached = true;
        TimeTickRegistry.unregister(this);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class rather than TextView to accessibility services.
        event.setClassName(DigitalClock.class.getName());
    }

    @Override
    public final void onDateChange() {
        // Do nothing
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DigitalClock.class.getName());
    }

    @Override
    public final void removeSecondUpdate() {
        // Do nothing
    }

    @Override
    public final void onTimeTick() {
        // Do nothing
    }
}

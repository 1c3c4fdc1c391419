package com.android.customization.model.color;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.format.DateFormat;

import app.sidebar.SidebarToggleView;

import com.bumptech.glide.SystemHelpers;
import com.calleren.launcher.DigitalClock;
import com.calleren.switchwidget.util.AlarmsSeekBar;
import com.calleren.switchwidget.util.MediaSeekBar;
import com.calleren.switchwidget.util.RingtoneSeekBar;

/**
 * One settings observer for several views; kind picks what a change refreshes:
 * 0 the time format of a DigitalClock, 3 the brightness toggle of a SidebarToggleView, and 8, 9,
 * 10 the volume bar of an AlarmsSeekBar, MediaSeekBar and RingtoneSeekBar.
 */
public final class SettingsChangeObserver extends ContentObserver {
    public final int kind;
    public final Object target;

    /** Kind 0. The Handler binds to the constructing thread's Looper. */
    public SettingsChangeObserver(DigitalClock clock) {
        super(new Handler());
        this.kind = 0;
        this.target = clock;
    }

    public SettingsChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 3: {
                // Brightness level or mode changed; -1 stands for automatic brightness.
                SidebarToggleView toggles = (SidebarToggleView) this.target;
                toggles.onBrightnessChanged(SystemHelpers.getBrightness(toggles.context));
                return;
            }
            case 8: {
                AlarmsSeekBar bar = (AlarmsSeekBar) this.target;
                bar.volumeSeekBar.setProgress(bar.audioManager.getStreamVolume(4));
                return;
            }
            case 9: {
                MediaSeekBar bar = (MediaSeekBar) this.target;
                bar.volumeSeekBar.setProgress(bar.audioManager.getStreamVolume(3));
                return;
            }
            case 10: {
                RingtoneSeekBar bar = (RingtoneSeekBar) this.target;
                bar.volumeSeekBar.setProgress(bar.audioManager.getStreamVolume(2));
                return;
            }
            default: {
                // The 12/24-hour setting lives in Settings.System; the next tick uses the new
                // format.
                DigitalClock clock = (DigitalClock) this.target;
                clock.timeFormat = DateFormat.is24HourFormat(clock.getContext()) ? "k:mm" : "h:mm";
                return;
            }
        }
    }
}

/*
 * Shows a volume row for one audio stream, built the same way as the other seek-bar rows from a
 * shared row layout. setup, called by both constructors, sets the icon, title and font, loads the
 * stream's maximum and current volume into the SeekBar, and hands bar moves to seekListener. It
 * also registers ringerReceiver for ringer-mode broadcasts and volumeObserver on a volume setting.
 * All three helpers are given this view, which is how they reach the bar.
 */
package com.calleren.switchwidget.util;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.R;

import app.switchwidget.volume.RingtoneSeekListener;

import com.android.customization.model.color.SettingsChangeObserver;
import com.android.wallpaper.module.ModuleBroadcastReceiver;

import fonts.FontLoader;

public class RingtoneSeekBar extends FrameLayout {
    public AudioManager audioManager;
    public final RingtoneSeekListener seekListener = new RingtoneSeekListener(this);
    /**
     * Registered in setup for ringer-mode change broadcasts only.
     */
    public final ModuleBroadcastReceiver ringerReceiver = new ModuleBroadcastReceiver(this, 22);
    public final SettingsChangeObserver volumeObserver = new SettingsChangeObserver(this, new Handler(), 10);

    public SeekBar volumeSeekBar;

    public final void setup() {
        // Must be set first; every stream read below uses it.
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(2131558983, this, true);
        ((ImageView) findViewById(2131362591)).setImageResource(2131232239);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(2131952915);
        Typeface tf = FontLoader.getTypeface(getContext());
        if (tf != null) {
            title.setTypeface(tf, FontLoader.getTypefaceStyle(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        this.volumeSeekBar = (SeekBar) findViewById(com.taboola.android.R.id.seekbar);
        // The maximum is set before the progress so the progress is not clamped to an older
        // maximum.
        int maxVolumeLevel = this.audioManager.getStreamMaxVolume(2);
        this.volumeSeekBar.setMax(maxVolumeLevel);
        this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(2));
        this.volumeSeekBar.setOnSeekBarChangeListener(this.seekListener);
        // The filter holds a single action, so the receiver gets only ringer-mode change
        // broadcasts.
        IntentFilter ringerFilter = new IntentFilter();
        ringerFilter.addAction("android.media.RINGER_MODE_CHANGED");
        ContextCompat.registerReceiver(getContext(), ringerReceiver, ringerFilter, 2);
        // Watches the "volume_ring" setting and its descendants, the stream this bar shows.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true, this.volumeObserver);
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        setup();
    }
}

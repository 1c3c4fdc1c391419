/*
 * Shows a volume row for one audio stream. setup, called by both constructors, inflates a shared
 * row layout, sets its icon, title and font, sets the SeekBar's range and position from the
 * stream's maximum and current volume, and registers volumeObserver on the "volume_music" setting.
 * seekListener and volumeObserver are both given this view, which is how bar moves and outside
 * volume changes reach their handling code.
 */
package com.calleren.switchwidget.util;

import android.content.Context;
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

import androidx.loader.R;

import app.switchwidget.volume.VolumeSeekListener;

import com.android.customization.model.color.SettingsChangeObserver;

import fonts.FontLoader;

public class MediaSeekBar extends FrameLayout {
    public AudioManager audioManager;
    public final VolumeSeekListener seekListener = new VolumeSeekListener(this, 1);

    public final SettingsChangeObserver volumeObserver = new SettingsChangeObserver(this, new Handler(), 9);
    public SeekBar volumeSeekBar;

    public final void setup() {
        // Must be set first; every stream read below uses it.
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(2131558983, this, true);
        ((ImageView) findViewById(2131362591)).setImageResource(2131232238);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(2131952914);
        // The custom font applies only when the loader returns one; otherwise the layout's font
        // stays.
        Typeface tf = FontLoader.getTypeface(getContext());
        if (tf != null) {
            title.setTypeface(tf, FontLoader.getTypefaceStyle(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        this.volumeSeekBar = (SeekBar) findViewById(com.taboola.android.R.id.seekbar);
        // The maximum is set before the progress because SeekBar clamps progress to its current
        // maximum.
        int maxVolumeLevel = this.audioManager.getStreamMaxVolume(3);
        this.volumeSeekBar.setMax(maxVolumeLevel);
        this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
        this.volumeSeekBar.setOnSeekBarChangeListener(this.seekListener);
        // Passing true also reports changes to URIs below this setting.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, this.volumeObserver);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        setup();
    }
}

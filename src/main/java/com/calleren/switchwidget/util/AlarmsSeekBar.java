/*
 * Alarm volume row. initView inflates the row layout into this frame and sets the icon, title text
 * and font. It loads a SeekBar with the maximum and current volume of stream 4
 * (AudioManager.STREAM_ALARM) and sends its changes to seekBarListener. It also registers
 * volumeObserver on the alarm volume setting, so changes made elsewhere can reach this view.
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

import com.android.customization.model.color.SettingsChangeObserver;

import app.switchwidget.volume.VolumeSeekListener;

import fonts.FontLoader;

public class AlarmsSeekBar extends FrameLayout {

    public SeekBar volumeSeekBar;
    public AudioManager audioManager;
    /**
     * Field initializers run before the constructor body, so this listener and the observer below
     * exist by the time initView hands them out.
     */
    public final VolumeSeekListener seekBarListener = new VolumeSeekListener(this, 0);
    public final SettingsChangeObserver volumeObserver = new SettingsChangeObserver(this, new Handler(), 8);

    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlarmsSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView();
    }

    public final void initView() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(getContext()).inflate(2131558983, this, true);
        ((ImageView) findViewById(2131362591)).setImageResource(2131232237);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(2131952913);
        Typeface typeface = FontLoader.getTypeface(getContext());
        if (typeface != null) {
            title.setTypeface(typeface, FontLoader.getTypefaceStyle(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        volumeSeekBar = (SeekBar) findViewById(com.taboola.android.R.id.seekbar);
        // Progress runs from 0 to the stream maximum, so one step equals one volume index. For
        // example, with max 7 and volume 3 the thumb sits at 3 of 7.
        int max = audioManager.getStreamMaxVolume(4);
        volumeSeekBar.setMax(max);
        int currVol = audioManager.getStreamVolume(4);
        volumeSeekBar.setProgress(currVol);
        // The listener is attached after the initial setProgress, so loading the current volume
        // does not reach it as a change.
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The observer watches "volume_alarm" and its descendants. The owning screen must
        // unregister it, as SettingSwitchActivity.onDestroy does.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_alarm"), true, volumeObserver);
    }
}

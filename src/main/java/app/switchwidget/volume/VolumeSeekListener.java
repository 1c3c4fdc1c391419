/*
 * Sets the alarm or media stream volume from a slider, then moves the slider to the level the
 * stream has afterwards. streamType picks both the stream and the class that target is cast to.
 * The value 0 means AlarmsSeekBar with STREAM_ALARM, and any other value means MediaSeekBar with
 * STREAM_MUSIC. The touch start and stop callbacks take no action for either type.
 */
package app.switchwidget.volume;

import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.calleren.switchwidget.util.AlarmsSeekBar;
import com.calleren.switchwidget.util.MediaSeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int streamType;
    /**
     * Must be an AlarmsSeekBar when streamType is 0 and a MediaSeekBar otherwise, or the casts in
     * onProgressChanged throw ClassCastException.
     */
    public final FrameLayout target;

    public VolumeSeekListener(FrameLayout target, int streamType) {
        this.streamType = streamType;
        this.target = target;
    }

    private void onSeekEnd(SeekBar seekBar) {

    }

    private void onSeekStop(SeekBar seekBar) {
    }

    private void onSeekChange(SeekBar seekBar) {
    }

    private void onSeekStart(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (streamType) {
            case 0:

            case 1:

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (streamType) {
            case 0:

            case 1:

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (streamType) {
            case 0:
                ((AlarmsSeekBar)target).audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                int volume = ((AlarmsSeekBar)target).audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                ((AlarmsSeekBar)target).volumeSeekBar.setProgress(volume);
                return;
            default:
                ((MediaSeekBar)target).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                int volume2 = ((MediaSeekBar)target).audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                ((MediaSeekBar)target).volumeSeekBar.setProgress(volume2);
                return;
        }
    }
}

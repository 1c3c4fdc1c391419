/*
 * Applies slider changes from a RingtoneSeekBar to the ring stream volume. On Nougat and later, if
 * Do Not Disturb policy access is missing, it snaps the slider back to where the touch began and
 * shows a dialog asking for that access. onStartTrackingTouch records the starting value used by
 * the revert, and the reverting flag keeps the snap-back from re-entering the handler.
 */
package app.switchwidget.volume;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.widget.SeekBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calleren.launcher.DialogClickListener;
import com.calleren.switchwidget.util.RingtoneSeekBar;

public final class RingtoneSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RingtoneSeekBar seekBar;
    /**
     * Slider value at the last touch start; it stays 0 if a change arrives before any touch has
     * begun.
     */
    public int lastProgress;
    /**
     * True only while this listener is resetting the slider itself, so the nested
     * onProgressChanged call is ignored.
     */
    private boolean reverting;

    public RingtoneSeekListener(RingtoneSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastProgress = this.seekBar.volumeSeekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        if (reverting) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) this.seekBar.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Without Do Not Disturb access the ring volume cannot be changed: revert and ask for it
            if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()) {
                reverting = true;
                // The try/finally clears the flag even if setProgress throws, so later changes are
                // not ignored for good.
                try {
                    this.seekBar.volumeSeekBar.setProgress(lastProgress);
                } finally {
                    reverting = false;
                }
                new MaterialAlertDialogBuilder(this.seekBar.getContext(), 2132017533)
                        .setMessage(2131952883)
                        .setPositiveButton(2131952055, new DialogClickListener(this, 9))
                                .show();
                return;}
        }
        // A null NotificationManager skips the access check. The bar is then set to the level read
        // back from AudioManager, which may differ from progressValue.
        this.seekBar.audioManager.setStreamVolume(AudioManager.STREAM_RING, progressValue, 0);
        int volume = this.seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        this.seekBar.volumeSeekBar.setProgress(volume);
    }
}

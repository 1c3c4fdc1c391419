package listeners;

import android.view.View;

import com.calleren.launcher.hide.ChoseNotificationAppActivity;

import app.prefs.PrefsUtil;

/**
 * The OK (mode 0) and Cancel (mode 1) buttons of the notification app chooser. OK stores the chosen
 * keys ("package;class;" each) under the preference the chooser was opened for and ticks its row
 * (PrefsUtil.setNotificationPreference), then both close it.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ChoseNotificationAppActivity activity;
    public final int mode;

    public ClickHandler(ChoseNotificationAppActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0 && ChoseNotificationAppActivity.extraKey != null) {
            StringBuilder value = new StringBuilder();
            for (Object key : activity.selectedItems) {
                value.append((String) key);
            }
            PrefsUtil.setNotificationPreference(activity, value.toString(), ChoseNotificationAppActivity.extraKey);
        }
        activity.finish();
    }
}

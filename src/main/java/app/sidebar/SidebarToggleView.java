/*
 * A sidebar row of quick toggles for Wi-Fi, ringer mode, brightness level, mobile data usage and a
 * "more" action. Ringer and brightness clicks step an index through their icon arrays, update the
 * icon, and push the new state to the system through AudioManager or a package-scoped broadcast.
 * Every handled click except "more" is then logged with trackEvent. Incoming brightness values
 * arrive through onBrightnessChanged, which maps them back to an index. The view and array fields
 * are public and are not assigned by the constructor, so they must be set before any click or
 * update arrives.
 */
package app.sidebar;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.customization.model.color.SettingsChangeObserver;
import com.bumptech.glide.LauncherUtils2Kt;
import com.google.android.material.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.sidebar.widget.BaseContainer;
import com.calleren.launcher.setting.sub.PreferenceClickListener;
import app.teaching.SwitchRunnable;
import util.TaskRunner;

public final class SidebarToggleView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final int DEFAULT_STATE = 0;

    public Context context;
    public View rootView;
    public View brightnessButton;
    public View.OnClickListener moreClickListener;
    public LinearLayout dataButton;
    public SystemEventReceiver ringerReceiver;
    public LinearLayout wifiButton;
    public WifiChangeListener networkCallback;
    /**
     * Position in both ringerIcons and ringerLabels; onClick wraps it back to 0 after the last
     * entry.
     */
    public int ringerIndex;
    public int[] ringerIcons;
    public int[] ringerLabels;
    public LinearLayout ringerButton;
    public SystemEventReceiver connectivityReceiver;
    /**
     * Position in both brightnessIcons and brightnessValues; it is set by clicks and by
     * onBrightnessChanged.
     */
    public int brightnessIndex;
    public ImageView ringerIcon;
    public TextView ringerLabel;
    public TextView dataLabel;
    public int[] brightnessIcons;
    public int[] brightnessValues;
    public SettingsChangeObserver brightnessObserver;
    public ImageView brightnessIcon;
    public TextView brightnessLabel;
    public LinearLayout moreButton;
    public LinearLayout brightnessLevelButton;

    public SidebarToggleView(Context context) {
        super(context);
    }

    /**
     * The icon argument indexes both brightnessIcons and brightnessValues, so it must be valid for
     * each. When dismiss is true, the value at that index is broadcast to this package's
     * change-brightness action. When it is false, only the icon is redrawn.
     */
    public final void updateBrightnessIcon(int icon, boolean dismiss) {
        brightnessIcon.setImageResource(brightnessIcons[icon]);
        if (dismiss) {
            Intent intent = new Intent(getContext().getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS");
            intent.putExtra("extra_change_brightness_progress", brightnessValues[icon]);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Re-broadcasts the progress first, then buckets it into an index and redraws the icon without
     * sending a second change broadcast.
     */
    public final void onBrightnessChanged(int progress) {
        Intent intent = new Intent(getContext().getPackageName() + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
        intent.putExtra("extra_change_brightness_progress", progress);
        context.sendBroadcast(intent);
        // Negative gives 3, up to 96 gives 0, 97 to 160 gives 1, and above 160 gives 2. For
        // example, 128 gives index 1. Index 3 requires brightnessIcons to have a fourth entry.
        if (progress < 0) {
            brightnessIndex = 3;
        } else if (progress <= 96) {
            brightnessIndex = 0;
        } else if (progress <= 160) {
            brightnessIndex = 1;
        } else if (progress > 160) {
            brightnessIndex = 2;
        }
        updateBrightnessIcon(brightnessIndex, false);
    }

    /**
     * Negative states return without any change. States 0, 1 and 2 map to silent, normal and
     * vibrate. The label is selected for every state except 0. The system mode is changed only
     * when param is true.
     */
    public final void setRingerMode(int ringerState, boolean param) {
        if (ringerState < 0) {
            return;
        }
        ringerIcon.setImageResource(ringerIcons[ringerState]);
        ringerLabel.setText(ringerLabels[ringerState]);
        if (ringerState == 0) {
            ringerLabel.setSelected(false);
        } else {
            ringerLabel.setSelected(true);
        }
        if (param) {
            int intState;
            if (ringerState == 0) {
                intState = AudioManager.RINGER_MODE_SILENT;
            } else if (ringerState == 1) {
                intState = AudioManager.RINGER_MODE_NORMAL;
            } else if (ringerState == 2) {
                intState = AudioManager.RINGER_MODE_VIBRATE;
            } else {
                intState = -1;
            }
            Context context = this.context;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 24 and up, changing the ringer mode needs notification policy access. Without
            // it, the settings page opens, a toast shows and the mode is not applied, although the
            // icon and label have already changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && notificationManager != null
                    && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Toast.makeText(context, 2131952883, Toast.LENGTH_LONG).show();
                return;
            }
            AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.setRingerMode(intState);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String page = "";
        // While BaseContainer.sEnabled is true, every click is ignored, including "more".
        if (BaseContainer.sEnabled) {
            return;
        }
        if (v == wifiButton) {
            try {
                boolean selected = wifiButton.isSelected();
                // The current selected flag is handed to a SwitchRunnable with code 5, which runs
                // through TaskRunner. A failure here is swallowed, but the click is still logged.
                TaskRunner.execute(new SwitchRunnable(5, this, selected));
            } catch (Exception ignored) {
            }
            page = "wifi";
        } else if (v == ringerButton) {
            // Resets to -1 so the pre-increment yields 0. With three icons, index 2 becomes -1 and
            // then 0.
            if (ringerIndex >= ringerIcons.length - 1) {
                ringerIndex = -1;
            }
            setRingerMode(++ringerIndex, true);
            page = "setRingerChange" + ringerIndex;
        } else if (v == brightnessLevelButton) {
            // Brightness needs an Activity for the permission dialog; otherwise the click does
            // nothing and is not logged.
            if (!(context instanceof Activity)) {
                return;
            }
            // Without write-settings permission, a dialog shows with its positive button wired to
            // PreferenceClickListener code 3. The click stops there, and the index does not
            // advance.
            boolean dismiss = Settings.System.canWrite(context);
            if (!dismiss) {
                new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert).setTitle(2131952370)
                        .setMessage(2131952724)
                        .setPositiveButton(2131952055, new PreferenceClickListener((Activity) context, 3))
                        .show();
            }
            if (!dismiss) {
                return;
            }
            // Same wrap as the ringer: with four icons, index 3 becomes -1 and then 0.
            if (brightnessIndex >= brightnessIcons.length - 1) {
                brightnessIndex = -1;
            }
            updateBrightnessIcon(++brightnessIndex, true);
            page = "brightness" + brightnessIndex;
        } else if (v == dataButton) {
            Intent intent = new Intent();
            // On one device brand with API 24 and up, this opens that maker's traffic screen;
            // elsewhere it opens the stock data usage settings. A failed launch is ignored, but
            // the click is still logged.
            if (Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.networkassistant.ui.activity.TrafficSortedActivity"));
            } else {
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
            }
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
            page = "data";
        } else if (v == moreButton) {
            if (moreClickListener != null) {
                moreClickListener.onClick(v);
            }
            return;
        } else {
            return;
        }
        // The page name includes the index after the step, for example "setRingerChange2" or
        // "brightness1".
        LauncherUtils2Kt.trackEvent(context, "Sidebar", page);
    }

    /**
     * Only a long press on Wi-Fi is consumed. It opens Wi-Fi settings in a new task and returns
     * true even if the launch failed. Other views return false, leaving the event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == wifiButton) {
            Context context = this.context;
            try {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }
}

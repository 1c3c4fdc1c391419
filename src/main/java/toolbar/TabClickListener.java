package toolbar;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.calleren.notificationtoolbar.NotificationToolbarMoreActivity;
import com.calleren.notificationtoolbar.NotificationToolbarService;

/**
 * The two buttons of the toolbar slot chooser: mode 0 leaves without saving, mode 1 saves the
 * chosen slots as "pref_notification_toolbar_more" (entries in slot order, each followed by ';')
 * and rebuilds the toolbar notification with them.
 */
public final class TabClickListener implements View.OnClickListener {
    private static final String[] SLOTS = {"TAB_ALL_APPS", "TAB_WIFI", "TAB_DATA", "TAB_BATTERY", "TAB_BOOST"};

    public final NotificationToolbarMoreActivity activity;
    public final int mode;

    public TabClickListener(NotificationToolbarMoreActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            StringBuilder tabs = new StringBuilder();
            for (String slot : SLOTS) {
                String entry = (String) activity.tabEntries.get(slot);
                if (!TextUtils.isEmpty(entry)) {
                    tabs.append(entry).append(';');
                }
            }
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("pref_notification_toolbar_more", tabs.toString()).apply();
            // INIT rebuilds the notification from the saved slots.
            Intent init = new Intent(activity, NotificationToolbarService.class);
            init.setAction("com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR");
            init.putExtra("extra_tools_notify_operation", 8);
            try {
                activity.startService(init);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}

/*
 * Keeps one app's package in the adapter's shared badgedPackages list in step with the app's
 * checkbox. After each change it saves the whole list to preferences under pref_show_badge_app.
 * Apps without a component name are ignored entirely.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.widget.CompoundButton;

import prefs.PrefsHelper;

import com.calleren.launcher.AppInfo;

import java.util.ArrayList;

public final class BadgeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppInfo app;
    public final AppBadgeAdapter adapter;

    public BadgeCheckListener(AppBadgeAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppBadgeAdapter adapter = this.adapter;
        ComponentName componentName = this.app.componentName;
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            ArrayList badgedPackages = adapter.badgedPackages;
            if (isChecked) {
                // The contains checks keep each package in the list at most once, so repeated
                // checks or unchecks change nothing.
                if (!badgedPackages.contains(packageName)) {
                    badgedPackages.add(packageName);
                }
            } else if (badgedPackages.contains(packageName)) {
                badgedPackages.remove(packageName);
            }
            Context context = adapter.context;
            if (!badgedPackages.isEmpty()) {
                // Stored as a ";"-terminated list of package names
                StringBuffer buffer = new StringBuffer();
                // Each name is followed by the separator: packages a.b and c.d are saved as
                // "a.b;c.d;".
                for (String name : (ArrayList<String>) badgedPackages) {
                    buffer.append(name);
                    buffer.append(";");
                }
                String value = buffer.toString();
                // If saving fails, the exception is printed and swallowed, and the in-memory list
                // keeps the change.
                try {
                    PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_show_badge_app", value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty list is saved as an empty string, not as a bare separator.
                PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_show_badge_app", "");
            }
        }
    }
}

/*
 * Preference change handler shared by two activities and selected by type. Type 0 treats the
 * activity as DockBgSettingActivity. It updates that activity's color, preview and background
 * drawable only when the picked color differs from the stored dock color. Any other type treats
 * the activity as SearchStyleActivity and always applies the color. Both paths return true, so the
 * preference keeps the new value.
 */
package app.settings;

import android.preference.Preference;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefsUtil;

import graphics.ActivityQuery;

import drawable.DockBackgroundDrawable;

import com.calleren.launcher.setting.DockBgSettingActivity;
import com.calleren.launcher.setting.SearchStyleActivity;

public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final AppCompatActivity activity;

    public SettingChangeListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.type) {
            case 0: {
                // This cast throws a ClassCastException if type and activity do not match.
                DockBgSettingActivity dockActivity = (DockBgSettingActivity)this.activity;
                int current = PrefsUtil.getDockBackgroundColor(dockActivity);
                Integer color = (Integer)newValue;
                // Comparing with the saved color skips the refresh when the user re-picks the
                // colour already stored.
                if (current != color.intValue()) {
                    dockActivity.color = color;
                    dockActivity.colorPreview.setImageDrawable(new ActivityQuery(dockActivity.getResources(), color, 0));
                    DockBackgroundDrawable drawable = dockActivity.backgroundDrawable;
                    drawable.color = dockActivity.color;
                    // invalidateSelf makes the background drawable redraw with its new color.
                    drawable.invalidateSelf();
                }
                return true;
            }
            default: {
                int color = (Integer)newValue;
                SearchStyleActivity searchActivity = (SearchStyleActivity)this.activity;
                searchActivity.barColor = color;
                // The preview gets a new drawable built from barColor, which has just been set to
                // the picked color.
                searchActivity.previewImage.setImageDrawable(new ActivityQuery(searchActivity.getResources(), searchActivity.barColor, 0));
                searchActivity.refreshBackgrounds();
                return true;
            }
        }
    }
}

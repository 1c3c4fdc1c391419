/*
 * Keeps a settings screen's toolbar title in step with its fragment back stack: on each change it
 * finds the current BaseSettingsFragment by tag and copies its title to the activity's toolbar.
 * action picks the activity type that the stored activity is cast to, 0 for
 * CommonSecurityAndPrivacyPrefActivity, 1 for DrawerSortingPrefActivity and any other value for
 * SettingsActivity. A pair that does not match throws ClassCastException on the first back-stack
 * change.
 */
package app.settings.listeners;

import android.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calleren.launcher.setting.fragment.BasePrefFragment;
import com.calleren.launcher.setting.fragment.BaseSettingsFragment;
import com.calleren.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.calleren.launcher.setting.pref.DrawerSortingPrefActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class BackStackTitleListener
    implements FragmentManager.OnBackStackChangedListener
{

    public final AppCompatActivity activity;
    public final int action;

    public BackStackTitleListener(AppCompatActivity appCompatActivity, int action)
    {
        this.action = action;
        activity = appCompatActivity;
    }

    public final void onBackStackChanged()
    {
        switch(action)
        {
        default:
            SettingsActivity settingsActivity = (SettingsActivity)activity;
            // This branch looks the fragment up by the activity's own fragmentTitle field rather
            // than a fixed tag, and a missing fragment leaves the title unchanged.
            BaseSettingsFragment settingsFragment = (BaseSettingsFragment)settingsActivity.getFragmentManager().findFragmentByTag(settingsActivity.fragmentTitle);
            if(settingsFragment != null)
            {
                String settingsTitle = settingsFragment.getTitle();
                Toolbar settingsToolbar = settingsActivity.toolbar;
                // With no toolbar the title is dropped and the listener returns quietly.
                if(settingsToolbar != null)
                {
                    settingsToolbar.setTitle(settingsTitle);
                    return;
                }
            }
            break;

        case 1:
            DrawerSortingPrefActivity sortingActivity = (DrawerSortingPrefActivity)activity;
            // Unlike the default branch there is no null check, so a fragment tagged
            // SETTINGS_FRAGMENT must be present whenever the back stack changes.
            String sortingTitle = ((BaseSettingsFragment)sortingActivity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")).getTitle();
            Toolbar sortingToolbar = sortingActivity.toolbar;
            if(sortingToolbar != null)
            {
                sortingToolbar.setTitle(sortingTitle);
                return;
            }
            break;

        case 0:
            CommonSecurityAndPrivacyPrefActivity privacyActivity = (CommonSecurityAndPrivacyPrefActivity)activity;
            // Same rule as the sorting case: the SETTINGS_FRAGMENT fragment must exist when this
            // runs.
            String privacyTitle = ((BaseSettingsFragment)privacyActivity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")).getTitle();
            Toolbar privacyToolbar = privacyActivity.toolbar;
            if(privacyToolbar != null)
            {
                privacyToolbar.setTitle(privacyTitle);
                return;
            }
            break;
        }
    }
}

/*
 * Handles clicks on the two home-style options of a HomeStylePreference as a mutually exclusive
 * pair. A click on the first container or its radio button checks the first option and clears
 * disableAllApps; a click on the second pair checks the second and sets it. The same listener
 * serves all four views, so either the row or its button selects that option, and clicks on any
 * other view change nothing.
 */
package app.settings.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calleren.launcher.setting.pref.HomeStylePreference;

public final class HomeStyleClickListener
    implements android.view.View.OnClickListener
{

    public final ViewGroup firstContainer;
    public final RadioButton firstRadio;
    public final HomeStylePreference preference;
    public final RadioButton secondRadio;
    public final ViewGroup secondContainer;

    public HomeStyleClickListener(HomeStylePreference homeStylePreference, ViewGroup firstGroup, RadioButton firstButton, RadioButton secondButton, ViewGroup secondGroup)
    {
        preference = homeStylePreference;
        firstContainer = firstGroup;
        firstRadio = firstButton;
        secondRadio = secondButton;
        secondContainer = secondGroup;
    }

    public final void onClick(View view)
    {
        ViewGroup container = firstContainer;
        HomeStylePreference homeStylePreference = preference;
        RadioButton firstButton = firstRadio;
        RadioButton secondButton = secondRadio;
        // The first pair is tested first, so a view found in both pairs would select the first
        // option.
        if(container == view || firstButton == view)
        {
            // Both buttons are set explicitly so exactly one stays checked.
            firstButton.setChecked(true);
            secondButton.setChecked(false);
            homeStylePreference.disableAllApps = false;
        } else
        if(secondContainer == view || secondButton == view)
        {
            homeStylePreference.disableAllApps = true;
            firstButton.setChecked(false);
            secondButton.setChecked(true);
            return;
        }
    }
}

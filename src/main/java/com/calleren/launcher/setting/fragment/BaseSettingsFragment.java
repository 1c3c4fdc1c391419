/*
 * Base preference fragment that supplies a shared layout, a title taken from its arguments, a
 * cached Activity context and hidden-state persistence across recreation. onSaveInstanceState
 * records whether the fragment is hidden, and onCreate re-applies that flag with a fragment
 * transaction. As a result, a fragment that was hidden before recreation comes back hidden.
 * Preference clicks that name a fragment go to the hosting Activity when it implements
 * OnPreferenceStartFragmentCallback.
 */
package com.calleren.launcher.setting.fragment;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.launcher.R;

public class BaseSettingsFragment extends PreferenceFragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Set in onCreate to the hosting Activity, and null until then.
     */
    public Context mContext;

    public BaseSettingsFragment() {}

    public String getTitle() {
        Bundle args = getArguments();
        if (args != null) {
            // Uses the title passed under the ":android:show_fragment_title" argument key; a null
            // or empty title falls back to the app_name string.
            String title = args.getString(":android:show_fragment_title");
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return getString(com.umeng.umzid.R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // A null bundle means a first creation, where no hidden flag was saved and the default
        // visibility stays.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_settings, container, false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference.getFragment() != null
                && getActivity() instanceof OnPreferenceStartFragmentCallback) {
            // The Activity decides how to show the preference's fragment, and its return value
            // becomes the click result.
            return ((OnPreferenceStartFragmentCallback) getActivity())
                    .onPreferenceStartFragment(this, preference);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate after recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * The int argument is neither stored nor used, so this builds the same state as the
     * no-argument constructor.
     */
    public BaseSettingsFragment(int i) {}
}

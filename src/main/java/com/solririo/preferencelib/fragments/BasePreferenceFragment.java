/*
 * Serves as a base PreferenceFragment that inflates a fixed list layout and stores the host
 * activity in mContext during onCreate. It takes its title from the fragment arguments and
 * forwards clicks on preferences that name a fragment to an activity implementing
 * OnPreferenceStartFragmentCallback.
 */
package com.solririo.preferencelib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.solririo.preferencelib.R;

@Keep
public class BasePreferenceFragment extends PreferenceFragment {
    /**
     * Stays null until onCreate runs.
     */
    public Context mContext;
    protected final Preference.OnPreferenceChangeListener CN = new PreferenceChangeAdapter(0);
    protected Preference.OnPreferenceClickListener declared = new PreferenceClickAdapter(0);

    public String getTitle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CharSequence title = bundle.getString(":android:show_fragment_title");
            // A missing or empty title falls back to the app name.
            if (!TextUtils.isEmpty(title)) {
                return title.toString();
            }
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Both conditions must hold. Otherwise the default handling applies, and the callback's
        // return value reports whether the click was handled.
        if (preference.getFragment() != null && getActivity() instanceof android.preference.PreferenceFragment.OnPreferenceStartFragmentCallback) {
            return ((android.preference.PreferenceFragment.OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}

/*
 * Click listener for gesture preferences that opens an app chooser from the fragment's activity
 * for the clicked preference. The mode given to the constructor selects a switch branch. Every
 * branch, including the default, makes the same call and returns false.
 */
package com.calleren.launcher.setting.fragment;

import android.preference.Preference;

public final class GesturePreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final GesturePreFragment fragment;
    /**
     * Only selects a switch branch, so any int, including values outside 0 to 8, gives the same
     * behavior.
     */
    public final int mode;

    public GesturePreferenceClickListener(GesturePreFragment preFragment, int mode) {
        this.mode = mode;
        this.fragment = preFragment;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 1:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 2:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 3:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 4:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 5:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 6:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 7:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
            case 8:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;

            default:
                GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
                return false;
        }
    }
}

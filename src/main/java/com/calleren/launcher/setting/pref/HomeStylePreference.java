/*
 * A preference whose view holds two rows, each with a radio button, for a home screen with or
 * without the all-apps screen. onCreateView reads pref_disable_allapps through PrefsHelper under
 * the current prefs name, and that flag decides which button starts checked and the value of
 * disableAllApps. One HomeStyleClickListener, given both rows and both buttons, then handles
 * clicks on all four views.
 */
package com.calleren.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calleren.launcher.R;

import prefs.PrefsHelper;

import app.settings.listeners.HomeStyleClickListener;

public class HomeStylePreference extends Preference  {

    /**
     * Holds the stored flag as read in the last onCreateView, and is false before that.
     */
    public boolean disableAllApps = false;

    public HomeStylePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStylePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);

        ViewGroup parentView1 = (ViewGroup) view.findViewById(R.id.with_all_apps_parent);
        ViewGroup parentView2 = (ViewGroup) view.findViewById(R.id.no_all_apps_parent);
        RadioButton disableAllAppsBtn = (RadioButton) view.findViewById(R.id.no_all_apps_btn);
        RadioButton enableAllAppsBtn = (RadioButton) view.findViewById(R.id.with_all_apps_btn);

        Context context = getContext();
        PrefsHelper helper = PrefsHelper.getInstance(context);
        String islandName = PrefsHelper.getPrefsName(context);
        // An absent key reads as false.
        if (helper.getBoolean(islandName, "pref_disable_allapps", false) ) {
            disableAllApps = true;
            enableAllAppsBtn.setChecked(true);
            disableAllAppsBtn.setChecked(false);
        } else {
            disableAllApps = false;
            enableAllAppsBtn.setChecked(false);
            disableAllAppsBtn.setChecked(true);
        }

        // One listener serves all four views, so a click on a row or its button goes to the same
        // handler.
        HomeStyleClickListener listener =
                new HomeStyleClickListener(this, parentView2, disableAllAppsBtn, enableAllAppsBtn, parentView1);
        parentView1.setOnClickListener(listener);
        enableAllAppsBtn.setOnClickListener(listener);
        parentView2.setOnClickListener(listener);
        disableAllAppsBtn.setOnClickListener(listener);
        return view;
    }
}

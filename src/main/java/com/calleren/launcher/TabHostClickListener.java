package com.calleren.launcher;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * Taps on the app drawer header. Mode 0: the first-run guide is dismissed for good. Mode 1: the
 * menu tip is dismissed and the menu opens. Mode 2 (the header title) and mode 3 (the menu
 * button) open or close the drawer menu.
 */
public final class TabHostClickListener implements View.OnClickListener {
    public final AppsCustomizeTabHost host;
    public final int mode;

    public TabHostClickListener(AppsCustomizeTabHost host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                if (host.guideView != null) {
                    host.guideView.setVisibility(View.GONE);
                }
                PreferenceManager.getDefaultSharedPreferences(host.context).edit()
                        .putBoolean("pref_show_drawer_guide_view", false).apply();
                break;
            case 1:
                if (host.hintView != null) {
                    host.hintView.setVisibility(View.GONE);
                }
                toggleMenu();
                break;
            default:
                toggleMenu();
                break;
        }
    }

    private void toggleMenu() {
        if (host.sortSpinner != null) {
            host.sortSpinner.togglePopup(host.sortSpinner);
        }
    }
}

/*
 * Appends the built-in theme entries for the current launcher build to the installed-themes list
 * that the base view loads, and binds that list to the grid through a preview adapter.
 * onThemesLoaded checks the build flags in a fixed order, and only the first flag that is true
 * adds its entries. Each entry is given its list index as its position and is registered in
 * packageIndexes under its package name. initAdapter wraps the same themes field that the base
 * view supplies, so entries added here appear in the grid that the adapter feeds.
 */
package com.calleren.launcher.theme;

import app.theme.ThemePreviewProvider;
import model.ThemeInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.welrovan.lib.theme.ThemeInstalledView;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;

import java.util.ArrayList;

public class MineThemeInstalledView extends ThemeInstalledView {
    public MineThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineThemeInstalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initAdapter() {
        // The adapter is handed both this view and the inherited themes list, so it works from the
        // same list that onThemesLoaded appends to.
        adapter = new ThemePreviewProvider(this, this.getContext(), this.themes);
        gridView.setAdapter(this.adapter);
    }

    @Override
    public final void onThemesLoaded(ArrayList themes) {
        Context context = getContext();
        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(context);
        perf.getInt("pref_theme_tab_init_type", 0);

        ThemeInfo info;

        // The branches are exclusive: the Super P build adds three entries, S9 adds four, S10 and
        // S22 share one branch of three, and Super13 adds two. If no flag is set, nothing is
        // appended.
        if (Utilities2.IS_SUPER_P_LAUNCHER) {
            info = new ThemeInfo();
            // The "13" argument is inserted into the format placeholder of the localized template.
            info.themeName = String.format(context.getString(R.string.theme_super13), "13");
            info.packageName = "com.calleren.launcher.androidL";
            // checkCurrentPackage receives the half-built info as well as the package name, and
            // its result becomes this entry's current-theme flag.
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.androidL", info);
            // The position is read before the add, so it equals the index the entry will occupy.
            // For example, with five loaded themes it gets position 5 and lands at index 5, and
            // packageIndexes then maps its package name to 5.
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_n);
            info.packageName = "com.calleren.launcher.androidN_1";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.androidN_1", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_native);
            // "native" is a plain key rather than an installed package name, but it is registered
            // in packageIndexes the same way as the others.
            info.packageName = "native";
            info.currentTheme = checkCurrentPackage("native", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

        } else if (Utilities2.IS_S9_LAUNCHER) {
            info = new ThemeInfo();
            info.themeName = String.format(context.getString(R.string.theme_super13_s), "13");
            info.packageName = "com.calleren.launcher.android.S";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.android.S", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = String.format(context.getString(R.string.theme_super13_s_unity), "13");
            info.packageName = "com.calleren.launcher.android.S.unity";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.android.S.unity", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_n);
            info.packageName = "com.calleren.launcher.androidN_1";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.androidN_1", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_native);
            info.packageName = "native";
            info.currentTheme = checkCurrentPackage("native", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

        } else if (Utilities2.IS_S10_LAUNCHER || Utilities2.IS_S22_LAUNCHER) {
            info = new ThemeInfo();
            info.themeName = String.format(context.getString(R.string.theme_super13_s_unity), "13");
            info.packageName = "com.calleren.launcher.android.S.unity";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.android.S.unity", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_n);
            info.packageName = "com.calleren.launcher.androidN_1";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.androidN_1", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            info.themeName = context.getString(R.string.theme_super13_native);
            info.packageName = "native";
            info.currentTheme = checkCurrentPackage("native", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

        } else if (Utilities2.IS_SUPER13_LAUNCHER) {
            info = new ThemeInfo();
            info.themeName = String.format(context.getString(R.string.theme_super13), "13");
            info.packageName = "com.calleren.launcher.androidL";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.androidL", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);

            info = new ThemeInfo();
            // Unlike the other branches, this name is read through getResources() instead of the
            // captured context.
            info.themeName = getResources().getString(R.string.auto_adapter_wallpaper_theme_name);
            info.packageName = "com.calleren.launcher.wallpaper_adapter";
            info.currentTheme = checkCurrentPackage("com.calleren.launcher.wallpaper_adapter", info);
            info.position = themes.size();
            themes.add(info);
            packageIndexes.put(info.packageName, info.position);
        }
    }
}

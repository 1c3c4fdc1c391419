/*
 * Saves a color chosen in a preference to shared preferences, with kind picking the target. Kind 0
 * treats the group as an EditModePagedView and stores the desktop color under a fixed key. Any
 * other kind treats the group as a Folder, stores a per-folder color and redraws the folder. Both
 * paths return true, so the preference keeps the new value.
 */
package com.calleren.launcher;

import android.content.Context;
import android.preference.Preference;
import android.view.ViewGroup;

import prefs.PrefsHelper;
import app.util2.MathStringUtils;

public final class ColorPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final ViewGroup group;

    public ColorPreferenceListener(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 0:
                Launcher launcher = ((EditModePagedView) group).launcher2;
                // newValue must be an Integer; any other type throws ClassCastException here.
                int color = (Integer) newValue;
                Context context2 = launcher;
                PrefsHelper.getInstance(context2).putInt(
                        color,
                        PrefsHelper.getPrefs(context2),
                        "pref_desktop_kk_color_wallpaper"
                );
                return true;
            default:
                color = (Integer) newValue;
                Folder folder = (Folder) group;
                Context context = folder.getContext();
                long folderId = folder.folderInfo.id;
                // The key is derived from the prefix and this folder's id, so each folder keeps
                // its own stored color.
                PrefsHelper.getInstance(context)
                        .putInt(color, PrefsHelper.getPrefs(context), MathStringUtils.proportion9("pref_folder_background_color_", folderId));

                folder.updateColorTheme(color);
                FolderIcon folderIcon = folder.folderIcon;
                // The folder icon is invalidated only when it exists and the static One UI style
                // flag is set. The folder itself is invalidated in every case.
                if (folderIcon != null) {
                    boolean enableOneUi = Folder.isOneUiStyle;
                    if (enableOneUi) {
                        folderIcon.invalidate();
                    }
                }
                folder.invalidate();
                return true;
        }
    }
}

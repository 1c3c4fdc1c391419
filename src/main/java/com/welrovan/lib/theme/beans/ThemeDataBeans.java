package com.welrovan.lib.theme.beans;

import java.io.Serializable;

/**
 * The theme a ThemePreviewActivity shows, passed in its "theme_data" extra. mThemeName is also the
 * name of the theme's folder under the ThemePlay directory (and the folder a download unpacks to);
 * mPackageName is the theme package (an installed theme APK, or the store entry's package name).
 */
public class ThemeDataBeans implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mThemeName;
    public String mPackageName;
    /** Banner picture shown, blurred, while a store theme is not downloaded yet. */
    public String mPreviewUrl;
    /** Where the store theme's archive is downloaded from. */
    public String mDownloadUrl;
    /** A store theme (downloaded into the ThemePlay directory) rather than an installed one. */
    public boolean mIsOnline;

    public String getName() {
        return mThemeName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getUrl() {
        return mDownloadUrl;
    }
}

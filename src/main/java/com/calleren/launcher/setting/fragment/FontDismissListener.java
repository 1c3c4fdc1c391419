/*
 * Clears the shared FontLoader's isLoading flag whenever the font-scan dialog is dismissed,
 * undoing the true that showFontDialog sets before the scan starts.
 */
package com.calleren.launcher.setting.fragment;

import android.content.DialogInterface;

import fonts.FontLoader;

public final class FontDismissListener implements DialogInterface.OnDismissListener {
    public final FontLoader fontLoader;

    public FontDismissListener(FontLoader fontLoader) {
        this.fontLoader = fontLoader;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fontLoader.isLoading = false;
    }
}

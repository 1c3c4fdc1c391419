/*
 * Click listener keyed by a mode: on click, mode 0 takes no action, and any other mode reads
 * ThemePreviewActivity.themeList.
 */
package com.calleren.launcher;

import android.view.View;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.util.ArrayList;

public final class ThemeClickListener implements View.OnClickListener {

    public final int mode;

    public ThemeClickListener(int mode) {
        this.mode = mode;
    }

    private final void handleClick(View v) {
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                break;
            default:
                ArrayList themeInfos = ThemePreviewActivity.themeList;
                break;
        }
    }
}

package com.android.wallpaper.picker;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the wallpaper preview screens: canShowDialog tells whether a dialog fragment may be shown
 * now, that is after the fragments resumed and before the state is saved.
 */
public class BasePreviewActivity extends FragmentActivity {
    public boolean canShowDialog;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        canShowDialog = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        canShowDialog = false;
        super.onSaveInstanceState(outState);
    }
}

package com.liblauncher.launcherguide;

import android.app.Activity;
import android.os.Bundle;

import app.tasks.DispatchRunnable;

/**
 * Invisible helper screen of the default-launcher guide: starting it brings the app's task to the
 * front, and it closes itself as soon as its window is up (DispatchRunnable type 2).
 */
public class BringToFrontActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new DispatchRunnable(this, 2));
    }
}

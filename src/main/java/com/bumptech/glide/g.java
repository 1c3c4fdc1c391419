package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calleren.launcher.LauncherApplication;

/**
 * App helper (not part of Glide): device-state checks made with the process-wide application.
 */
public final class g {

    private g() {
    }

    /** True when the device has a connected network; false before the application exists. */
    public static boolean H() {
        Context context = LauncherApplication.instance;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

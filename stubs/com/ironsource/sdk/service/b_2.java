// Stand-in for IronSource's device-data collector: the device's model and Android version.
package com.ironsource.sdk.service;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    private b_2() {
    }

    public static JSONObject a(Context context) throws JSONException {
        return new JSONObject().put("deviceModel", Build.MODEL).put("deviceOSVersion", Build.VERSION.SDK_INT);
    }
}

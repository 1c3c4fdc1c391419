// Stand-in for IronSource's parameter helpers: custom parameters as one JSON text.
package com.ironsource.sdk.service;

import java.util.Map;

import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    public static String c(Map<String, String> params) {
        return params == null ? "" : new JSONObject(params).toString();
    }
}

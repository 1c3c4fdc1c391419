// Stand-in for IronSource's configuration service: keeps the device data it is given.
package com.ironsource.sdk.service;

import org.json.JSONObject;

public final class d_2 {
    public JSONObject data;

    public void a(JSONObject deviceData) {
        data = deviceData;
    }
}

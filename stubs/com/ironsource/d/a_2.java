// Stand-in for IronSource's connection helpers, read from Android's ConnectivityManager.
package com.ironsource.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private a_2() {
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The active network, or null when there is none. */
    public static Network b(Context context) {
        return manager(context).getActiveNetwork();
    }

    /** The active connection's type: "wifi", "cellular", "ethernet", "other" or "none". */
    public static String a(Context context) {
        return a(b(context), context);
    }

    /** The given network's connection type, "none" for no network. */
    public static String a(Network network, Context context) {
        NetworkCapabilities capabilities = network == null ? null : manager(context).getNetworkCapabilities(network);
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** The given network's properties: whether it is metered and validated. */
    public static JSONObject a(Context context, Network network) {
        JSONObject properties = new JSONObject();
        NetworkCapabilities capabilities = network == null ? null : manager(context).getNetworkCapabilities(network);
        if (capabilities != null) {
            try {
                properties.put("metered", !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
                properties.put("validated", capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
            } catch (JSONException ignored) {
                // put with a non-null key and a boolean never throws
            }
        }
        return properties;
    }
}

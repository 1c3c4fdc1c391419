// Stand-in for IronSource's product-type naming of an ad instance.
package com.ironsource.sdk;

public final class d_2 {
    private d_2() {
    }

    public static String a(b_2 data) {
        return data.a() ? "Banner" : "Interstitial";
    }
}

// Stand-in for IronSource's device-info helpers. The advertising-id service isn't here, so the
// advertising id (C) and the limit-ad-tracking flag (D) are unknown: null.
package com.ironsource.environment;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static String C(Context context) {
        return null;
    }

    public static String D(Context context) {
        return null;
    }
}

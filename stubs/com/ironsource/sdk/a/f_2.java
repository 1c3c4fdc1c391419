// Stand-in for IronSource's event reporter. Analytics record nothing here.
package com.ironsource.sdk.a;

import java.util.Map;

public final class f_2 {
    private f_2() {
    }

    public static void a(h_2 event, Map<String, Object> data) {
    }
}

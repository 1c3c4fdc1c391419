// Stand-in for IronSource's ad-instance data: whether it is a banner (a()), its custom parameters
// (b), its demand source (c) and its bidding (d) and one-flow (h) flags.
package com.ironsource.sdk;

import java.util.Map;

public final class b_2 {
    public boolean banner;
    public Map<String, String> b;
    public String c;
    public boolean d;
    public boolean h;

    public boolean a() {
        return banner;
    }
}

// Stand-in for IronSource's ad-unit types.
package com.ironsource.sdk.g;

public final class d_2 {
    private d_2() {
    }

    public enum e {
        Banner, Interstitial
    }
}

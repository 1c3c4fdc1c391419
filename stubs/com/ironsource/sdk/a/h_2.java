// Stand-in for IronSource's analytics events: an interstitial load (h) and a banner load (m).
package com.ironsource.sdk.a;

public enum h_2 {
    h, m
}

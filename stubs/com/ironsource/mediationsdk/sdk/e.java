// Stand-in for IronSource's listener holder: the app's rewarded-video (a), interstitial (b),
// offerwall (c) and segment (d) listeners, which the SDK's callback runnables call.
package com.ironsource.mediationsdk.sdk;

public final class e {
    public RewardedVideoListener a;
    public InterstitialListener b;
    public OfferwallListener c;
    public SegmentListener d;
}

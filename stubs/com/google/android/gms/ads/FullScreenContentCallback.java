// Stand-in for Google Mobile Ads' FullScreenContentCallback: show and dismiss events of a
// full-screen ad. The stand-in never fills an ad, so these are never called by it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

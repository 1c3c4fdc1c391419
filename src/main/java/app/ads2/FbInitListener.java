/*
 * Listener for Audience Network initialization that ignores the result.
 */
package app.ads2;

import com.facebook.ads.AudienceNetworkAds;

public final class FbInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
    }
}

// Stand-in for Facebook Audience Network's AudienceNetworkAds: only its init listener types are
// used here.
package com.facebook.ads;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
    }
}

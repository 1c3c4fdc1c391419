// Stand-in for Google Mobile Ads' AdRequest: an ad request with no targeting. No request leaves
// this machine; every load made with it reports ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports to its callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

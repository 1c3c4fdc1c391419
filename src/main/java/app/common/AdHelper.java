package app.common;

import android.app.Activity;

/** Called by DockLoadTask type 0 after an ad was shown or requested. */
public final class AdHelper {
    private AdHelper() {
    }

    public static void afterAd(Activity activity) {
        // Nothing in the code tells what runs after the ad: no work.
    }
}

/*
 * Reads two values from the context through helper h_2 and passes each non-empty one to the
 * callback under its own key. After that, the callback's b flag is cleared, whether or not the
 * reads succeeded.
 */
package app.ads.info;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.h_2;

public final class AdvertisingIdTask implements Runnable {

    public Context context;
    public com.ironsource.environment.c.b_2 callback;

    @Override
    public final void run() {
        try {
            if (context != null) {
                String googleAdvertisingId = h_2.C(context);
                if (!TextUtils.isEmpty(googleAdvertisingId)) {
                    callback.b("gaid", googleAdvertisingId);
                }

                String optOutEnabled = h_2.D(context);
                if (!TextUtils.isEmpty(optOutEnabled)) {
                    // parseBoolean returns true only for "true" in any letter case. Any other
                    // non-empty text is passed on as false.
                    boolean optBoolean = Boolean.parseBoolean(optOutEnabled);
                    callback.b("lat", optBoolean);
                }
            }

        } catch (Exception ex) {
        }

        // This line runs after the try block, so the flag is cleared even when context is null or
        // a read throws. callback must therefore be set before run is called.
        callback.b.set(false);
    }
}

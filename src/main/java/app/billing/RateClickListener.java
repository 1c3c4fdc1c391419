/*
 * Click handler that opens the store listing for the app's own package and stamps the click time
 * into a static field: rateActionTime for type 0, otherRateActionTime for any other type.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public final class RateClickListener implements View.OnClickListener {
    public final int type;
    public final Activity context;

    public RateClickListener(Activity activity, int i) {
        this.type = i;
        this.context = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                com.bumptech.glide.LauncherUtils2Kt.openMarket(this.context, this.context.getPackageName());

                // Set only after openMarket returns, in wall-clock milliseconds; if openMarket
                // throws, no time is stored.
                com.bumptech.glide.SystemHelpers.rateActionTime = System.currentTimeMillis();
                return;
            default:
                com.bumptech.glide.LauncherUtils2Kt.openMarket(this.context, this.context.getPackageName());
                com.bumptech.glide.SystemHelpers.otherRateActionTime = System.currentTimeMillis();
                return;
        }
    }
}

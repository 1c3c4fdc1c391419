/*
 * Runnable that passes its stored error to onInterstitialAdShowFailed on the listener's b field;
 * listener must be set before run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.e;

public final class InterstitialShowFailedNotifier implements Runnable {
    public IronSourceError error;
    public e listener;

    @Override
    public final void run() {
        this.listener.b.onInterstitialAdShowFailed(error);
    }
}

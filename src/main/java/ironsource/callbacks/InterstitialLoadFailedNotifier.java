/*
 * Runnable that passes its stored error to onInterstitialAdLoadFailed on the listener's b field;
 * listener must be set before run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.e;

public final class InterstitialLoadFailedNotifier implements Runnable {
    public IronSourceError error;
    public e listener;

    @Override
    public final void run() {
        this.listener.b.onInterstitialAdLoadFailed(error);
    }
}

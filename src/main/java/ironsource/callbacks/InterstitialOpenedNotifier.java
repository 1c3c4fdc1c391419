/*
 * Runnable that calls onInterstitialAdOpened on the listener's b field when run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.sdk.e;

public final class InterstitialOpenedNotifier implements Runnable {
    public e listener;

    @Override
    public final void run() {
        this.listener.b.onInterstitialAdOpened();
    }
}

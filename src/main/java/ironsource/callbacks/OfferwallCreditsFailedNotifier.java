/*
 * Runnable that passes its stored error to onGetOfferwallCreditsFailed on the listener's c field;
 * listener must be set before run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.e;

public final class OfferwallCreditsFailedNotifier implements Runnable {
    public IronSourceError error;
    public e listener;

    @Override
    public final void run() {
        this.listener.c.onGetOfferwallCreditsFailed(error);
    }
}

/*
 * Runnable that calls onOfferwallClosed on the listener's c field when run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.sdk.e;

public final class OfferwallClosedNotifier implements Runnable {
    public e listener;

    @Override
    public final void run() {
        this.listener.c.onOfferwallClosed();
    }
}

/*
 * Runnable that reports its available flag through onOfferwallAvailable on the listener's c field.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.sdk.e;

public final class OfferwallAvailableNotifier implements Runnable {
    public boolean available;
    public e listener;

    @Override
    public final void run() {
        this.listener.c.onOfferwallAvailable(this.available);
    }
}

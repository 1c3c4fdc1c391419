/*
 * Runnable that reports its available flag through onRewardedVideoAvailabilityChanged on the
 * listener's a field.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.sdk.e;

public final class RewardedVideoAvailabilityNotifier implements Runnable {
    public boolean available;
    public e listener;

    @Override
    public final void run() {
        this.listener.a.onRewardedVideoAvailabilityChanged(this.available);
    }
}

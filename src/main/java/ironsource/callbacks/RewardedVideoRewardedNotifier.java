/*
 * Runnable that passes its stored placement to onRewardedVideoAdRewarded on the listener's a
 * field; listener must be set before run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.e;

public final class RewardedVideoRewardedNotifier implements Runnable {
    public Placement placement;
    public e listener;

    @Override
    public final void run() {
        this.listener.a.onRewardedVideoAdRewarded(this.placement);
    }
}

/*
 * Runnable that calls onRewardedVideoAdStarted on the listener's a field when run.
 */
package ironsource.callbacks;

import com.ironsource.mediationsdk.sdk.e;

public final class RewardedVideoStartedNotifier implements Runnable {
    public e listener;

    @Override
    public final void run() {
        this.listener.a.onRewardedVideoAdStarted();
    }
}

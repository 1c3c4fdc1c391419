/*
 * Receives IronSource mediation callbacks for interstitial, offerwall and rewarded video ads in
 * one lazily created singleton, and offers a static helper that shows an interstitial when
 * allowed. showInterstitialIfReady does nothing unless autoShowEnabled is set, and then shows an
 * ad only when the SDK reports one loaded and the placement is not capped. When an interstitial
 * closes, onInterstitialAdClosed asks the SDK to load another if none is ready, so a later
 * showInterstitialIfReady call can find one. Most other callbacks have empty bodies or only turn
 * their argument into a string.
 */
package ads.manager;

import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Objects;

public final class IronSourceAdsManager
        implements InterstitialListener, OfferwallListener, RewardedVideoListener {
    /**
     * Stays null until the first getInstance call, which then keeps the created object here.
     */
    public static IronSourceAdsManager instance = null;

    /**
     * Gate for showInterstitialIfReady: while false, which is the default, that method returns at
     * once whatever the SDK state.
     */
    public static boolean autoShowEnabled = false;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static IronSourceAdsManager getInstance() {
        if (instance == null) {
            instance = new IronSourceAdsManager();
        }
        return instance;
    }

    public static void showInterstitialIfReady() {
        if (!autoShowEnabled) return;

        IronSource.isInterstitialPlacementCapped(null);

        // Both checks must pass before anything is shown: an interstitial must be loaded and the
        // placement must not be capped.
        if (IronSource.isInterstitialReady()) {
            if (!IronSource.isInterstitialPlacementCapped(null)) {
                // TextUtils.isEmpty returns true for null, so the no-argument showInterstitial is
                // the call made here.
                if (TextUtils.isEmpty(null)) {
                    IronSource.showInterstitial();
                } else {
                    IronSource.showInterstitial((String) null);
                }
            }
        }
    }

    @Override
    public final void onInterstitialAdReady() {
    }

    @Override
    public final void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onInterstitialAdOpened() {
    }

    @Override
    public final void onInterstitialAdShowSucceeded() {
    }

    @Override
    public final void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onInterstitialAdClicked() {
    }

    @Override
    public final void onInterstitialAdClosed() {
        // Loads only when no interstitial is ready, so a closed ad is followed by a fresh load
        // without requesting a second one on top of a ready ad.
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public final boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        // Returns false for every credit event, ignoring the credit counts and the flag.
        return false;
    }

    @Override
    public final void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onOfferwallAvailable(boolean available) {
    }

    @Override
    public final void onOfferwallOpened() {
    }

    @Override
    public final void onOfferwallShowFailed(IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onOfferwallClosed() {
    }

    @Override
    public final void onRewardedVideoAvailabilityChanged(boolean available) {
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoAdClosed() {
    }

    @Override
    public final void onRewardedVideoAdStarted() {
    }

    @Override
    public final void onRewardedVideoAdEnded() {
    }

    @Override
    public final void onRewardedVideoAdRewarded(Placement placement) {
        Objects.toString(placement);
    }

    @Override
    public final void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Objects.toString(ironSourceError);
    }

    @Override
    public final void onRewardedVideoAdClicked(Placement placement) {
        Objects.toString(placement);
    }
}

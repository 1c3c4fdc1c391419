// Stand-in for Facebook Audience Network's InterstitialAd: an interstitial that never fills.
// loadAd reports AdError.NO_FILL (1001, "No Fill") to the config's listener on the main thread,
// and isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /**
     * The context and placement id are ignored here; the real InterstitialAd uses the placement id
     * to choose which ads it requests.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new ConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener listener = ((Config) config).listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
    }

    public interface InterstitialLoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialLoadAdConfig build();
    }

    private static final class Config implements InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        Config(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    private static final class ConfigBuilder implements InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return new Config(listener);
        }
    }
}

/*
 * Receives the Google Mobile Ads initialization result and only turns the per-adapter status map
 * into a string, with no other effect on ad state.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public final class AdMobInitListener implements
        OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Objects.toString(initializationStatus.getAdapterStatusMap());
    }
}

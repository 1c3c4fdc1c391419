/*
 * Overrides the four abstract hooks of AdManager with empty bodies: d returns null for any
 * context, while g, h and i ignore their arguments and do nothing.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.AdManager;
import com.calleren.launcher.Launcher;

public final class DefaultLauncherExtension extends AdManager {
    @Override
    public final AdSlot d(Context context) {
        return null;
    }

    @Override
    public final void g(AdSlot overlay, Activity activity, ViewGroup container) {
    }

    @Override
    public final void h(Context context) {
    }

    @Override
    public final void i(Launcher launcher) {
    }
}

package app.sidebar;

import prefs.PrefsHelper;
import util.ChangeListener;

import java.util.HashMap;

public final class WifiChangeListener implements ChangeListener {
    public final SidebarToggleView owner;

    public WifiChangeListener(SidebarToggleView sidebarToggleView) {
        this.owner = sidebarToggleView;
    }

    @Override
    public final void onChange() {
        // Wi-Fi counts as on when DeviceHelpers.availableNetworks is null or any value in its
        // valueMap equals "wifi". The result is posted so the owner is updated on its UI thread.
        boolean wifiEnabled;
        boolean mobileDataOn = com.bumptech.glide.DeviceHelpers.isMobileDataEnabled();
        PrefsHelper prefsHelper = com.bumptech.glide.DeviceHelpers.availableNetworks;
        if (prefsHelper == null) {
            wifiEnabled = true;
        } else {
            wifiEnabled = ((HashMap) prefsHelper.valueMap).containsValue("wifi");
        }
        this.owner.post(new ShapeSource(this, mobileDataOn, wifiEnabled));
    }
}

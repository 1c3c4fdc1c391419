/*
 * Reads in the background whether mobile data and Wi-Fi are on, then sets the selected state of a
 * SidebarToggleView's data and Wi-Fi buttons on the main thread. The view is reached through
 * ownerRef, which must be set before the task executes. If the view has been collected, both steps
 * do nothing. A failure while reading leaves the flags at the values the creator gave them.
 */
package app.sidebar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import prefs.PrefsHelper;
import util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class NetworkStateTask extends AsyncTask<Void, Integer, Void> {
    public boolean mobileDataOn;
    /**
     * Weak, so a pending task does not keep a removed sidebar view alive.
     */
    public WeakReference<SidebarToggleView> ownerRef;
    public boolean wifiOn;

    public NetworkStateTask() {
    }

    @Override
    protected final Void doInBackground(Void... voidArr) {
        boolean wifiConnected;
        boolean mobileConnected;
        boolean wifiEnabled;
        SidebarToggleView sidebarToggleView = (SidebarToggleView) this.ownerRef.get();
        if (sidebarToggleView == null) {
            return null;
        }
        try {
            // Same rule as WifiChangeListener: Wi-Fi is on when DeviceHelpers.availableNetworks is
            // null or some value in its valueMap is "wifi".
            if (DensityUtil.useNetworkHelper) {
                this.mobileDataOn = com.bumptech.glide.DeviceHelpers.isMobileDataEnabled();
                PrefsHelper prefsHelper = com.bumptech.glide.DeviceHelpers.availableNetworks;
                if (prefsHelper == null) {
                    wifiEnabled = true;
                } else {
                    wifiEnabled = ((HashMap) prefsHelper.valueMap).containsValue("wifi");
                }
                this.wifiOn = wifiEnabled;
            } else {
                // Without the helper, state comes from ConnectivityManager. getMobileDataEnabled
                // is reached by reflection because it is not in the public API; if that call
                // fails, it only prints and mobileDataOn keeps its value.
                ConnectivityManager connectivityManager = (ConnectivityManager) sidebarToggleView.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    this.mobileDataOn = ((Boolean) connectivityManager.getClass().getMethod("getMobileDataEnabled", (Class[]) null).invoke(connectivityManager, new Object[0])).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the setting reads off or could not be read, fall back to whether network
                // type 0 (TYPE_MOBILE) is connected or connecting.
                if (!this.mobileDataOn) {
                    if (connectivityManager.getNetworkInfo(0) != null && connectivityManager.getNetworkInfo(0).isConnectedOrConnecting()) {
                        mobileConnected = true;
                    } else {
                        mobileConnected = false;
                    }
                    this.mobileDataOn = mobileConnected;
                }
                // Wi-Fi counts as on only when network type 1 (TYPE_WIFI) is actually connected. A
                // null NetworkInfo throws into the outer catch, and wifiOn keeps its earlier
                // value.
                if (((ConnectivityManager) sidebarToggleView.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1).isConnected()) {
                    wifiConnected = true;
                } else {
                    wifiConnected = false;
                }
                this.wifiOn = wifiConnected;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground. The reference is checked again because the
        // view may be gone by now, and a missing button is absorbed by the catch.
        SidebarToggleView sidebarToggleView = (SidebarToggleView) this.ownerRef.get();
        if (sidebarToggleView != null) {
            try {
                sidebarToggleView.dataButton.setSelected(this.mobileDataOn);
                sidebarToggleView.wifiButton.setSelected(this.wifiOn);
            } catch (Exception e) {
            }
        }
    }
}

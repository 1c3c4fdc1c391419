/*
 * Runs one launcher startup step chosen by action. Action 0 records the version code and install
 * time when AppUtils reports a legacy version. Action 1 sets up IronSource interstitial, offerwall
 * and rewarded video listeners and initialises it once. Action 2 schedules action 3 on TaskRunner
 * when AppUtils says ads should not be shown. Any other value creates the AdManager singleton if
 * it is absent and loads an interstitial when none is ready.
 */
package com.calleren.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import ads.manager.IronSourceAdsManager;
import app.util.AppUtils;
import com.ironsource.mediationsdk.IronSource;
import util.TaskRunner;
import prefs.PrefsHelper;

public final class LauncherStartupTask implements Runnable {
    public final int action;
    public final Launcher launcher;

    public LauncherStartupTask(Launcher launcher, int action)
    {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        Launcher launcher = this.launcher;
        switch (action) {
            case 0:
                BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
                launcher.getClass();
                if (AppUtils.isLegacyVersion(launcher)) {
                    int versionCode = AppUtils.getVersionCode(launcher);
                    PrefsHelper prefsHelper = PrefsHelper.getInstance(launcher);
                    // All three writes target the same named preferences file; the install time
                    // goes through an editor that is then committed.
                    prefsHelper.putInt(versionCode, PrefsHelper.getPrefsName(launcher), "key_primary_version");
                    String str1 = PrefsHelper.getPrefsName(launcher);
                    long currentTimeMillis = System.currentTimeMillis();
                    PrefsHelper.putLong(prefsHelper.edit(str1), "key_current_version_install_time", currentTimeMillis);
                    prefsHelper.commit(PrefsHelper.getPrefsName(launcher));
                }
                break;
            case 1:
                defaultIcon = Launcher.defaultIconDrawable;
                launcher.getClass();
                IronSourceAdsManager ironSourceAdsManager = IronSourceAdsManager.getInstance();
                IronSource.AD_UNIT[] adUnits = new IronSource.AD_UNIT[1];
                adUnits[0] = IronSource.AD_UNIT.INTERSTITIAL;
                ironSourceAdsManager.getClass();
                // autoShowEnabled works as a done flag: init is skipped once it is set, when
                // FEATURE_FLAG_M is off, or when the key string is empty.
                if (IronSourceAdsManager.autoShowEnabled || !Utilities2.FEATURE_FLAG_M || TextUtils.isEmpty("YOUR_IRONSOURCE_APP_KEY")) {
                    break;
                }
                IronSource.setInterstitialListener(ironSourceAdsManager);
                IronSource.setOfferwallListener(ironSourceAdsManager);
                IronSource.setRewardedVideoListener(ironSourceAdsManager);
                IronSource.init(launcher, "YOUR_IRONSOURCE_APP_KEY", adUnits);
                adUnits.toString();
                // Set only after init, so later runs of action 1 stop at the check above.
                IronSourceAdsManager.autoShowEnabled = true;
                break;
            case 2:
                defaultIcon = Launcher.defaultIconDrawable;
                launcher.getClass();
                if (!AppUtils.shouldShowAds(launcher)) {
                    TaskRunner.execute(new LauncherStartupTask(launcher, 3));
                }
                break;
            default:
                defaultIcon = Launcher.defaultIconDrawable;
                launcher.getClass();

                // The singleton is created only when absent; if the constructor throws, instance
                // stays null, instanceCreated is left unchanged, and getInstance is still called
                // below.
                if (com.android.billingclient.api.AdManager.instance == null) {
                    try {
                        com.android.billingclient.api.AdManager.instance = new com.android.billingclient.api.AdManager(launcher);
                        com.android.billingclient.api.AdManager.instanceCreated = true;
                    } catch (Exception e) {
                    }
                }
                com.android.billingclient.api.AdManager.getInstance(launcher).i(launcher);

                IronSourceAdsManager.getInstance().getClass();
                // Requests a new interstitial only when none is ready.
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                }

        }

    }
}

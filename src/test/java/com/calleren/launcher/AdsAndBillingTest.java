/*
 * Drives the ad manager and the billing manager the way the launcher calls them, then inspects
 * their state once the main looper has run its posted work. AdManager keeps its shared instance
 * and its SDK-initialised flag in static fields. setUp and tearDown reset those fields, and
 * tearDown also clears any purchases the tests added, so no test sees another's manager or
 * purchases. The ad tests read the first slot's load state and a daily counter. The billing tests
 * record what BillingManager reports through the Screen callback.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.util.AppUtils;

import java.util.ArrayList;

/** The ad and billing stand-ins as the launcher's own code drives them: nothing fills, nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both statics are reset before each test, so every test starts with no shared manager and
        // the SDK marked as not initialised.
        AdManager.instance = null;
        AdManager.sdkInitialized = false;
    }

    @After
    public void tearDown() {
        // Purchases queued with addPurchaseForTest are dropped here, so a later test's
        // BillingManager finds none.
        BillingClient.clearPurchasesForTest();
        AdManager.instance = null;
    }

    /** LauncherStartupTask's ad start: the interstitial request runs its no-fill branch. */
    @Test
    public void startupAdRequestEndsInTheNoFillBranch() {
        AdManager manager = new AdManager(app);
        // The test installs its own manager as the shared instance, so the call through
        // getInstance is expected to reach the manager whose slots are checked below.
        AdManager.instance = manager;
        AdManager.getInstance(app).i(null);
        // The load result arrives through work posted to the main looper, so the assertions only
        // hold after idling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdManager.sdkInitialized);
        // The first slot records the failed load: state "fail", no interstitial, one no-fill
        // request counted for the day, and d(app) hands back nothing.
        AdMobBean slot = (AdMobBean) manager.slots.get(0);
        assertEquals("fail", slot.loadState);
        assertNull(slot.interstitialAd);
        assertEquals(1, AdManager.getDailyCount(app, "daily_req_ad_no_filled"));
        assertNull(manager.d(app));
    }

    /** A prime user gets no ad request at all. */
    @Test
    public void primeUserRequestsNoAds() {
        // commit writes the flag synchronously, before the manager is built. The SDK then stays
        // uninitialised and the slot stays "none".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_purchased", true).commit();
        AdManager manager = new AdManager(app);
        AdManager.instance = manager;
        AdManager.getInstance(app).i(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdManager.sdkInitialized);
        assertEquals("none", ((AdMobBean) manager.slots.get(0)).loadState);
    }

    /** What UpgradePrimeDialogActivity receives from its BillingManager. */
    private static final class Screen implements BillingCallback {
        /**
         * Set by onBillingSetup once the billing connection is ready.
         */
        boolean setUp;
        /**
         * Stays null until onPurchasesLoaded runs, so the isEmpty checks below also prove that the
         * callback came.
         */
        ArrayList<?> purchases;

        @Override
        public void onPurchasesLoaded(ArrayList list) {
            purchases = list;
        }

        @Override
        public void onBillingSetup() {
            setUp = true;
        }
    }

    /** The upgrade screen's BillingManager connects and reports that nothing was bought. */
    @Test
    public void billingReportsNothingBought() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        // The manager is not kept. Its results reach the test only through the screen callback.
        new BillingManager(activity, screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.setUp);
        assertTrue(screen.purchases.isEmpty());
        assertFalse(AppUtils.shouldShowAds(activity));
    }

    /** A purchase whose signature can't be checked (the app holds no key) is not taken as bought. */
    @Test
    public void unverifiablePurchaseKeepsThePrimeGateClosed() throws Exception {
        // The purchase is queued before the manager connects, so the purchase query returns it.
        // The test expects it to be dropped and the list to stay empty.
        BillingClient.addPurchaseForTest(BillingClient.ProductType.INAPP, new Purchase(
                "{\"productIds\":[\"super_s9_prime\"],\"purchaseState\":1,\"purchaseToken\":\"t\"}", "sig"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        new BillingManager(activity, screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.purchases.isEmpty());
        assertFalse(AppUtils.shouldShowAds(activity));
    }
}

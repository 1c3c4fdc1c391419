package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The launcher's own start tasks (CellCallback 5, LauncherStartupTask): version record, purchase check, the startup ad request. */
// The new user's start runs first: PrefsHelper, a process-wide singleton, keeps the first test's files.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTasksTest extends HomeJob {

    /** The start tasks run on the start worker (then billing's on the task pool): waits until it has run them. */
    private static void awaitStartTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        com.bumptech.glide.SystemHelpers.runOnBackgroundThread(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            HomeStart.settle();
        }
    }

    @Before
    public void noAdManagerYet() {
        // A fresh process: the ad manager and its request flag are statics.
        AdManager.instance = null;
        AdManager.sdkInitialized = false;
    }

    @Test
    public void aNewUsersStartChecksPurchasesAndItsAdRequestEndsInNoFill() throws Exception {
        Launcher launcher = startHome();
        awaitStartTasks();
        for (int i = 0; i < 100 && (AdManager.instance == null || !AdManager.sdkInitialized); i++) {
            Thread.sleep(50);
            HomeStart.settle();
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).contains("key_current_version_install_time"));
        assertNotNull(AdManager.instance);
        assertTrue(AdManager.sdkInitialized);
        assertEquals("fail", ((AdMobBean) AdManager.instance.slots.get(0)).loadState);
        assertEquals(1, AdManager.getDailyCount(launcher, "daily_req_ad_no_filled"));
        assertTrue(launcher.billingConnected);
        assertFalse(Launcher.hasPremium);
    }

    @Test
    public void aPrimeUsersStartRequestsNoAds() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_purchased", true).commit();
        startHome();
        awaitStartTasks();
        assertNull(AdManager.instance);
        assertFalse(AdManager.sdkInitialized);
    }
}

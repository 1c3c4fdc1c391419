package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.drawable2.MultiTypeHolder;
import app.teaching.BackgroundTask;
import app.wallpaper.WallpaperHelper;
import net.dralafen.keys.ResourceKey;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.p;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u;
import com.android.billingclient.api.w_2;
import com.android.wallpaper.module.AppUtils;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.calleren.launcher.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Owns the billing client and the details and purchase caches. Construction starts a connection
 * immediately.
 */
public final class BillingManager {
    public final Activity activity;
    public final BillingCallback listener;
    public final ArrayList validPurchases = new ArrayList<>();
    public boolean showToast;
    public final a_2 billingClient;
    public boolean ready;
    public final ArrayList inAppDetails = new ArrayList();
    public final ArrayList subsDetails = new ArrayList();
    public final ArrayList inAppPurchases = new ArrayList();
    public final ArrayList subsPurchases = new ArrayList();


    public BillingManager(Activity activity, BillingCallback billingCallback) {
        new ArrayList<>();
        this.activity = activity;
        this.listener = billingCallback;
        WallpaperHelper clientParams = new WallpaperHelper(6);
        // The null check comes before client creation, so no client is built for a null activity.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new a_2(clientParams, activity, this);
        // Connects at once; BillingTask type 0 then notifies the listener and queries purchases.
        execute(new BillingTask(this, 0));
    }

    public static void handlePurchases(BillingManager billingManager, e billingResult, List list) {
        Activity activity;
        // Only response code 0 is handled; any other code is read and dropped.
        if (billingManager.billingClient != null && billingResult.a == 0) {
            billingManager.processPurchases(billingResult, list);
            // A valid prime purchase shows the success toast and stops the scan. A matching
            // subscription sets its flag and toasts but keeps scanning. So the failure toast also
            // shows when no prime purchase follows it.
            if (billingManager.showToast && (activity = billingManager.activity) != null) {
                Toast makeText;
                int i = 0;
                while (true) {
                    if (i < list.size()) {
                        j_2 purchase = (j_2) list.get(i);
                        if (billingManager.validPurchases.contains(purchase)
                                && (purchase.c.optInt("purchaseState", 1) != 4) && (purchase.c.optBoolean("acknowledged", true))) {
                            if (purchase.a().contains("super_s9_prime")) {
                                AppUtils.setPurchasedFlag(activity);
                                makeText = Toast.makeText(activity, R.string.purchased_success, 1);
                                break;
                            } else if (purchase.a().contains("s_launcher_subscription_year")) {
                                AppUtils.setSubUserFlag(activity, true);
                                Toast.makeText(activity, R.string.purchased_success, 1).show();
                            }
                        }
                        i += 1;
                    } else {
                        makeText = Toast.makeText(activity, R.string.purchased_failed, 1);
                        break;
                    }
                }
                makeText.show();
                return;
            }
            return;
        }
        int responseCode = billingResult.a;
    }

    /**
     * Appends each purchase that passes the check to validPurchases and acknowledges
     * unacknowledged ones. This method only appends, so repeated queries add the same purchase
     * again.
     */
    public final void processPurchases(e billingResult, List list) {
        if (billingResult.a == 0) {
            ArrayList purchases = this.validPurchases;
            if (list != null) {
                for (j_2 purchase : (List<j_2>) list) {
                    String a = purchase.a;
                    String b = purchase.b;
                    boolean valid = false;
                    try {
                        // A false result or an IOException skips the purchase: it is neither
                        // stored nor acknowledged.
                        boolean valid1 = com.bumptech.glide.e.N(a, b);
                        valid = valid1;
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                    }

                    boolean isValid = valid;
                    if (!isValid) {
                        purchase.toString();
                        continue;
                    }
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                    // Acknowledges only when the state is not 4 and acknowledged is false. With
                    // the defaults, a purchase missing both fields is not acknowledged.
                    if (!(purchaseState == 4) &&
                            !(acknowledged)) {
                        JSONObject purchaseJson = purchase.c;
                        // Falls back from "token" to "purchaseToken". optString returns "" for a
                        // missing key, so token is never null and an empty token is caught below.
                        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ResourceKey acknowledgePurchaseParams = new ResourceKey(1);
                        acknowledgePurchaseParams.url = token;

                        a_2 type = this.billingClient;
                        if (type != null) {
                            WallpaperHelper _acknowledgePurchaseResponseListener = new WallpaperHelper(27);
                            e zze;
                            // When not connected, the error is logged and the acknowledgement is
                            // not retried.
                            if (!type.b()) {
                                e zze2 = w_2.k;
                                zzga acknowledgePurchaseResponse = u.a(2, 3, zze2);
                                type.j(acknowledgePurchaseResponse);
                                zze = zze2;
                            } else {
                                if (TextUtils.isEmpty(acknowledgePurchaseParams.url)) {
                                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                    zze = w_2.h;
                                    zzga acknowledgePurchaseResponse2 = u.a(26, 3, zze);
                                    type.j(acknowledgePurchaseResponse2);
                                } else {
                                    if (type.n) {
                                        // Scheduled with a 30 000 ms timeout; a null return logs
                                        // the error from g().
                                        if (type.i(new p(type, acknowledgePurchaseParams, _acknowledgePurchaseResponseListener, 3), 30000L, new BackgroundTask(5, type, _acknowledgePurchaseResponseListener, false), type.e()) == null) {
                                            zze = type.g();
                                            zzga builder = u.a(25, 3, zze);
                                            type.j(builder);
                                        }
                                    } else {
                                        zze = w_2.b;
                                        zzga acknowledgePurchaseResponse3 = u.a(27, 3, zze);
                                        type.j(acknowledgePurchaseResponse3);
                                    }
                                }
                            }
                        }

                    }

                    // The purchase is added whatever the acknowledgement outcome; that result is
                    // not awaited.
                    purchase.toString();
                    purchases.add(purchase);
                }
            }

            // The listener gets the whole accumulated list, not just this batch, and is called
            // even when list is null.
            this.listener.onPurchasesLoaded(purchases);
        }
    }

    /**
     * Connects before handing the runnable to the response listener. Every branch delivers one
     * result synchronously, except a successful bind, whose result the connection callback reports
     * later.
     */
    public final void execute(Runnable runnable) {
        a_2 type = this.billingClient;
        MultiTypeHolder startConnectionResponseListener = new MultiTypeHolder(17, this, runnable);
        e eVar;
        if (type.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            zzga zzc = u.c(6);
            type.k(zzc);
            eVar = w_2.j;
            startConnectionResponseListener.onBillingResult(eVar);
            return;
        }
        // Per the log messages, state 1 means connecting and 3 means closed; both report an error
        // without binding.
        int i = type.a;
        if (i == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            e zze = w_2.d;
            zzga zzc2 = u.a(37, 6, zze);
            type.j(zzc2);
            eVar = zze;

        } else if (i == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            e zze2 = w_2.k;
            zzga zzc3 = u.a(38, 6, zze2);
            type.j(zzc3);
            eVar = zze2;

        } else {
            // Marked as connecting before binding, so a second call in the meantime sees state 1.
            type.a = 1;
            i = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            type.h = new t_2(type, startConnectionResponseListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = type.e.getPackageManager().queryIntentServices(intent, 0);

            if (!(queryIntentServices == null) &&
                    !(queryIntentServices.isEmpty())) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (!(serviceInfo == null)) {
                    String str = serviceInfo.packageName;
                    String str2 = serviceInfo.name;
                    // Only a service in the com.android.vending package that has a class name is
                    // bound; anything else logs code 40.
                    if (!"com.android.vending".equals(str) ||
                            (str2 == null)) {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        i = 40;
                    } else {
                        ComponentName componentName = new ComponentName(str, str2);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", type.b);
                        // A successful bind returns without a result; the connection callback
                        // delivers it.
                        if (type.e.bindService(intent2, type.h, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        i = 39;
                    }
                }
            } else {
                // No matching service logs code 41; a refused bind logs 39.
                i = 41;

            }
            // The state is reset to 0 so a later call can try connecting again.
            type.a = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            e zze3 = w_2.c;
            zzga zzc4 = u.a(i, 6, zze3);
            type.j(zzc4);
            eVar = zze3;

        }

        startConnectionResponseListener.onBillingResult(eVar);
    }
}

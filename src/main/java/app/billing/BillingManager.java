/*
 * Wraps a Play Billing client for one activity. The constructor builds the client and passes a
 * type-0 BillingTask to execute, which starts the connection; that task reports setup and then
 * queries owned purchases. Query responses and purchase-flow results both arrive at
 * handlePurchases. It passes OK responses to processPurchases and, when showToast is set, toasts
 * the outcome and sets the purchased or subscriber flag through AppUtils. The public detail lists
 * and the ready flag are shared with BillingTask, PurchaseCheckTask and PrimeClickListener.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.drawable2.MultiTypeHolder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.wallpaper.module.AppUtils;
import com.calleren.launcher.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BillingManager implements PurchasesUpdatedListener {
    public final Activity activity;
    public final BillingCallback listener;
    /**
     * Purchases accepted by processPurchases. Every OK response appends to it and nothing here
     * clears it, so the callback receives the whole accumulated list each time.
     */
    public final ArrayList validPurchases = new ArrayList<>();
    /**
     * Only when true does handlePurchases show a result toast and set the matching flag.
     */
    public boolean showToast;
    public final BillingClient billingClient;
    /**
     * Read by BillingTask and PrimeClickListener: when true they run their task at once instead of
     * connecting first through execute.
     */
    public boolean ready;
    /**
     * ProductDetails caches searched by PurchaseCheckTask; while both are empty it queries product
     * details instead.
     */
    public final ArrayList inAppDetails = new ArrayList();
    public final ArrayList subsDetails = new ArrayList();
    /**
     * Read by PurchaseCheckTask as SkuDetails lists on the older SKU path, each searched under its
     * own lock; subsPurchases is tried first when non-empty.
     */
    public final ArrayList inAppPurchases = new ArrayList();
    public final ArrayList subsPurchases = new ArrayList();


    public BillingManager(Activity activity, BillingCallback billingCallback) {
        new ArrayList<>();
        this.activity = activity;
        this.listener = billingCallback;
        // The builder throws for a null activity, so no client is built for it. Purchase flow
        // results come back to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Connects; the type-0 task then calls onBillingSetup and queries purchases.
        execute(new BillingTask(this, 0));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Purchase-flow results take the same path as query results.
        handlePurchases(this, billingResult, list);
    }

    /**
     * Static so PurchasesListener can route query responses here too. Only an OK (0) response with
     * a client is handled; anything else returns without effect.
     */
    public static void handlePurchases(BillingManager billingManager, BillingResult billingResult, List list) {
        Activity activity;
        if (billingManager.billingClient != null && billingResult.getResponseCode() == 0) {
            billingManager.processPurchases(billingResult, list);
            if (billingManager.showToast && (activity = billingManager.activity) != null) {
                Toast makeText;
                int i = 0;
                // Checks the delivered list against validPurchases. A valid, purchased and
                // acknowledged super_s9_prime item sets the purchased flag and leaves the loop
                // with the success toast. A matching s_launcher_subscription_year item sets the
                // subscriber flag, shows its own success toast and keeps scanning. Running off the
                // end of the list selects the failure toast.
                while (true) {
                    if (i < list.size()) {
                        Purchase purchase = (Purchase) list.get(i);
                        if (billingManager.validPurchases.contains(purchase)
                                && (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && (purchase.isAcknowledged())) {
                            if (purchase.getProducts().contains("super_s9_prime")) {
                                AppUtils.setPurchasedFlag(activity);
                                makeText = Toast.makeText(activity, R.string.purchased_success, 1);
                                break;
                            } else if (purchase.getProducts().contains("s_launcher_subscription_year")) {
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
        int responseCode = billingResult.getResponseCode();
    }

    public final void processPurchases(BillingResult billingResult, List list) {
        // Non-OK responses are ignored and the callback is not called.
        if (billingResult.getResponseCode() == 0) {
            ArrayList purchases = this.validPurchases;
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    String a = purchase.getOriginalJson();
                    String b = purchase.getSignature();
                    boolean valid = false;
                    try {
                        // A purchase is kept only when this call on its original JSON and
                        // signature returns true; an IOException is logged and treated as false.
                        boolean valid1 = com.bumptech.glide.AppHelpers.N(a, b);
                        valid = valid1;
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                    }

                    boolean isValid = valid;
                    if (!isValid) {
                        purchase.toString();
                        continue;
                    }
                    // Acknowledges only a purchased (not pending) purchase that is not yet
                    // acknowledged. A purchase missing both JSON fields counts as purchased and
                    // acknowledged.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                            !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();

                        BillingClient type = this.billingClient;
                        if (type != null) {
                            // The answer is neither awaited nor read, and a failed acknowledgement
                            // is not retried.
                            type.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResult -> {
                            });
                        }

                    }

                    purchase.toString();
                    // Pending purchases are added too; only the acknowledge step depends on the
                    // state.
                    purchases.add(purchase);
                }
            }

            // Called even for a null list, with whatever was accumulated before.
            this.listener.onPurchasesLoaded(purchases);
        }
    }

    /**
     * Connects before handing the runnable to the response listener, which gets the one result of
     * the connection attempt.
     */
    public final void execute(Runnable runnable) {
        MultiTypeHolder startConnectionResponseListener = new MultiTypeHolder(17, this, runnable);
        this.billingClient.startConnection(startConnectionResponseListener);
    }
}

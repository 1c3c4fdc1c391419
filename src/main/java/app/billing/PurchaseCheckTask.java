package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.drawable2.MultiTypeHolder;
import app.purchase.FlowParamsBuilder;
import app.store.SkuDetailsCallback;
import app.teaching.BackgroundTask;
import app.util.AppUtils;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p;
import com.android.billingclient.api.u;
import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Starts the purchase flow for one fixed in-app product. Every path that fails to launch
 * synchronously ends in the failure broadcast at the bottom. The asynchronous query paths return
 * early and leave the rest to their callbacks.
 */
public final class PurchaseCheckTask implements Runnable {
    public final BillingManager manager;
    public final String productId;
    public final String productType;

    public PurchaseCheckTask(BillingManager billingManager) {
        this.manager = billingManager;
        this.productId = "super_s9_prime";
        this.productType = "inapp";
    }


    @Override
    public final void run() {
        FlowParamsBuilder purchaseBuilder = new FlowParamsBuilder(4, false);
        c billingFlowParams = new c();
        billingFlowParams.a = true;
        purchaseBuilder.subscriptionUpdateParams = billingFlowParams;
        e featureCheck = this.manager.billingClient.a("fff");
        d_2 purchaseParams = null;
        // Product details flow when supported, otherwise the SKU details flow
        if (featureCheck.a == 0) {
            // Cached details are used if either list is non-empty, but the product type picks
            // which list is searched. A cached subs list with an inapp product finds no match and
            // falls through to the failure broadcast.
            if (!this.manager.inAppDetails.isEmpty() || !this.manager.subsDetails.isEmpty()) {
                if (TextUtils.equals(this.productType, "inapp")) {
                    int i = 0;
                    while (true) {
                        if (i >= this.manager.inAppDetails.size()) {
                            break;
                        }
                        i_2 productDetails = (i_2) this.manager.inAppDetails.get(i);
                        // The first entry that passes this equality check is used, and the loop
                        // stops there.
                        if (TextUtils.equals(productId, productDetails.c)) {
                            ArrayList paramsList = new ArrayList<>();
                            MultiTypeHolder options = new MultiTypeHolder(5, false);
                            options.setProductDetails(productDetails);
                            productDetails.toString();
                            paramsList.add(options.buildParams());
                            purchaseBuilder.productDetailsParams = new ArrayList<>(paramsList);
                            purchaseParams = purchaseBuilder.build();
                            break;
                        }
                        ++i;
                    }
                } else {
                    int i = 0;
                    while (true) {
                        if (i >= this.manager.subsDetails.size()) {
                            break;
                        }
                        i_2 productDetails = (i_2) this.manager.subsDetails.get(i);
                        if (TextUtils.equals(productId, productDetails.c)) {
                            ArrayList paramsList = new ArrayList<>();
                            MultiTypeHolder options = new MultiTypeHolder(5, false);
                            options.setProductDetails(productDetails);
                            // Only the first element's token is attached. An empty token throws
                            // instead of launching.
                            if (AppUtils.isCollectionNotEmpty(
                                    productDetails.h)) {
                                String offerToken = ((h_2) productDetails.h.get(0)).a;
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                options.offerToken = offerToken;
                            }
                            productDetails.toString();
                            paramsList.add(options.buildParams());
                            purchaseBuilder.productDetailsParams = new ArrayList<>(paramsList);
                            purchaseParams = purchaseBuilder.build();
                            break;
                        }
                        ++i;
                    }
                }
                // Code 0 means the flow was launched. Any other code, or no match at all, falls
                // through to the failure broadcast.
                if (purchaseParams != null && this.manager.billingClient.c(this.manager.activity, purchaseParams).a == 0) {
                    return;
                }
            } else {
                // With nothing cached, this builds a one-product query and launches from its
                // asynchronous response.
                ArrayList productList = new ArrayList<>();
                l_2 productBuilder = new l_2(0);
                String type;
                if (TextUtils.equals("inapp", this.productType)) {
                    type = "inapp";
                } else {
                    type = "subs";
                }
                productBuilder.c = type;
                productBuilder.b = productId;
                // type is only "inapp" or "subs" here, so this check cannot throw.
                if ("first_party".equals(type)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (productBuilder.b == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productBuilder.c == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productList.add(new m_2(productBuilder));
                k_2 queryParams = new k_2();
                // The list always holds exactly one product here, so this check and the same-type
                // check both pass.
                if (productList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }
                HashSet productTypes = new HashSet<>();
                for (m_2 product : (ArrayList<m_2>) productList) {
                    if (!"play_pass_subs".equals(product.b)) {
                        productTypes.add(product.b);
                    }
                }
                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                queryParams.a = zzai.zzj(productList);
                k_2 builtParams = new k_2();
                builtParams.a = queryParams.a;
                a_2 billingClient = this.manager.billingClient;
                MultiTypeHolder productDetailsListener = new MultiTypeHolder(18, this, purchaseBuilder);
                e result;
                ArrayList emptyList;
                // When not connected, the error is logged and delivered synchronously with an
                // empty list.
                if (!billingClient.b()) {
                    result = w_2.k;
                    billingClient.j(u.a(2, 7, result));
                    emptyList = new ArrayList<>();
                } else if (!billingClient.t) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.");
                    result = w_2.s;
                    billingClient.j(u.a(20, 7, result));
                    emptyList = new ArrayList<>();
                } else {
                    // A non-null return means the query was scheduled with a 30 000 ms (30 s)
                    // timeout, and the listener will answer. Null leads to the error result from
                    // g().
                    if (billingClient.i(new p(billingClient, builtParams, productDetailsListener, 0), 30000L,
                            new BackgroundTask(3, billingClient, productDetailsListener, false), billingClient.e()) != null) {
                        return;
                    }
                    result = billingClient.g();
                    billingClient.j(u.a(25, 7, result));
                    emptyList = new ArrayList<>();
                }
                // Every synchronous failure still reaches the listener, so it sees exactly one
                // response in either case.
                productDetailsListener.onProductDetailsResponse(result, emptyList);
                return;
            }
        } else {
            // The subscription cache is searched if it is non-empty, otherwise the in-app cache,
            // never both. Each list is locked while it is iterated.
            if (this.manager.subsPurchases.size() > 0) {
                synchronized (this.manager.subsPurchases) {
                    int i = 0;
                    while (i < this.manager.subsPurchases.size()) {
                        if (!TextUtils.equals(productId,
                                ((n_2) this.manager.subsPurchases.get(i)).b.optString("productId"))) {
                            i++;
                            continue;
                        }
                        n_2 skuDetails = (n_2) this.manager.subsPurchases.get(i);
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);
                        purchaseBuilder.skuDetailsList = skuDetailsList;
                        purchaseParams = purchaseBuilder.build();
                        break;
                    }
                }
            } else if (this.manager.inAppPurchases.size() > 0) {
                synchronized (this.manager.inAppPurchases) {
                    int i = 0;
                    while (i < this.manager.inAppPurchases.size()) {
                        if (!TextUtils.equals(productId,
                                ((n_2) this.manager.inAppPurchases.get(i)).b.optString("productId"))) {
                            i++;
                            continue;
                        }
                        n_2 skuDetails = (n_2) this.manager.inAppPurchases.get(i);
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);
                        purchaseBuilder.skuDetailsList = skuDetailsList;
                        purchaseParams = purchaseBuilder.build();
                        break;
                    }
                }
            }
            // With no cached match, SKU details are queried asynchronously and the callback
            // continues the flow.
            if (purchaseParams == null) {
                ArrayList skuList = new ArrayList<>();
                skuList.add(productId);
                ArrayList products = new ArrayList<>(skuList);
                String type = this.productType;
                a_2 billingClient = this.manager.billingClient;
                // productType is always "inapp" from the constructor, so neither the null check
                // nor the empty check fires.
                if (type == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                SkuDetailsCallback querySkuDetailsParams = new SkuDetailsCallback(this, 20);
                e errorResult;
                zzga logEntry;
                if (!billingClient.b()) {
                    errorResult = w_2.k;
                    logEntry = u.a(2, 8, errorResult);
                } else if (TextUtils.isEmpty(type)) {
                    zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    errorResult = w_2.e_3;
                    logEntry = u.a(49, 8, errorResult);
                } else {
                    if (billingClient.i(new o_2(billingClient, type, products, querySkuDetailsParams), 30000L,
                            new BackgroundTask(1, billingClient, querySkuDetailsParams, false), billingClient.e()) != null) {
                        return;
                    }
                    errorResult = billingClient.g();
                    logEntry = u.a(25, 8, errorResult);
                }
                billingClient.j(logEntry);
                // The failure is delivered with a null list, unlike the empty list in the
                // product-details path.
                querySkuDetailsParams.onPurchaseResponse(errorResult, null);
                return;
            }
            if (this.manager.billingClient.c(this.manager.activity, purchaseParams).a == 0) {
                return;
            }
        }
        // The billing flow could not be launched
        Intent intent = new Intent(this.manager.activity.getClass().getName().concat("com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT"))
                .setPackage("com.calleren.launcher");
        this.manager.activity.sendBroadcast(intent);
    }
}

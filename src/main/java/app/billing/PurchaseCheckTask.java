/*
 * Starts the purchase flow for the one product whose ID and type the constructor fixes. When the
 * client supports product details, it searches the cached ProductDetails. If both detail caches
 * are empty, it queries them asynchronously and leaves the rest to that query's listener.
 * Otherwise it searches the SkuDetails caches and queries SKU details when none matches. Any path
 * that ends with neither a launched flow nor a pending query broadcasts a purchase-failure intent
 * through the activity.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.drawable2.MultiTypeHolder;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

import launcher.controller.MultiTargetController;

public final class PurchaseCheckTask implements Runnable {
    public final BillingManager manager;
    /**
     * Both fields are set once in the constructor, so every run looks for the same in-app product.
     */
    public final String productId;
    public final String productType;

    public PurchaseCheckTask(BillingManager billingManager) {
        this.manager = billingManager;
        this.productId = "super_s9_prime";
        this.productType = "inapp";
    }


    @Override
    public final void run() {
        // One builder serves both flows; on the async product-details path it is handed to the
        // listener unbuilt.
        BillingFlowParams.Builder purchaseBuilder = BillingFlowParams.newBuilder();
        // Response code 0 means the client supports the product details API.
        BillingResult featureCheck = this.manager.billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
        BillingFlowParams purchaseParams = null;
        // Product details flow when supported, otherwise the SKU details flow
        if (featureCheck.getResponseCode() == 0) {
            // A query is made only when both detail caches are empty. With any cached entry, only
            // the list for productType is searched, and no match there ends in the failure
            // broadcast.
            if (!this.manager.inAppDetails.isEmpty() || !this.manager.subsDetails.isEmpty()) {
                if (TextUtils.equals(this.productType, "inapp")) {
                    int i = 0;
                    while (true) {
                        if (i >= this.manager.inAppDetails.size()) {
                            break;
                        }
                        ProductDetails productDetails = (ProductDetails) this.manager.inAppDetails.get(i);
                        // TextUtils.equals tolerates a null on either side; the first match wins
                        // and ends the search.
                        if (TextUtils.equals(productId, productDetails.getProductId())) {
                            ArrayList paramsList = new ArrayList<>();
                            BillingFlowParams.ProductDetailsParams.Builder options = BillingFlowParams.ProductDetailsParams.newBuilder();
                            options.setProductDetails(productDetails);
                            productDetails.toString();
                            paramsList.add(options.build());
                            purchaseBuilder.setProductDetailsParamsList(paramsList);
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
                        ProductDetails productDetails = (ProductDetails) this.manager.subsDetails.get(i);
                        if (TextUtils.equals(productId, productDetails.getProductId())) {
                            ArrayList paramsList = new ArrayList<>();
                            BillingFlowParams.ProductDetailsParams.Builder options = BillingFlowParams.ProductDetailsParams.newBuilder();
                            options.setProductDetails(productDetails);
                            if (AppUtils.isCollectionNotEmpty(
                                    productDetails.getSubscriptionOfferDetails())) {
                                options.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                            }
                            productDetails.toString();
                            paramsList.add(options.build());
                            purchaseBuilder.setProductDetailsParamsList(paramsList);
                            purchaseParams = purchaseBuilder.build();
                            break;
                        }
                        ++i;
                    }
                }
                // Launch code 0 means the flow started; a null purchaseParams or any other code
                // falls through to the failure broadcast.
                if (purchaseParams != null && this.manager.billingClient.launchBillingFlow(this.manager.activity, purchaseParams).getResponseCode() == 0) {
                    return;
                }
            } else {
                ArrayList productList = new ArrayList<>();
                String type;
                if (TextUtils.equals("inapp", this.productType)) {
                    type = "inapp";
                } else {
                    type = "subs";
                }
                // The query names only this one product, with its type mapped to inapp or subs.
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build());
                QueryProductDetailsParams builtParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                MultiTypeHolder productDetailsListener = new MultiTypeHolder(18, this, purchaseBuilder);
                // The listener gets exactly one response, an error one included.
                this.manager.billingClient.queryProductDetailsAsync(builtParams, productDetailsListener);
                return;
            }
        } else {
            // The subs list is searched first when non-empty, and the in-app list is then skipped
            // even if that search finds nothing.
            if (this.manager.subsPurchases.size() > 0) {
                // The scan holds the list's own monitor, so a writer that locks the same list
                // cannot change it mid-scan.
                synchronized (this.manager.subsPurchases) {
                    int i = 0;
                    while (i < this.manager.subsPurchases.size()) {
                        if (!TextUtils.equals(productId,
                                ((SkuDetails) this.manager.subsPurchases.get(i)).getSku())) {
                            i++;
                            continue;
                        }
                        SkuDetails skuDetails = (SkuDetails) this.manager.subsPurchases.get(i);
                        purchaseBuilder.setSkuDetails(skuDetails);
                        purchaseParams = purchaseBuilder.build();
                        break;
                    }
                }
            } else if (this.manager.inAppPurchases.size() > 0) {
                synchronized (this.manager.inAppPurchases) {
                    int i = 0;
                    while (i < this.manager.inAppPurchases.size()) {
                        if (!TextUtils.equals(productId,
                                ((SkuDetails) this.manager.inAppPurchases.get(i)).getSku())) {
                            i++;
                            continue;
                        }
                        SkuDetails skuDetails = (SkuDetails) this.manager.inAppPurchases.get(i);
                        purchaseBuilder.setSkuDetails(skuDetails);
                        purchaseParams = purchaseBuilder.build();
                        break;
                    }
                }
            }
            // With no cached match, SKU details are queried and the task returns; the listener is
            // built with this task.
            if (purchaseParams == null) {
                ArrayList skuList = new ArrayList<>();
                skuList.add(productId);
                // productType is always "inapp" from the constructor, so building cannot throw.
                SkuDetailsParams querySkuParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(this.productType).build();
                MultiTargetController querySkuDetailsParams = new MultiTargetController(this, 20);
                // The listener gets exactly one response; a failed one carries a null list.
                this.manager.billingClient.querySkuDetailsAsync(querySkuParams, querySkuDetailsParams);
                return;
            }
            // A failed launch drops out of this block to the failure broadcast.
            if (this.manager.billingClient.launchBillingFlow(this.manager.activity, purchaseParams).getResponseCode() == 0) {
                return;
            }
        }
        // The billing flow could not be launched
        Intent intent = new Intent(this.manager.activity.getClass().getName().concat("com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT"))
                .setPackage("com.calleren.launcher");
        // The action is the activity class's full name followed directly by the constant suffix,
        // with no separator, and setPackage limits delivery to the one named package.
        this.manager.activity.sendBroadcast(intent);
    }
}

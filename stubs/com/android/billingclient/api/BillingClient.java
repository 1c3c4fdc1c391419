// Stand-in for Google Play Billing's BillingClient: Play Store billing with no Play Store. Nothing
// can be bought here: startConnection succeeds (OK), purchase queries answer OK with no purchases,
// product queries answer OK with no products, and a purchase flow ends USER_CANCELED through the
// PurchasesUpdatedListener. Only a test, through addPurchaseForTest, can make a purchase appear.
// Every answer is delivered on the main thread after the caller's current work.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String PRODUCT_DETAILS = "fff";

        private FeatureType() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Purchases a test put in, with the product type each was made under. */
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final List<String> testPurchaseTypes = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only (nothing in the app calls it): makes purchase owned under productType, so
     * purchase queries list it, product queries answer details for its products, and a purchase
     * flow for one of its products ends OK with it.
     */
    public static synchronized void addPurchaseForTest(String productType, Purchase purchase) {
        testPurchases.add(purchase);
        testPurchaseTypes.add(productType);
    }

    /** For tests only: forgets every purchase addPurchaseForTest put in. */
    public static synchronized void clearPurchasesForTest() {
        testPurchases.clear();
        testPurchaseTypes.clear();
    }

    private static synchronized List<Purchase> testPurchasesOf(String productType, String productId) {
        ArrayList<Purchase> found = new ArrayList<>();
        for (int i = 0; i < testPurchases.size(); i++) {
            Purchase purchase = testPurchases.get(i);
            if ((productType == null || productType.equals(testPurchaseTypes.get(i)))
                    && (productId == null || purchase.getProducts().contains(productId))) {
                found.add(purchase);
            }
        }
        return found;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The stub always reports success, and it never calls onBillingServiceDisconnected. The real
     * client binds to the Play Store service, can fail to connect, and calls that method when the
     * connection drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public boolean isReady() {
        return connected;
    }

    /** Subscriptions and product details are supported; any other feature is unknown. */
    public BillingResult isFeatureSupported(String feature) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.PRODUCT_DETAILS.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.DEVELOPER_ERROR, "Unknown feature sent to isFeatureSupported: " + feature);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = testPurchasesOf(params.productType, null);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (!testPurchasesOf(product.productType, product.productId).isEmpty()) {
                details.add(new ProductDetails(product.productId, product.productType, null));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null));
            return;
        }
        ArrayList<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (!testPurchasesOf(params.getSkuType(), sku).isEmpty()) {
                details.add(SkuDetails.of(sku, params.getSkuType()));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Returns OK (the flow was shown); the outcome follows through the PurchasesUpdatedListener:
     * USER_CANCELED with no purchases, unless a test owns one of the flow's products.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown; the real client opens Play's
        // purchase screen over it.
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        ArrayList<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            ProductDetails details = item.productDetails;
            bought.addAll(testPurchasesOf(details.getProductType(), details.getProductId()));
        }
        for (SkuDetails details : params.skuDetailsList) {
            bought.addAll(testPurchasesOf(details.getType(), details.getSku()));
        }
        if (bought.isEmpty()) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Here any non-empty token is acknowledged OK, whether or not a purchase holds it; the real
     * client asks Play to acknowledge that purchase.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.")));
            return;
        }
        if (params.purchaseToken.isEmpty()) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.")));
            return;
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * The context is only checked for null; the real client keeps it to reach the Play Store
         * service.
         */
        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect in this stub; the real builder records that pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}

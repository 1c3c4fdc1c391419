// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: told the answer of BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

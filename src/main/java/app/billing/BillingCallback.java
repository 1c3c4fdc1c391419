/*
 * Receives the accumulated valid purchases and the billing-setup notice from BillingManager.
 */
package app.billing;

import java.util.ArrayList;

public interface BillingCallback {
    void onPurchasesLoaded(ArrayList arrayList);

    void onBillingSetup();
}

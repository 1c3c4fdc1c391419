/*
 * Forwards purchase-query responses from BillingTask to BillingManager.handlePurchases for the
 * task's manager.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesListener implements PurchasesResponseListener {
    public static final int TYPE_FOR_INAPP = 0;
    public static final int TYPE_FOR_SUBS = 1;
    public final int type;
    public final BillingTask task;

    public PurchasesListener(BillingTask billingTask, int type) {
        this.type = type;
        this.task = billingTask;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Both cases make the same call, so in-app and subscription results are handled alike and
        // both accumulate in the manager's validPurchases. The type only records which query this
        // listener was made for.
        switch (type) {
            case TYPE_FOR_INAPP:
                BillingManager.handlePurchases(this.task.manager, billingResult, list);
                return;
            default:
                BillingManager.handlePurchases(this.task.manager, billingResult, list);
                return;
        }
    }
}

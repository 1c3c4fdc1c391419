/*
 * Runnable that drives BillingManager's startup. Type 0 reports onBillingSetup and then runs a
 * type-1 task, directly when the manager is ready or through execute, which connects first. Any
 * other type queries owned in-app purchases and, when the client supports subscriptions,
 * subscription purchases. Each response goes to BillingManager.handlePurchases through a
 * PurchasesListener.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingTask implements Runnable {
    public final int type;
    public final BillingManager manager;

    public BillingTask(BillingManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                this.manager.listener.onBillingSetup();

                BillingTask task = new BillingTask(this.manager, 1);
                if (this.manager.ready) {
                    task.run();
                } else {
                    this.manager.execute(task);
                }
                return;
            default:

                BillingManager manager = this.manager;
                if (manager.billingClient != null) {

                    QueryPurchasesParams resourceKey2 = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                    manager.billingClient.queryPurchasesAsync(resourceKey2, new PurchasesListener(this, PurchasesListener.TYPE_FOR_INAPP));
                    // Response code 0 means subscriptions are supported; otherwise only the in-app
                    // query is made.
                    if (manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0) {
                        QueryPurchasesParams resourceKey4 = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                        manager.billingClient.queryPurchasesAsync(resourceKey4, new PurchasesListener(this, PurchasesListener.TYPE_FOR_SUBS));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

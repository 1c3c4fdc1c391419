package app.billing;

import net.dralafen.keys.ResourceKey;

/**
 * Type 0 runs once the connection is set up; any other type queries owned purchases.
 */
public final class BillingTask implements Runnable {
    public final int type;
    public final BillingManager manager;

    public BillingTask(BillingManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The listener is notified first. Purchases are then queried directly if ready, otherwise
        // through execute, which connects first.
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
                // With no billing client, nothing is queried.
                if (manager.billingClient != null) {

                    ResourceKey resourceKey = new ResourceKey(2);
                    resourceKey.url = "inapp";

                    ResourceKey resourceKey2 = new ResourceKey(resourceKey);
                    manager.billingClient.d(resourceKey2, new PurchasesListener(this, PurchasesListener.TYPE_FOR_INAPP));
                    // Subscriptions are queried only when this feature check returns code 0;
                    // otherwise only in-app results arrive.
                    if (manager.billingClient.a("subscriptions").a == 0) {
                        ResourceKey resourceKey3 = new ResourceKey(2);
                        resourceKey3.url = "subs";
                        ResourceKey resourceKey4 = new ResourceKey(resourceKey3);
                        manager.billingClient.d(resourceKey4, new PurchasesListener(this, PurchasesListener.TYPE_FOR_SUBS));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

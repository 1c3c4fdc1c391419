package app.billing;

import com.android.billingclient.api.e;

import java.util.List;

/**
 * Both types take the same path; the type only records which query this listener answers.
 */
public final class PurchasesListener {
    public static final int TYPE_FOR_INAPP = 0;
    public static final int TYPE_FOR_SUBS = 1;
    public final int type;
    public final BillingTask task;

    public PurchasesListener(BillingTask billingTask, int type) {
        this.type = type;
        this.task = billingTask;
    }

    public final void onPurchasesUpdated(e billingResult, List list) {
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

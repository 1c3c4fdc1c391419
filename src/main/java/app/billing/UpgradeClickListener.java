package app.billing;

import android.view.View;

import com.calleren.da.billing.UpgradePrimeDialogActivity;

/** Kind 0 is the prime activity's purchase button (starts the billing flow); any other kind closes it. */
public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradePrimeDialogActivity activity;
    public final int kind;

    public UpgradeClickListener(UpgradePrimeDialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                BillingManager billingManager = activity.billingHelper;
                if (billingManager != null) {
                    // Runs the flow now if the client is connected, otherwise once it is.
                    PurchaseCheckTask task = new PurchaseCheckTask(billingManager);
                    if (billingManager.ready) {
                        task.run();
                    } else {
                        billingManager.execute(task);
                    }
                }
                return;
            }
            default:
                activity.finish();
        }
    }
}

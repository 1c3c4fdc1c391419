/*
 * Click handler for the prime purchase view, with its behaviour chosen by type. Type 0 shows a
 * success toast to an already subscribed user. Otherwise it starts a PurchaseCheckTask for the
 * one-time product, at once when the billing manager is ready or after execute connects. Any other
 * type closes the view: inside SettingsActivity with Utilities2.FEATURE_FLAG_L set it first
 * restores the status bar, then it removes the view from its parent.
 */
package app.billing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import app.dispatch.DispatchRunnable;

import com.calleren.da.billing.PrimeActivityShowView;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class PrimeClickListener implements View.OnClickListener {
    public final PrimeActivityShowView view;
    public final int type;


    public PrimeClickListener(PrimeActivityShowView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PrimeActivityShowView activityShowView = this.view;

                if (activityShowView.subscribed) {
                    Toast.makeText(activityShowView.context, R.string.purchased_success, Toast.LENGTH_SHORT).show();
                    return;
                }

                // No purchase is attempted when the view has no billing manager.
                BillingManager billingManager = activityShowView.billingHelper;
                if (billingManager != null) {
                    PurchaseCheckTask purchaseCheckTask = new PurchaseCheckTask(billingManager);
                    if (billingManager.ready) {
                        purchaseCheckTask.run();
                    } else {
                        billingManager.execute(purchaseCheckTask);
                    }
                    return;
                }
                return;
            default:
                PrimeActivityShowView billingFragment = this.view;

                if (billingFragment.context instanceof SettingsActivity && Utilities2.FEATURE_FLAG_L) {
                    ((Activity) billingFragment.context).getWindow().setStatusBarColor(billingFragment.getResources().getColor(R.color.bg_color_settings));
                    try {
                        Window window = ((Activity) billingFragment.context).getWindow();
                        // Clearing the system UI flags to 0 drops any that were set. The
                        // DispatchRunnable posted 100 ms later is given the window. Any exception
                        // from these steps is swallowed, so the view is still removed.
                        window.getDecorView().setSystemUiVisibility(0);
                        window.getDecorView().postDelayed(new DispatchRunnable(window, 24), 100L);
                    } catch (Exception unused) {
                    }
                }

                // A view without a parent is left as it is.
                ViewGroup viewGroup = (ViewGroup) billingFragment.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(billingFragment);
                    return;
                }

        }
    }
}

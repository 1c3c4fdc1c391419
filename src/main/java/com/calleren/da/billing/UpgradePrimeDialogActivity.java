/*
 * Shows the premium-upgrade screen as its own activity and listens for billing results. onCreate
 * lays out the same nine-feature list as PrimeActivityShowView, wires the confirm and close
 * buttons through UpgradeClickListener kinds 0 and 1, and creates a BillingManager with this
 * activity as its callback. When purchases arrive, onPurchasesLoaded records the products the user
 * owns through the wallpaper module's AppUtils flags and marks a toast as pending on Launcher.
 */
package com.calleren.da.billing;

import app.util.AppUtils;
import app.wallpaper.WallpaperHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingCallback;
import app.billing.BillingManager;
import app.billing.OffsetDecoration;
import app.billing.UpgradeClickListener;
import app.billing.FeatureItem;
import app.billing.UpgradeItemAdapter;

import util.DensityUtil;

import com.android.billingclient.api.Purchase;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.Launcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UpgradePrimeDialogActivity extends AppCompatActivity implements BillingCallback {
    public final ArrayList<FeatureItem> items = new ArrayList<>();
    public boolean isPrime;
    public BillingManager billingHelper;

    /**
     * NEW_TASK lets callers pass a non-Activity context, such as the application context; without
     * the flag, startActivity from such a context throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradePrimeDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_dialog);
        DensityUtil.setupWindow(getWindow());
        DensityUtil.setTranslucent(getWindow());

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dialog_content), new WallpaperHelper(28));
        // The activity is both host and callback, so purchase results come back through
        // onPurchasesLoaded below.
        billingHelper = new BillingManager(this, this);
        View emailButton = findViewById(R.id.yes);
        UpgradeItemAdapter adapter = new UpgradeItemAdapter(this);
        RecyclerView iconList = findViewById(R.id.icon_list);
        items.add(new FeatureItem(R.drawable.feature_explor, getResources().getString(R.string.prime_optimize)));
        items.add(new FeatureItem(R.drawable.feature1, getResources().getString(R.string.prime_icon)));
        items.add(new FeatureItem(R.drawable.feature2, getResources().getString(R.string.prime_card)));
        items.add(new FeatureItem(R.drawable.feature_ad, getResources().getString(R.string.prime_ads)));
        items.add(new FeatureItem(R.drawable.feature_game, getResources().getString(R.string.prime_high_performance)));
        items.add(new FeatureItem(R.drawable.feature_favorite, getResources().getString(R.string.prime_very_dock_setup)));
        items.add(new FeatureItem(R.drawable.feature_key, getResources().getString(R.string.prime_key)));
        items.add(new FeatureItem(R.drawable.feature_folder, getResources().getString(R.string.prime_folder)));
        items.add(new FeatureItem(R.drawable.feature_more, getResources().getString(R.string.prime_more)));

        iconList.setAdapter(adapter);
        iconList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        iconList.addItemDecoration(new OffsetDecoration());

        emailButton.setOnClickListener(new UpgradeClickListener(this, 0));
        findViewById(R.id.close).setOnClickListener(new UpgradeClickListener(this, 1));
        isPrime = AppUtils.shouldShowAds(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics session tracking is paired: each onResume report here is matched by the
        // onPause report below.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onBillingSetup() {

    }

    @Override
    public final void onPurchasesLoaded(ArrayList list) {
        // A null list leaves both stored flags untouched.
        if (list != null) {
            boolean yearFlag = false;
            for (int i = 0; i < list.size(); i++) {
                final Purchase purchase = (Purchase) list.get(i);
                // Because of the else-if, a purchase that lists both products counts only as the
                // one-time product and does not set yearFlag.
                if (purchase.getProducts().contains("super_s9_prime")) {
                    com.android.wallpaper.module.AppUtils.setPurchasedFlag(this);
                    Launcher.sToastPending = true;
                } else if (purchase.getProducts().contains("s_launcher_subscription_year")) {
                    Launcher.sToastPending = true;
                    yearFlag = true;
                }
            }
            // The flag is written once, after the loop, so the subscriber flag is cleared whenever
            // the list holds no yearly subscription. Example: a list with only the one-time
            // purchase sets the purchased flag and stores false here.
            com.android.wallpaper.module.AppUtils.setSubUserFlag(this, yearFlag);
        }
    }
}

/*
 * Builds the premium-features panel as a self-contained FrameLayout. The constructor inflates the
 * prime_dialog layout into this view, fills items with nine icon-and-text features, and hands this
 * view to a PrimeFeatureAdapter, which is shown as a one-column vertical list. The confirm and
 * close buttons share PrimeClickListener and are told apart by kind 0 and 1. When the host is an
 * Activity, the content is padded above the navigation bar; when the host is SettingsActivity, the
 * window also gets full-screen layout flags.
 */
package com.calleren.da.billing;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.FeatureItem;
import app.billing.PrimeClickListener;
import app.billing.PrimeFeatureAdapter;
import app.billing.SpacingDecoration;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.SettingsActivity;

import java.util.ArrayList;

public class PrimeActivityShowView extends FrameLayout {
    public final Context context;
    /**
     * Feature rows in display order, filled once in the constructor before the adapter is attached
     * to the list.
     */
    public final ArrayList<FeatureItem> items = new ArrayList<>();
    public BillingManager billingHelper;
    public final View contentView;
    public boolean subscribed = false;

    public PrimeActivityShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimeActivityShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with root this and true puts the inflated views inside this FrameLayout, so
        // the findViewById calls below search them.
        inflater.inflate(R.layout.prime_dialog, this, true);
        contentView = findViewById(R.id.content);
        View emailButton = findViewById(R.id.yes);
        PrimeFeatureAdapter adapter = new PrimeFeatureAdapter(this);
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
        // A span count of 1 makes the grid a plain single-column list.
        iconList.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        iconList.addItemDecoration(new SpacingDecoration());

        emailButton.setOnClickListener(new PrimeClickListener(this, 0));
        findViewById(R.id.close).setOnClickListener(new PrimeClickListener(this, 1));

        if (context instanceof Activity) {
            int navBarHeight = Utilities2.getNavigationBarHeight(getResources());
            // Example: a 48-pixel navigation bar gives the dialog content 48 pixels of bottom
            // padding, and the button's bottom margin is set to 0 so the gap is not added twice. A
            // height of 0 leaves the layout as inflated.
            if (navBarHeight > 0) {
                findViewById(R.id.dialog_content).setPadding(0, 0, 0, navBarHeight);
                ((ViewGroup.MarginLayoutParams) emailButton.getLayoutParams()).bottomMargin = 0;
            }

            if (context instanceof SettingsActivity) {
                try {
                    Window w = ((Activity) context).getWindow();
                    w.getDecorView().getSystemUiVisibility();
                    // These flags let the window lay out under the status and navigation bars and
                    // hide the status bar; any exception from the window calls is ignored and the
                    // panel still shows.
                    w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } catch (Exception e) {

                }
            }
        }
        // The fixed id lets a parent find this panel by R.id.prime_content.
        setId(R.id.prime_content);
    }
}

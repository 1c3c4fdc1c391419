/*
 * Hosts the DrawerStylePref fragment in the shared preferences layout and reports resume and pause
 * to MobclickAgent. Before the toolbar becomes the action bar, its container is resized to the
 * action_bar_height dimension and the shadow view, if present, is hidden. Like the other
 * preference screens, it adds the fragment on first creation and finds it by tag after a restore.
 */
package com.calleren.launcher.setting.pref;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.fragment.DrawerStylePref;
import com.umeng.analytics.MobclickAgent;

import app.settings.listeners.BackStackTitleListener;

@Deprecated
public class DrawerSortingPrefActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;
    public DrawerStylePref drawerFragment = null;

    public Toolbar toolbar;
    public ViewGroup toolbarParent;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calleren.launcher.R.layout.activity_preferences);

        // The toolbar's parent container, not the toolbar itself, is forced to this height.
        int preferredHeight = getResources().getDimensionPixelSize(com.calleren.launcher.R.dimen.action_bar_height);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbarParent = (ViewGroup)toolbar.getParent();
        ViewGroup.LayoutParams lp = toolbarParent.getLayoutParams();
        lp.height = preferredHeight;
        toolbarParent.setLayoutParams(lp);
        View shadow = findViewById(com.calleren.launcher.R.id.shadow);
        // The layout may lack a shadow view, so it is hidden only when found.
        if(shadow != null) {
            shadow.setVisibility(View.GONE);
        }
        setSupportActionBar(this.toolbar);

        // Display the fragment as the main content.
        if (savedInstanceState == null) {
            drawerFragment = new DrawerStylePref();
            getFragmentManager().beginTransaction()
                    .add(com.calleren.launcher.R.id.content_frame, drawerFragment, "SETTINGS_FRAGMENT")
                    .commit();
        } else {
            drawerFragment = (DrawerStylePref) getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        }
        // The same listener type as the other preference screens, created here with 1 instead of
        // 0.
        getFragmentManager().addOnBackStackChangedListener(new BackStackTitleListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

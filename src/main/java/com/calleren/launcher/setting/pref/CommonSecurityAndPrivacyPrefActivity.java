/*
 * Hosts the security and privacy preference fragment in the shared preferences layout, with the
 * toolbar as the action bar. Results from picker activities are saved as strings through
 * PrefsHelper under the current prefs name. Resume and pause are reported to MobclickAgent, and
 * the home button closes the screen.
 */
package com.calleren.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import app.settings.listeners.BackStackTitleListener;

/**
 * Shows a preference fragment.
 */
public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {

    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    public CommonSecurityAndPrivacyPreFragment settingsFragment = null;

    public Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calleren.launcher.R.layout.activity_preferences);
        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        // Display the fragment as the main content.
        // Adds a new fragment under the tag SETTINGS_FRAGMENT on first creation, using the
        // platform FragmentManager; a recreated activity reuses the restored one.
        if (savedInstanceState == null) {
            this.settingsFragment = new CommonSecurityAndPrivacyPreFragment();
            this.getFragmentManager().beginTransaction()
                    .add(com.calleren.launcher.R.id.content_frame, this.settingsFragment, "SETTINGS_FRAGMENT")
                    .commit();
        } else {
            this.settingsFragment = (CommonSecurityAndPrivacyPreFragment) this.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        }
        // A new back stack listener is registered on every creation, recreation included.
        this.getFragmentManager().addOnBackStackChangedListener(new BackStackTitleListener(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 68 saves the returned app string when data is present, whatever the result code;
        // a failure to save is printed and swallowed.
        if (requestCode == 68) {
            if (data != null) {
                String text = data.getStringExtra("intent_key_apps");
                try {
                    PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_common_select_application", text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 71) {
            // Request 71 saves only on RESULT_OK, under the guest mode hidden apps key.
            if (resultCode == Activity.RESULT_OK) {
                String text = data.getStringExtra("intent_key_apps");
                PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_common_set_hidden_apps_for_guest_mode", text);
            }
        }

        // Every result, handled or not, is passed on to the superclass afterwards.
        super.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the activity instead of going up.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

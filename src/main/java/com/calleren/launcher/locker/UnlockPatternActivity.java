package com.calleren.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import android.preference.PreferenceManager;

import app.dispatch.DispatchRunnable;
import app.prefs.PrefsUtil;

import launcher.controller.MultiTargetController;

import java.lang.ref.WeakReference;

/**
 * The app lock: asks for the stored unlock pattern before a locked action goes ahead. The drawn
 * pattern is checked against the stored one (MultiTargetController type 13); on a match the caller gets
 * RESULT_OK (1101 hidden apps, 1102 lock settings, 1104-1106) or, for 1103, the locked app is
 * started. Without a stored pattern nothing can be unlocked and the screen closes cancelled.
 */
public class UnlockPatternActivity extends AppCompatActivity {
    private static final String EXTRA_REQUEST_CODE = "extra_request_code";
    private static final String EXTRA_COMPONENT = "extra_target_component";

    public LockPatternView patternView;
    /** The stored pattern (ChooseLockPattern.patternToString form). */
    public String savedPattern;
    public int requestCode;
    /** The app to start after unlocking (request 1103). */
    public ComponentName targetComponent;
    public final DispatchRunnable clearPatternRunnable = new DispatchRunnable(this, 16);
    /** Unlocks by fingerprint where the setting is on and the device has one; the pattern stays. */
    public FingerprintLocker fingerprintLocker;
    /** Keeps the fingerprint callback holder alive while the locker only holds it weakly. */
    private ActivityHolder fingerprintHolder;

    /**
     * Opens the unlock screen for requestCode. Requests other than 1103 return a result to the
     * fragment, or to the activity when context is one.
     */
    public static void start(Context context, Fragment fragment, ComponentName component, int requestCode) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (component != null) {
            intent.putExtra(EXTRA_COMPONENT, component);
        }
        if (requestCode != 1103) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
                return;
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return;
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 1101);
        targetComponent = intent.getParcelableExtra(EXTRA_COMPONENT);
        savedPattern = PrefsUtil.getUnlockPattern(this);
        setResult(RESULT_CANCELED);
        if (TextUtils.isEmpty(savedPattern)) {
            finish();
            return;
        }
        setContentView(buildContent());
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_common_unlock_by_fingerprint", false)) {
            fingerprintLocker = new FingerprintLocker(this);
            fingerprintHolder = new ActivityHolder(this);
            fingerprintLocker.holder = new WeakReference(fingerprintHolder);
            if (fingerprintLocker.hardwareDetected) {
                fingerprintLocker.retryRunnable.run();
            }
        }
    }

    private LinearLayout buildContent() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFF202124);
        int padding = (int) (24 * density);
        root.setPadding(padding, padding * 2, padding, padding);
        ImageView icon = new ImageView(this);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        PackageManager pm = getPackageManager();
        try {
            if (targetComponent != null) {
                ActivityInfo info = pm.getActivityInfo(targetComponent, 0);
                icon.setImageDrawable(info.loadIcon(pm));
                title.setText(info.loadLabel(pm));
            } else {
                icon.setImageDrawable(getApplicationInfo().loadIcon(pm));
                title.setText(getApplicationInfo().loadLabel(pm));
            }
        } catch (PackageManager.NameNotFoundException e) {
            title.setText(getApplicationInfo().loadLabel(pm));
        }
        int iconSize = (int) (64 * density);
        root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (12 * density);
        root.addView(title, titleParams);
        patternView = new LockPatternView(this);
        patternView.onPatternListener = new MultiTargetController(this, 13);
        patternView.tactileFeedbackEnabled = false;
        patternView.vibrateOnComplete = false;
        LinearLayout.LayoutParams patternParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        patternParams.topMargin = padding;
        root.addView(patternView, patternParams);
        return root;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (patternView != null) {
            patternView.removeCallbacks(clearPatternRunnable);
        }
        if (fingerprintLocker != null && fingerprintLocker.cancellationSignal != null) {
            fingerprintLocker.cancellationSignal.cancel();
        }
        super.onDestroy();
    }
}

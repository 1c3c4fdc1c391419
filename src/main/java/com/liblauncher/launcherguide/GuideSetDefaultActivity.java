package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleren.launcher.R;

import app.icon.BackgroundTask;

/**
 * Transparent hint shown on top of the system's home-app screen opened by
 * SettingsActivity.openDefaultLauncherSettings: a card telling the user to pick this launcher and
 * make it the default, with a pulsing tap marker. It slides in, stays a few seconds, fades out and
 * finishes; a touch closes it at once so the screen below can be used.
 */
public class GuideSetDefaultActivity extends Activity {
    public View contentView;
    public Animator enterAnimator;
    public Animator exitAnimator;
    public GuideSetDefaultView guideView;

    /** The hint text; the selector variant shows its own. */
    public CharSequence getGuideText() {
        return getString(R.string.guide_set_default_msg, getString(R.string.launcher_name));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout root = new FrameLayout(this);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0303030);
        background.setCornerRadius(dp(12));
        card.setBackground(background);

        guideView = new GuideSetDefaultView(this);
        card.addView(guideView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        TextView text = new TextView(this);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(getGuideText());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = dp(16);
        card.addView(text, textParams);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        cardParams.setMargins(dp(16), dp(16), dp(16), dp(48));
        root.addView(card, cardParams);
        setContentView(root);

        contentView = card;
        contentView.setAlpha(0f);
        enterAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, dp(80), 0f).setDuration(300);
        exitAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f).setDuration(300);
        exitAnimator.setStartDelay(4000);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // The system screen below needs a moment to open before the hint comes in.
        root.postDelayed(new BackgroundTask(this, 6), 300);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}

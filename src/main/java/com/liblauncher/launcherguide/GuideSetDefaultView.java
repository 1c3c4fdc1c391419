package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.guide.GuideViewHolder;
import app.icon.BackgroundTask;

/**
 * A tapping-finger marker: a filled circle that pulses (grows and fades) a few times to show
 * where to tap in the system's home-app chooser. Each pulse is started by BackgroundTask kind 6
 * or 7 and uses up one of pulseCount.
 */
public class GuideSetDefaultView extends View {
    /** Pulses still to play. */
    public int pulseCount = 3;
    public AnimatorSet pulseSet;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideSetDefaultView(Context context) {
        super(context);
        paint.setColor(0xFFFFFFFF);
        pulseSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 1.4f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 1.4f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.4f, 1.0f);
        pulseSet.playTogether(scaleX, scaleY, alpha);
        pulseSet.setDuration(800);
        pulseSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The next pulse follows after a short pause while pulses remain.
                if (pulseCount > 0 && isAttachedToWindow()) {
                    postDelayed(new BackgroundTask(new GuideViewHolder(GuideSetDefaultView.this), 7), 400);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setAlpha(160);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2f, paint);
    }
}

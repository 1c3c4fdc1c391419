/*
 * Builds an overlay view whose panel, text and icon come from an inflated layout and all start
 * hidden. Two animator sets are prepared: one fades and grows the panel and text together, and the
 * other reverses it, each over one second. The constructor also fills window layout params for a
 * full-screen system-alert window that lets focus and touches pass through. The shown field starts
 * false and is not set in this code.
 */
package com.calleren.notificationtoolbar;

import app.util2.Preview3dHolder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CleanToastView extends FrameLayout {

    public final View contentView;
    public final TextView textView;
    public final LinearLayout panelLayout;
    public final ImageView iconView;
    public final WindowManager windowManager;
    public final AnimatorSet showAnimator;
    public final AnimatorSet hideAnimator;
    public final Preview3dHolder dismissRunnable;

    public boolean shown;

    public CleanToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dismissRunnable = new Preview3dHolder(this, 5);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout's views to this FrameLayout and
        // returns the root, so contentView is this view itself.
        contentView = inflater.inflate(2131558543, this);
        textView = (TextView) contentView.findViewById(2131362798);
        panelLayout = (LinearLayout) contentView.findViewById(2131363134);
        iconView = (ImageView) contentView.findViewById(2131363629);

        // All three children start GONE; the animators change alpha and scale only, never
        // visibility.
        textView.setVisibility(View.GONE);

        panelLayout.setVisibility(View.GONE);

        iconView.setVisibility(View.GONE);

        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();

        // A single duration, 1000 ms, is shared by both sets so showing and hiding take equally
        // long.
        long duration = 1000;
        showAnimator.setDuration(duration);
        hideAnimator.setDuration(duration);

        // Panel and text start at half size and fully transparent and reach full size and opacity
        // together; hideAnimator below is the exact mirror.
        showAnimator.playTogether(
                ObjectAnimator.ofFloat(panelLayout, "alpha", 0f, 1f)
                , ObjectAnimator.ofFloat(panelLayout, "scaleX", 0.5f, 1f)
                , ObjectAnimator.ofFloat(panelLayout, "scaleY", 0.5f, 1f)
                , ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
                , ObjectAnimator.ofFloat(textView, "scaleX", 0.5f, 1f)
                , ObjectAnimator.ofFloat(textView, "scaleY", 0.5f, 1f)
        );

        hideAnimator.playTogether(
                ObjectAnimator.ofFloat(panelLayout, "alpha", 1f, 0f)
                , ObjectAnimator.ofFloat(panelLayout, "scaleX", 1f, 0.5f)
                , ObjectAnimator.ofFloat(panelLayout, "scaleY", 1f, 0.5f)
                , ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f)
                , ObjectAnimator.ofFloat(textView, "scaleX", 1f, 0.5f)
                , ObjectAnimator.ofFloat(textView, "scaleY", 1f, 0.5f)
        );

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT windows need the system-alert-window permission to be added.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // A transparent format lets whatever lies beneath show through areas the view does not
        // draw.
        lp.format = PixelFormat.TRANSPARENT;
        // The overlay never takes focus or touches.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Pinned to the top and sized to match the parent in both directions, so the overlay
        // covers the whole screen.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }
}

/*
 * A dialog that shows the ClearAdCircle ring with a message. startBoost sets the target angle and
 * message before show, so onCreate can put the message in tv_clear_process and onAttachedToWindow
 * can pass the angle to the circle. onCreate inflates the layout, dims the window and trims its
 * side padding and margins. onAttachedToWindow sets the ring's target, starts it and scales the
 * content in, and each window focus change replays the ring animation.
 */
package com.calleren.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calleren.launcher.R;

public class PopupBoostDialog extends Dialog implements DialogInterface.OnDismissListener {

    private View mAdGuideContainer;
    private ClearAdCircle mClearAdCircle;
    private RelativeLayout mClearAdTitle;
    private ViewGroup mContainerView;
    private View mLoadingContainer;
    private ViewGroup mRootView;
    /**
     * Default target of 270°, which the circle shows as 75%, used when the dialog is built without
     * startBoost.
     */
    protected float sweepAngle = 270;
    protected String mMessage = "";

    long createMillis;

    public PopupBoostDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        Resources resources = getContext().getResources();
        if (mClearAdCircle != null) {
            // The target must be set before startCleared below, because startCleared reads it to
            // work out the duration.
            mClearAdCircle.setCurrentSweepAngle(sweepAngle);
        }

        // mContainerView and mRootView are used without null checks, so the layout must supply
        // both ids.
        mContainerView.setBackgroundColor(Color.TRANSPARENT);
        View adGuideContainer = this.mClearAdTitle;
        Drawable guide_back = resources.getDrawable(R.drawable.bg_popup_top_corner);
        if (adGuideContainer != null) {
            adGuideContainer.setBackground(guide_back);
        }
        if (mClearAdCircle != null) {
            mClearAdCircle.startCleared();
        }
        // Scales the content to full size over 450 ms, starting from whatever scale the layout
        // gives it.
        mRootView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(450)
                .start();
        super.onAttachedToWindow();
    }

    public PopupBoostDialog(@NonNull Context context,  int themeResId) {
        super(context, themeResId);
    }

    public PopupBoostDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static void startBoost(Activity activity, String message, float angle) {
        // Fields are assigned before show() because the dialog's onCreate and onAttachedToWindow
        // run during or after it and read them.
        PopupBoostDialog d = new PopupBoostDialog(activity, R.style.FlashDialog);
        d.sweepAngle = angle;
        d.mMessage = message;
        d.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContext();
        Resources resources = getContext().getResources();
        setContentView(R.layout.layout_popup_cleanboost_center);
        mRootView = findViewById(R.id.contentView);
        // The container id comes from the Material library's R class, not the app's.
        mContainerView = mRootView.findViewById(com.google.android.material.R.id.container);
        mAdGuideContainer = mRootView.findViewById(R.id.view_pager_ads);

        mClearAdTitle = this.findViewById(R.id.clear_time_title);
        TextView clearAdProcess = findViewById(R.id.tv_clear_process);
        mClearAdCircle = findViewById(R.id.clear_ad_circle);
        if (mClearAdCircle != null) {
            mClearAdCircle.setCenterTextColor(resources.getColor(R.color.blue_ea));
        }
        if (clearAdProcess != null) {
            clearAdProcess.setText(mMessage);
        }

        createMillis = System.currentTimeMillis();
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
            View view = getWindow().getDecorView();
            if (view != null) {
                view.setBackgroundDrawable(new ColorDrawable(0));
                // Halves only the left and right decor padding; 32 px on each side becomes 16, and
                // top and bottom stay as they are.
                view.setPadding(view.getPaddingLeft() / 2, view.getPaddingTop(), view.getPaddingRight() / 2, view.getPaddingBottom());
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mRootView.getLayoutParams();
                if (margin != null) {
                    margin.leftMargin = 0;
                    margin.rightMargin = 0;
                    mRootView.setLayoutParams(margin);
                }
            }
        }

        // Registers the dialog as its own dismiss listener; onDismiss does nothing.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on both gaining and losing focus. Each call cancels and replays the same old → 0 →
        // target path, because setCurrentSweepAngle is not called again.
        if (mClearAdCircle != null) {
            mClearAdCircle.startCleared();
        }
    }
}

package com.material.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import app.ui.click.ClickDispatcher;
import holder.ValueHolder;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Floating action menu: a column of action buttons above a menu button (the last child). A click
 * on the menu button (ClickDispatcher kind 1) opens the menu: toggleAnimation turns the menu
 * button and the other children are shown one after another, animationDelay ms apart, from the
 * one nearest the menu button; {@link #close()} turns the button back and hides them.
 */
public class FloatingActionMenu extends LinearLayout {

    /** The menu button's turn: its animator (created on first use), the angles and the easing. */
    public static final class ToggleAnimation {
        /** Holds a ValueHolder whose value is the ValueAnimator that rotates the menu button. */
        public Lazy<ValueHolder> animator;
        public float fromValue = 0f;
        public float toValue = 135f;
        public TimeInterpolator interpolator = new OvershootInterpolator();
    }

    public boolean opened;
    public final ToggleAnimation toggleAnimation = new ToggleAnimation();
    public int animationDuration = 300;
    /** Children taken part in opening and closing, the menu button included. */
    public int buttonCount;
    public View menuButton;
    public final Handler menuHandler = new Handler(Looper.getMainLooper());
    public int animationDelay = 50;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggleAnimation.animator = LazyKt.lazy(() -> {
            ValueAnimator animator = new ValueAnimator();
            animator.addUpdateListener(animation -> {
                if (menuButton != null) {
                    menuButton.setRotation((Float) animation.getAnimatedValue());
                }
            });
            return new ValueHolder(animator);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buttonCount = getChildCount();
        if (buttonCount == 0) {
            return;
        }
        menuButton = getChildAt(buttonCount - 1);
        // The action buttons start hidden; only the menu button shows while the menu is closed.
        for (int i = 0; i < buttonCount - 1; i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        menuButton.setOnClickListener(new ClickDispatcher(this, 1));
    }

    /** Turns the menu button back and hides the action buttons, nearest to the menu button first. */
    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        menuHandler.removeCallbacksAndMessages(null);
        ValueAnimator animator = (ValueAnimator) toggleAnimation.animator.getValue().value;
        animator.cancel();
        animator.setFloatValues(toggleAnimation.toValue, toggleAnimation.fromValue);
        animator.setDuration(animationDuration);
        animator.setInterpolator(toggleAnimation.interpolator);
        animator.start();
        int delay = 0;
        for (int i = buttonCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == menuButton) {
                continue;
            }
            menuHandler.postDelayed(new ShowChildRunnable(child, 1), (long) animationDelay * delay);
            delay++;
        }
    }
}

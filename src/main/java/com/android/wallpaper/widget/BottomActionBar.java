package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.EnumMap;
import java.util.Map;

import app.bottomaction.ActionType;

/**
 * Action bar of the picker with a bottom sheet above it. The sheet sits in its own
 * CoordinatorLayout so that its behavior can collapse and expand it; it starts collapsed.
 */
public class BottomActionBar extends FrameLayout {
    /** Told whether its action became the selected one. */
    public interface OnActionSelectedListener {
        void onActionSelected(boolean selected);
    }

    public final Map<ActionType, OnActionSelectedListener> actionListeners = new EnumMap<>(ActionType.class);
    public final ViewGroup bottomSheet;
    public final BottomSheetBehavior<ViewGroup> bottomSheetBehavior = new BottomSheetBehavior<>();

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        addView(coordinator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomSheet = new FrameLayout(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setBehavior(bottomSheetBehavior);
        coordinator.addView(bottomSheet, params);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

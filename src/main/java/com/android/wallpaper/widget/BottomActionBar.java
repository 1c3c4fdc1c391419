package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calleren.launcher.R;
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
    /** One view per action, hidden until the action is shown. */
    public final Map<ActionType, View> actionViews = new EnumMap<>(ActionType.class);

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
        LinearLayout actionContainer = new LinearLayout(context);
        addView(actionContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        for (ActionType type : ActionType.values()) {
            TextView actionView = new TextView(context);
            actionView.setVisibility(View.GONE);
            if (type == ActionType.APPLY_TEXT) {
                actionView.setText(R.string.picker_menu_apply);
            }
            actionContainer.addView(actionView);
            actionViews.put(type, actionView);
        }
    }

    /** Makes the action's view visible. */
    public void showAction(ActionType type) {
        actionViews.get(type).setVisibility(View.VISIBLE);
    }

    /**
     * Read by DispatchConsumer before it deselects an action (a class-initialisation read left by
     * the compiler); nothing reads or sets a value of its own.
     */
    public static int j;

    /**
     * Sets the action's view selected or not; when that changes, the action's listener is told
     * first.
     */
    public void updateSelectedState(ActionType type, boolean selected) {
        View actionView = actionViews.get(type);
        if (actionView.isSelected() == selected) {
            return;
        }
        OnActionSelectedListener listener = actionListeners.get(type);
        if (listener != null) {
            listener.onActionSelected(selected);
        }
        actionView.setSelected(selected);
    }

    /** The listener runs when the action's view is clicked. */
    public void setActionListener(ActionType type, View.OnClickListener listener) {
        actionViews.get(type).setOnClickListener(listener);
    }
}

package com.gardera.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.Insets;

/**
 * The fast-scroll bar beside a list. The code uses only the system gesture insets it keeps
 * (androidx.core.view.inputmethod.CallbackAdapter.onApplyWindowInsets stores them, API 29+) and the
 * shared scratch rect; nothing tells more of its drawing or touch handling.
 */
public class RecyclerViewFastScroller extends View {
    public static final Rect tmpRect = new Rect();

    public Insets systemGestureInsets = Insets.NONE;

    public RecyclerViewFastScroller(Context context) {
        super(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad is laid out in (ClickDispatcher kind 0 hides it). */
public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        super(context);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

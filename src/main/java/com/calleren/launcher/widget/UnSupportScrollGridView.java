package com.calleren.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class UnSupportScrollGridView extends GridView {
    public UnSupportScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSupportScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures with an unbounded AT_MOST height so every row is laid out and the grid never scrolls.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 (Integer.MAX_VALUE >> 2) fits the size bits without touching the mode bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}

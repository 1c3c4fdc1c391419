package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The smaller clock of the 4x1 weather widget: the same rows as LiuDigtalClock with a smaller
 * time.
 */
public class LiuDigtalClock2 extends LiuDigtalClock {

    public LiuDigtalClock2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutResourcesID() == 0 && timeView != null) {
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        }
    }
}

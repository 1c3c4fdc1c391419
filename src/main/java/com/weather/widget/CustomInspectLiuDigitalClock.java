package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weather clock as placed in a layout (the weather & date widget's second date style).
 */
public class CustomInspectLiuDigitalClock extends LiuDigtalClock {

    public CustomInspectLiuDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInspectLiuDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

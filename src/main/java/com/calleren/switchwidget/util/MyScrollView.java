/*
 * A ScrollView that stops intercepting touches while touchLocked is true, so children keep the
 * whole gesture and no scroll starts from it; otherwise ScrollView decides as usual.
 */
package com.calleren.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public boolean touchLocked;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.touchLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

/*
 * Shows an analog clock inflated into the inherited container, with equal gradient start and end
 * values and the label hidden. onMeasure lets the parent measure first, then re-measures the
 * container as a square. onLayout then centers that square in this view's padded area.
 */
package com.dalnorio.lib.analogclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AnalogClock;

import app.shortcut.widget.ShortcutWidgetItem;

public class AnalogClock2x2View extends ShortcutWidgetItem {

    public AnalogClock2x2View(Context context, AttributeSet attr) {
        super(context);

        LayoutInflater.from(getContext()).inflate(2131558728, container, true);
        AnalogClock clock = (AnalogClock) findViewById(2131361919);

        gradientStart = -14935011;
        gradientEnd = -14935011;

        hideLabel();
    }

    public final String getLabelText() {
        return getResources().getString(2131951688);
    }

    public final void onLayout(boolean shouldAnimate, int x, int y, int z1, int z2) {
        super.onLayout(shouldAnimate, x, y, z1, z2);
        View view = container;
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // Centering offset: a measured width of 400, horizontal padding of 20 and a 180-wide
        // container give (400 - 20 - 180) / 2 = 100, past the left padding.
        int w2 = ((getMeasuredWidth() - getHorizontalPadding()) - w) / 2;
        int h2 = ((getMeasuredHeight() - getVerticalPadding()) - h) / 2;
        view.layout(w2 + getPaddingLeft(), h2 + getPaddingTop(), w + w2 + getPaddingLeft(),
                h + h2 + getPaddingTop());
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = container;
        // The side is the smaller inner dimension: a 300 wide, 200 high container with 10 padding
        // on each side becomes 180 by 180.
        int j = view.getMeasuredHeight() - view.getPaddingTop()
                - view.getPaddingBottom();
        int k = (Math.min(j, view.getMeasuredWidth() - view.getPaddingLeft()
                - view.getPaddingRight()));
        view.measure(

                MeasureSpec.makeMeasureSpec(k, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(k, MeasureSpec.EXACTLY)
        );
        // The square above was computed with the padding in place before this call.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
    }
}

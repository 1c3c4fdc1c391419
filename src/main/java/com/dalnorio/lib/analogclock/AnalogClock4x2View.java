/*
 * Shows a clock layout with four hour-offset text labels, equal gradient start and end values and
 * the label hidden. The labels are filled once in the constructor from the device's default time
 * zone, so nothing here updates them later. onMeasure may cap the container's height from the
 * inherited row and column values, and onLayout then centers the container in the padded area.
 */
package com.dalnorio.lib.analogclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.shortcut.widget.ShortcutWidgetItem;

import com.dalnorio.lib.base.ShortcutStyleWidgetView;

import java.util.TimeZone;

public class AnalogClock4x2View extends ShortcutWidgetItem {

    public final TextView firstHourLabel;
    public final TextView secondHourLabel;
    public final TextView thirdHourLabel;
    public final TextView fourthHourLabel;

    public AnalogClock4x2View(Context context, AttributeSet attr) {
        super(context);

        LayoutInflater.from(getContext()).inflate(2131558730, container, true);

        firstHourLabel = (TextView)findViewById(2131363600);
        secondHourLabel = (TextView)findViewById(2131363601);
        thirdHourLabel = (TextView)findViewById(2131363602);
        fourthHourLabel = (TextView)findViewById(2131363603);

        // Whole hours of the raw offset, without daylight saving; integer division truncates, so
        // UTC+5:30 gives 5.
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;

        // Each label is a fixed number minus the local offset, worked out before "H" is appended;
        // at UTC+2 the four read -9H, 7H, 8H and -4H.
        firstHourLabel.setText(-7 - offset + "H");
        secondHourLabel.setText(9 - offset + "H");
        thirdHourLabel.setText(10 - offset + "H");
        fourthHourLabel.setText(-2 - offset + "H");

        gradientStart = -14935011;
        gradientEnd = -14935011;
        hideLabel();
    }

    public final String getLabelText() {
        return getResources().getString(2131951689);
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View label = this.label;
        int labelHeight = label.getMeasuredHeight() - label.getPaddingTop() - ShortcutStyleWidgetView.iconSize;
        View view = container;
        int h = view.getMeasuredHeight();
        // The cap needs a span of at least two rows and positive cached values: columns 120, rows
        // 150 and labelHeight 40 give min(h, 240 - 40), so a height of 250 shrinks to 200.
        if (rowSpan >= 2 && cachedRows > 0 && cachedColumns > 0) {
            int maxSpace = Math.min(h, Math.min(cachedColumns, cachedRows) * 2 - labelHeight);
            h = maxSpace;
        }
        view.measure(
                MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec( h, MeasureSpec.EXACTLY));
    }

    public final void onLayout(boolean shouldAnimate, int x, int y, int z1, int z2) {
        super.onLayout(shouldAnimate, x, y, z1, z2);
        View view = container;
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int w2 = ((getMeasuredWidth() - getHorizontalPadding()) - w) / 2;
        int h2 = ((getMeasuredHeight() - getVerticalPadding()) - h) / 2;
        view.layout(w2 + getPaddingLeft(), h2 + getPaddingTop(), w + w2 + getPaddingLeft(),
                h + h2 + getPaddingTop());
    }
}

/*
 * Shows the current time as four digit images plus a date line, redrawn on the main thread by one
 * reusable runnable. Attaching, becoming visible, and each tick or time change reported by
 * TimeTickRegistry post that runnable. Becoming gone unregisters from the registry and drops
 * pending posts, while detaching only drops posts. A click on the clock area fetches a clock
 * intent from ClockView the first time and starts it. The static accessors give the inner runnable
 * access to the private views.
 */
package com.calleren.customwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardera.launcher.ResourceCloser;
import com.calleren.customwidget.clock.ClockView;
import com.calleren.launcher.AbstractDragWidgetView;

import drag.DragDrawable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timetick.TimeChangeListener;
import timetick.TimeTickRegistry;

public class TextClockView extends AbstractDragWidgetView implements TimeChangeListener {

    private static final String TAG = "TextClock";
    private View mParent;
    private ImageView mHourTensImageView;
    private ImageView mHourDigitImageView;
    private ImageView mMinuteTensImageView;
    private ImageView mMinuteDigitImageView;
    private TextView mDataTextView;
    private Intent mClockIntent;
    /**
     * A single instance is posted every time, so removeCallbacks with it cancels any queued
     * refresh.
     */
    private final TimeUpdateRunnable mUpdateRunnable = new TimeUpdateRunnable();

    public TextClockView(final Context context) {
        this(context, null);
    }

    /**
     * Inflation and view lookup happen here, after the three-argument constructor, which only
     * calls the superclass. The one-argument constructor reaches this code through this(context,
     * null).
     */
    public TextClockView(final Context context, final AttributeSet set) {
        this(context, set, 0);
        LayoutInflater.from(context).inflate(R.layout.new_clock_textclock, this);
        this.mParent = this.findViewById(R.id.clock_info);
        this.mHourTensImageView = this.findViewById(R.id.img_hour_tens);
        this.mHourDigitImageView = this.findViewById(R.id.img_hour_digit);
        this.mMinuteTensImageView = this.findViewById(R.id.img_minute_tens);
        this.mMinuteDigitImageView = this.findViewById(R.id.img_minute_digit);
        this.mDataTextView = this.findViewById(R.id.txt_date);
        this.mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The intent is resolved on the first click and cached. If ClockView returns null,
                // the lookup is repeated on the next click.
                if (getClockIntent(TextClockView.this) == null) {
                    setClockIntent(TextClockView.this, ClockView.getClockIntent(context));
                }
                if (getClockIntent(TextClockView.this) != null) {
                    // Any exception from startActivity, such as no activity handling the intent,
                    // is swallowed, so the click then does nothing.
                    try {
                        TextClockView.this.getContext().startActivity(getClockIntent(TextClockView.this));
                    }
                    catch (Exception ex) {}
                }
            }
        });
    }

    public TextClockView(final Context context, final AttributeSet set, final int n) {
        super(context);
    }

    public static int[] getClockImages() {
        return TextClockView.CLOCK_IMAGES;
    }

    /**
     * Index d holds the image for digit d, from 0 to 9. The runnable indexes it with n / 10 and n
     * % 10 of the hour and minute.
     */
    private static final int[] CLOCK_IMAGES = {R.drawable.widget_clock_circle_view_0, R.drawable.widget_clock_circle_view_1, R.drawable.widget_clock_circle_view_2, R.drawable.widget_clock_circle_view_3, R.drawable.widget_clock_circle_view_4, R.drawable.widget_clock_circle_view_5, R.drawable.widget_clock_circle_view_6, R.drawable.widget_clock_circle_view_7, R.drawable.widget_clock_circle_view_8, R.drawable.widget_clock_circle_view_9};

    public static Intent getClockIntent(final TextClockView textClockView) {
        return textClockView.mClockIntent;
    }

    public static ImageView getHourDigitImageView(final TextClockView textClockView) {
        return textClockView.mHourDigitImageView;
    }

    public static ImageView getHourTensImageView(final TextClockView textClockView) {
        return textClockView.mHourTensImageView;
    }

    public static ImageView getMinuteDigitImageView(final TextClockView textClockView) {
        return textClockView.mMinuteDigitImageView;
    }

    public static ImageView getMinuteTensImageView(final TextClockView textClockView) {
        return textClockView.mMinuteTensImageView;
    }

    public static void setClockIntent(final TextClockView textClockView, final Intent mClockIntent) {
        textClockView.mClockIntent = mClockIntent;
    }

    public static void updateDate(final TextClockView textClockView) {
        textClockView.setDate();
    }

    /**
     * Chinese gets a month-day pattern with the full weekday in the China locale. Every other
     * language gets the English pattern "E, dd MMM", so a Tuesday, the 5th of March, reads "Tue,
     * 05 Mar".
     */
    private void setDate() {
        final Locale locale = this.getResources().getConfiguration().locale;
        final String lowerCase = locale.getLanguage().toLowerCase();
        String format = null;
        if (!lowerCase.equals("zh") && !lowerCase.equals("zh_CN")) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH);
            format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        } else {
            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA);
            format = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
        }
        this.mDataTextView.setText(format);
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(final boolean b) {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public float getScaleToResize() {
        return 1.0f;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void getSourceVisualDragBounds(final Rect rect) {
        this.getWorkspaceVisualDragBounds(rect);
    }

    @Override
    public void onAttachedToWindow() {
        // Posting runs the first refresh on a later main-thread turn instead of inside the attach
        // callback.
        this.post(this.mUpdateRunnable);
        // Registration also happens when the window becomes visible.
        TimeTickRegistry.register(this.getContext(), this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void onDetachedFromWindow() {
        // Only queued updates are dropped here. Unregistering from TimeTickRegistry happens in the
        // GONE branch of onWindowVisibilityChanged.
        this.removeCallbacks(this.mUpdateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onTimeChange() {
        // Ticks and time changes from the registry are turned into a posted refresh, so the image
        // views are only touched on the view's main thread.
        this.post(this.mUpdateRunnable);
    }

    @Override
    public void onTimeTick() {
        this.onTimeChange();
    }

    @Override
    public void onWindowVisibilityChanged(final int n) {
        // INVISIBLE leaves both the tick registration and pending updates as they are.
        if (n == View.VISIBLE) {
            // Refreshes as soon as the window is visible, because ticks stop while it is gone.
            this.post(this.mUpdateRunnable);
            TimeTickRegistry.register(this.getContext(), this);
        }
        else if (View.GONE == n) {
            // Going gone both stops ticks and cancels any queued update, so nothing redraws until
            // the window is visible again.
            TimeTickRegistry.unregister(this);
            this.removeCallbacks(this.mUpdateRunnable);
        }
        super.onWindowVisibilityChanged(n);
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public void setForceHideDot(final boolean b) {
    }

    @Override
    public void setIconVisible(final boolean b) {
    }

    @Override
    public void setTextVisibility(final boolean b) {
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    public void startBounce() {
    }

    @Override
    public void stopBounce() {
    }

    @Override
    @NonNull
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    public class TimeUpdateRunnable implements Runnable
    {
        @Override
        public void run() {
            final int minute = Calendar.getInstance().get(Calendar.MINUTE);
            int n;
            // In 12-hour mode Calendar.HOUR is 0 at midnight and noon, so 0 is shown as 12. For
            // example, 00:30 gives HOUR 0, n becomes 12, the tens image shows 1 and the digit
            // image shows 2.
            if (DateFormat.is24HourFormat(TextClockView.this.getContext())) {
                n = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            }
            else {
                final int value = Calendar.getInstance().get(Calendar.HOUR);
                n = value;
                if (value == 0) {
                    n = 12;
                }
            }
            final ImageView hourTensView = TextClockView.getHourTensImageView(TextClockView.this);
            // A one-digit hour clears the tens image instead of showing a leading zero. With 9 the
            // tens image is empty and the digit shows 9; with 14 in 24-hour mode they show 1 and
            // 4. Minutes always show two digits, so 5 past becomes 0 and 5.
            if (n >= 10) {
                hourTensView.setImageResource(TextClockView.getClockImages()[n / 10]);
            }
            else {
                hourTensView.setImageDrawable((Drawable)null);
            }
            TextClockView.getHourDigitImageView(TextClockView.this).setImageResource(TextClockView.getClockImages()[n % 10]);
            TextClockView.getMinuteTensImageView(TextClockView.this).setImageResource(TextClockView.getClockImages()[minute / 10]);
            TextClockView.getMinuteDigitImageView(TextClockView.this).setImageResource(TextClockView.getClockImages()[minute % 10]);
            // The date is rewritten on every refresh, so it changes after midnight through the
            // tick-driven update. onDateChange itself does nothing.
            TextClockView.updateDate(TextClockView.this);
        }
    }
}

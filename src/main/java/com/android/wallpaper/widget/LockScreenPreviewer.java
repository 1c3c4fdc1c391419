/*
 * Builds a small vertical clock card inside a caller-supplied container and fills it right away.
 * The constructor creates the layout and both text views, attaches the card, then calls
 * updatePreview so the card never appears empty. Each later updatePreview call rewrites the same
 * two views from a fresh reading of the clock.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The lock screen preview over a wallpaper preview: the current time above the date, in a view
 * added to the given container. updatePreview (CallbackAdapter.forwardUpdate) shows the time again.
 */
public final class LockScreenPreviewer {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final LinearLayout lockPreviewView;
    public final TextView timeView;
    public final TextView dateView;

    public LockScreenPreviewer(Context context, ViewGroup container) {
        this.context = context;
        lockPreviewView = new LinearLayout(context);
        lockPreviewView.setOrientation(LinearLayout.VERTICAL);
        lockPreviewView.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextSize(48);
        dateView = new TextView(context);
        dateView.setTextSize(16);
        lockPreviewView.addView(timeView);
        lockPreviewView.addView(dateView);
        container.addView(lockPreviewView);
        updatePreview();
    }

    public void updatePreview() {
        // A single Date feeds both views so the time and date always describe the same instant,
        // with no day rolling over between two separate reads near midnight.
        Date now = new Date();
        // getTimeFormat follows the user's 12- or 24-hour setting for this context.
        timeView.setText(DateFormat.getTimeFormat(context).format(now));
        dateView.setText(DateFormat.getLongDateFormat(context).format(now));
    }
}

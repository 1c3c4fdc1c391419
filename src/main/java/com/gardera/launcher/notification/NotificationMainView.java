package com.gardera.launcher.notification;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One notification row of the popup: the notification's title above its text. */
public class NotificationMainView extends LinearLayout {
    public final TextView titleView;
    public final TextView textView;

    public NotificationMainView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        textView = new TextView(context);
        addView(titleView);
        addView(textView);
    }

    /** Shows info, or hides the row when info is null. */
    public void applyNotificationInfo(NotificationInfo info) {
        if (info == null) {
            titleView.setText(null);
            textView.setText(null);
            setVisibility(View.GONE);
            return;
        }
        titleView.setText(info.title);
        textView.setText(info.text);
        setVisibility(View.VISIBLE);
    }
}

package com.gardera.launcher.notification;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup's notification section: the current notifications, the first shown in mainView and
 * the second in nextView.
 */
public class NotificationContainer extends LinearLayout {
    public final List<NotificationInfo> notifications = new ArrayList<>();
    public final NotificationMainView mainView;
    public final NotificationMainView nextView;

    public NotificationContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mainView = new NotificationMainView(context);
        nextView = new NotificationMainView(context);
        addView(mainView);
        addView(nextView);
    }
}

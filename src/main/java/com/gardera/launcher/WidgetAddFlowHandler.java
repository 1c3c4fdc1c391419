/*
 * Carries a widget provider's AppWidgetProviderInfo through the add flow and parcels only that
 * info. configureWidget checks for a configure component, stores pending request args on the
 * launcher activity, then starts the configure activity with request code 5. If that launch
 * throws, it shows a toast and posts a ConfigureCancelledRunnable for the same activity.
 */
package com.gardera.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.LauncherUtils2Kt;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PendingRequestArgs;
import com.gardera.launcher.widget.PendingAddWidgetInfo;

import util.DensityUtil;

/**
 * Handles the configure step when a widget is added.
 */
public class WidgetAddFlowHandler implements Parcelable {

    public final AppWidgetProviderInfo widgetInfo;

    public WidgetAddFlowHandler(LauncherAppWidgetProviderInfo info) {
        widgetInfo = info;
    }

    /**
     * Reads back through AppWidgetProviderInfo.CREATOR, so a handler rebuilt from a parcel holds a
     * plain AppWidgetProviderInfo, not the LauncherAppWidgetProviderInfo passed to the other
     * constructor.
     */
    public WidgetAddFlowHandler(Parcel parcel) {
        widgetInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
    }

    public final boolean configureWidget(LauncherLib activity, int appWidgetId, ItemInfo itemInfo) {
        AppWidgetProviderInfo appWidgetProviderInfo = widgetInfo;
        // Without a configure component there is nothing to launch, and returning false leaves the
        // activity's waiting state untouched.
        if (!(appWidgetProviderInfo.configure != null)) {
            return false;
        }
        // Only a PendingAddWidgetInfo carries a request id; any other item uses -1, and the long
        // is cast to int for PendingRequestArgs.
        long j = itemInfo instanceof PendingAddWidgetInfo ? ((PendingAddWidgetInfo) itemInfo).requestId : -1L;
        PendingRequestArgs pendingRequestArgs = new PendingRequestArgs(appWidgetId, (int) j, 2, WidgetAddFlowHandler.this);
        // The args take the item's fields and are stored on the activity before the configure
        // activity is started.
        pendingRequestArgs.copyFrom(itemInfo);
        activity.setWaitingForResult(pendingRequestArgs);
        activity.getAppWidgetHost().getClass();
        if (appWidgetProviderInfo instanceof AppWidgetProviderInfo) {
            try {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent.setComponent(appWidgetProviderInfo.configure);
                intent.putExtra("appWidgetId", appWidgetId);
                com.calleren.launcher.Utilities2.startActivitySafely((Activity) activity, intent, 5);
            } catch (Exception e) {
                // The configure activity could not be started: tell the user and clean up
                LauncherUtils2Kt.makeToastFromResId((Context) activity, 2131951676, 0).show();
                // Posting defers the cancel handling to a later pass of the current thread's
                // looper, after this method has returned.
                new Handler().post(new ConfigureCancelledRunnable(activity));
            }
        }
        // True is returned whenever a configure component exists, including when the launch failed
        // and the cancel was posted.
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        widgetInfo.writeToParcel(parcel, i);
    }

    public static final Parcelable.Creator<WidgetAddFlowHandler> CREATOR =
            new Parcelable.Creator<WidgetAddFlowHandler>() {
                @Override
                public WidgetAddFlowHandler createFromParcel(Parcel source) {
                    return new WidgetAddFlowHandler(source);
                }

                @Override
                public WidgetAddFlowHandler[] newArray(int size) {
                    return new WidgetAddFlowHandler[size];
                }
            };
}

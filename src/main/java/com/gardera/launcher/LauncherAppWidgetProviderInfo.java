package com.gardera.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider as the launcher offers it for adding: the system's provider info, copied so
 * the add flow can keep it (and parcel it) while the widget is bound and configured.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** The same provider as info, copied field by field through a parcel. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        if (info instanceof LauncherAppWidgetProviderInfo) {
            return (LauncherAppWidgetProviderInfo) info;
        }
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new LauncherAppWidgetProviderInfo(parcel);
        } finally {
            parcel.recycle();
        }
    }
}

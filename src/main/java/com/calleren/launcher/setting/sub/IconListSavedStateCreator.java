/*
 * Restores an IconListPreference.SavedState: it is built from the parcel and then takes the
 * following string as value, which must match the order the state was written.
 */
package com.calleren.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListSavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        IconListPreference.SavedState ss = new IconListPreference.SavedState(source);
        ss.value = source.readString();
        return ss;
    }

    @Override
    public Object[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}

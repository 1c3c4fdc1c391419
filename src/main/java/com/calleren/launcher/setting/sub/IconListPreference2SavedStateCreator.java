/*
 * Rebuilds an IconListPreference2.SavedState from a Parcel: the state is constructed from the
 * parcel, then the next string read is stored in value, so the writer must write value last.
 */
package com.calleren.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListPreference2SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        IconListPreference2.SavedState ss = new IconListPreference2.SavedState(source);
        ss.value = source.readString();
        return ss;
    }

    @Override
    public Object[] newArray(int size) {
        return new IconListPreference2.SavedState[size];
    }
}

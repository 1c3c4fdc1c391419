/*
 * Restores a TwoNumberPickerPreference.SavedState by building it from the parcel and then reading
 * its value string next; newArray makes arrays of that state type.
 */
package com.calleren.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        TwoNumberPickerPreference.SavedState ss = new TwoNumberPickerPreference.SavedState(source);
        ss.value = source.readString();
        return ss;
    }

    @Override
    public Object[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}

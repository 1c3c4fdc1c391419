/*
 * Lets Android rebuild LockPatternView.SavedState from a Parcel and allocate arrays of it when
 * restoring the view's state.
 */
package com.calleren.launcher.locker;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in)
    {
        return new LockPatternView.SavedState(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new LockPatternView.SavedState[size];
    }
}

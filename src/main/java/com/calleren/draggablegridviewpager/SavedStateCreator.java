/*
 * Rebuilds DraggableGridViewPager.SavedState from a parcel: the constructor reads the superclass
 * state, then currentPage is read, and both reads must follow the order in which the values were
 * written.
 */
package com.calleren.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        DraggableGridViewPager.SavedState savedState = new DraggableGridViewPager.SavedState(parcel);
        savedState.currentPage = parcel.readInt();
        return savedState;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DraggableGridViewPager.SavedState[size];
    }
}

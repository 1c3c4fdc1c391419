// Stand-in for Facebook Audience Network's WrappedParcelable: a parcelable that carries another
// parcelable's marshalled bytes unchanged.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class WrappedParcelable implements Parcelable {
    private final byte[] bytes;

    public WrappedParcelable(Parcel parcel) {
        this.bytes = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}

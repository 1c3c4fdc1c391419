package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Arrays;

/**
 * Downloadable artwork of an icon back or decoration: the image names to pick from, the mask
 * image and the URL they are fetched relative to. Parsed from and written to JSON by Gson, so the
 * field names are the JSON keys.
 */
@Keep
public class IconMarkBean implements Parcelable {
    public static final Parcelable.Creator<IconMarkBean> CREATOR = new Parcelable.Creator<IconMarkBean>() {
        @Override
        public IconMarkBean createFromParcel(Parcel parcel) {
            return new IconMarkBean(parcel);
        }

        @Override
        public IconMarkBean[] newArray(int size) {
            return new IconMarkBean[size];
        }
    };

    public String[] data = new String[0];
    public String mask;
    public String previewUrl;

    public IconMarkBean() {
    }

    public IconMarkBean(Parcel parcel) {
        this.data = parcel.createStringArray();
        this.mask = parcel.readString();
        this.previewUrl = parcel.readString();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeStringArray(this.data);
        parcel.writeString(this.mask);
        parcel.writeString(this.previewUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IconMarkBean)) {
            return false;
        }
        IconMarkBean other = (IconMarkBean) obj;
        return Arrays.equals(this.data, other.data) && TextUtils.equals(this.mask, other.mask)
                && TextUtils.equals(this.previewUrl, other.previewUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data) * 31 + (this.mask == null ? 0 : this.mask.hashCode());
    }
}

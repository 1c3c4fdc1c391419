/*
 * Holds one icon decoration choice: a title, a scale, x/y offsets, a position index and an
 * IconMarkBean, plus a deprecated id array. It can be sent through a Parcel, copied or turned into
 * JSON. writeToParcel and the Parcel constructor handle the fields in the same order so one can
 * read what the other wrote. Equality checks the title, the index and the mark bean. The hash uses
 * only the title and the index.
 */
package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Objects;

import app.wallpaper.picker.TypedParcelableCreator;

import option.OptionAdapterCallback;
import option.CustomizationOption;

@Keep
public class IconDecOption implements CustomizationOption, Parcelable {
    public static final Parcelable.Creator<IconDecOption> CREATOR = new TypedParcelableCreator(17);
    public String decTitle;
    @Deprecated
    public int[] decIds;
    /**
     * A scale of 1.0 leaves the decoration at its natural size until a caller changes it.
     */
    public float decScale = 1.0f;
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * The index stays -1 until assigned, and both equals and hashCode depend on it.
     */
    public int index = -1;
    public IconMarkBean iconMarkBean;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Parcel data is read back by position, so this order must stay the same as the Parcel
        // constructor's. The deprecated decIds is still written so that the later fields stay
        // aligned.
        parcel.writeString(this.decTitle);
        parcel.writeIntArray(this.decIds);
        parcel.writeFloat(this.decScale);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
        // A null bean is written as a null marker and comes back as null on read.
        parcel.writeParcelable(this.iconMarkBean, 0);
        parcel.writeInt(this.index);
    }

    @Override
    public String getTitle() {
        return this.decTitle;
    }

    @Override
    public boolean isActive(OptionAdapterCallback optionAdapterCallback) {
        return true;
    }

    @Override
    public void bindThumbnailTile(View view) {
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Creates an empty IconMarkBean, so equals has a bean to call on for options built this way.
     */
    public IconDecOption(String decTitle, int[] decIds) {
        this.decTitle = decTitle;
        this.decIds = decIds;
        this.iconMarkBean = new IconMarkBean();
    }

    /**
     * The bean is stored as passed, and equals calls a method on it. It should be non-null if this
     * option will be compared.
     */
    public IconDecOption(String decTitle, IconMarkBean iconMarkBean) {
        this.decTitle = decTitle;
        this.iconMarkBean = iconMarkBean;
    }

    /**
     * The copy leaves decIds null and shares the same IconMarkBean object, so a change to the bean
     * through one option shows in both.
     */
    public IconDecOption(IconDecOption iconDecOption) {
        this.decTitle = iconDecOption.decTitle;
        this.decScale = iconDecOption.decScale;
        this.offsetX = iconDecOption.offsetX;
        this.offsetY = iconDecOption.offsetY;
        this.index = iconDecOption.index;
        this.iconMarkBean = iconDecOption.iconMarkBean;
    }

    public String toJson() {
        // Gson serializes every non-static, non-transient field by reflection, so the static
        // CREATOR is not included.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof IconDecOption)) {
            return false;
        }
        IconDecOption iconDecOption = (IconDecOption) obj;
        // TextUtils.equals treats two null titles as equal. The bean is compared only after the
        // title and the index match.
        if (TextUtils.equals(this.decTitle, iconDecOption.decTitle) && this.index == iconDecOption.index && this.iconMarkBean.equals(iconDecOption.iconMarkBean)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The mark bean is left out of the hash. This still agrees with equals, because equal
        // options always have the same title and index.
        return Objects.hash(this.decTitle, this.index);
    }

    public IconDecOption(Parcel parcel) {
        this.decTitle = parcel.readString();
        // createIntArray returns null when a null array was written, so options without ids come
        // back with a null decIds.
        this.decIds = parcel.createIntArray();
        this.decScale = parcel.readFloat();
        this.offsetX = parcel.readFloat();
        this.offsetY = parcel.readFloat();
        this.iconMarkBean = (IconMarkBean) parcel.readParcelable(IconMarkBean.class.getClassLoader());
        this.index = parcel.readInt();
    }
}

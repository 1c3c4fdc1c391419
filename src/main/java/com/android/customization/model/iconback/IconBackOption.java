/*
 * Holds one icon background choice: a title, a scale, x/y offsets, a mask scale, a position index
 * and an IconMarkBean. Two deprecated fields, backIds and iconMaskId, are not written to the
 * Parcel. writeToParcel and the Parcel constructor go through the same six values and the bean in
 * one fixed order. Equality checks the title, the mark bean and the index, while the hash uses
 * only the title and the index.
 */
package com.android.customization.model.iconback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.customization.model.decorator.IconMarkBean;

import java.util.Objects;

import app.wallpaper.picker.TypedParcelableCreator;

import option.OptionAdapterCallback;
import option.CustomizationOption;

@Keep
public class IconBackOption implements CustomizationOption, Parcelable {
    public static final Parcelable.Creator<IconBackOption> CREATOR = new TypedParcelableCreator(21);
    public String backTitle;
    @Deprecated
    public int[] backIds;
    @Deprecated
    public int iconMaskId;
    /**
     * A scale and a maskScale of 1.0 mean no resizing until they are set.
     */
    public float scale = 1.0f;
    public float offsetX = 0;
    public float offsetY = 0;
    public float maskScale = 1.0f;
    public int index = -1;
    public IconMarkBean iconMarkBean;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The deprecated backIds and iconMaskId are not written. An option rebuilt from a Parcel
        // has backIds null and iconMaskId 0.
        parcel.writeString(this.backTitle);
        parcel.writeFloat(this.scale);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
        parcel.writeFloat(this.maskScale);
        // The bean is written after the four floats and before the index, and the Parcel
        // constructor reads it in that same place.
        parcel.writeParcelable(this.iconMarkBean, 0);
        parcel.writeInt(this.index);
    }

    @Override
    public String getTitle() {
        return this.backTitle;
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
     * Gives the option an empty IconMarkBean, so equals always has a bean to call on.
     */
    public IconBackOption(String backTitle) {
        this.backTitle = backTitle;
        this.iconMarkBean = new IconMarkBean();
    }

    public IconBackOption(String backTitle, IconMarkBean iconMarkBean) {
        this.backTitle = backTitle;
        // The bean is kept as passed, and equals calls it without a null check.
        this.iconMarkBean = iconMarkBean;
    }

    /**
     * Copies the values that are parceled. The deprecated fields keep their defaults, and the
     * IconMarkBean is shared rather than copied.
     */
    public IconBackOption(IconBackOption iconBackOption) {
        this.backTitle = iconBackOption.backTitle;
        this.iconMarkBean = iconBackOption.iconMarkBean;
        this.scale = iconBackOption.scale;
        this.offsetX = iconBackOption.offsetX;
        this.offsetY = iconBackOption.offsetY;
        this.maskScale = iconBackOption.maskScale;
        this.index = iconBackOption.index;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof IconBackOption)) {
            return false;
        }
        IconBackOption iconBackOption = (IconBackOption) obj;
        // The bean's own equals is checked before the index. A null bean on this side throws
        // there.
        if (TextUtils.equals(this.backTitle, iconBackOption.backTitle) && this.iconMarkBean.equals(iconBackOption.iconMarkBean) && this.index == iconBackOption.index) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash leaves out the bean but agrees with equals, since equal options share a title
        // and an index.
        return Objects.hash(this.backTitle, this.index);
    }

    public IconBackOption(Parcel parcel) {
        this.backTitle = parcel.readString();
        this.scale = parcel.readFloat();
        this.offsetX = parcel.readFloat();
        this.offsetY = parcel.readFloat();
        this.maskScale = parcel.readFloat();
        // Uses IconMarkBean's class loader so the bean's class can be found when the Parcel is
        // read.
        this.iconMarkBean = (IconMarkBean) parcel.readParcelable(IconMarkBean.class.getClassLoader());
        this.index = parcel.readInt();
    }
}

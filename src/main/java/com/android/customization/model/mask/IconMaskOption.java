/*
 * Holds one icon mask choice: a title, a drawable resource id, a mask name, a scale and x/y
 * offsets. It can be passed through a Parcel. The constructor fills only the title, the id and the
 * name, so a new option starts at scale 1.0 and zero offsets. writeToParcel and the Parcel
 * constructor use the same order: title, drawable id, name, scale, offsetX, then offsetY.
 */
package com.android.customization.model.mask;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.wallpaper.picker.TypedParcelableCreator;

import option.OptionAdapterCallback;
import option.CustomizationOption;

@Keep
public class IconMaskOption implements CustomizationOption, Parcelable {
    public static final Parcelable.Creator<IconMaskOption> CREATOR = new TypedParcelableCreator(22);
    public String iconMaskName;
    /**
     * A drawableId of 0 is the default before the constructor sets it.
     */
    public int drawableId = 0;
    public float scale = 1.0f;
    public float offsetX = 0;
    public float offsetY = 0;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The Parcel constructor reads these fields back by position, so adding or reordering one
        // here means changing it there as well.
        parcel.writeString(this.title);
        parcel.writeInt(this.drawableId);
        parcel.writeString(this.iconMaskName);
        parcel.writeFloat(this.scale);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
    }

    @Override
    public String getTitle() {
        return this.title;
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

    public IconMaskOption(String title, int drawableId, String iconMaskName) {
        this.title = title;
        this.drawableId = drawableId;
        this.iconMaskName = iconMaskName;
    }

    public IconMaskOption(Parcel parcel) {
        this.title = parcel.readString();
        this.drawableId = parcel.readInt();
        this.iconMaskName = parcel.readString();
        this.scale = parcel.readFloat();
        this.offsetX = parcel.readFloat();
        this.offsetY = parcel.readFloat();
    }
}

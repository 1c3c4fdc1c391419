package com.android.customization.model.stroke;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.wallpaper.picker.TypedParcelableCreator;

/**
 * The icon stroke setting, stored as JSON (Gson) under "icon_stroke_name": whether icons get a
 * stroke outline, its colour, and whether the colour follows each icon (auto-fit).
 * autoFitColorOption tells whether the picker offers auto-fit through a single switch.
 */
@Keep
public class IconStrokeOption implements Parcelable {
    public static final Parcelable.Creator<IconStrokeOption> CREATOR = new TypedParcelableCreator(3);
    public boolean strokeShape;
    public int strokeColor;
    public boolean autoFitColor;
    public boolean autoFitColorOption;

    public IconStrokeOption() {
    }

    public IconStrokeOption(Parcel parcel) {
        this.strokeShape = parcel.readInt() != 0;
        this.strokeColor = parcel.readInt();
        this.autoFitColor = parcel.readInt() != 0;
        this.autoFitColorOption = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(this.strokeShape ? 1 : 0);
        parcel.writeInt(this.strokeColor);
        parcel.writeInt(this.autoFitColor ? 1 : 0);
        parcel.writeInt(this.autoFitColorOption ? 1 : 0);
    }
}

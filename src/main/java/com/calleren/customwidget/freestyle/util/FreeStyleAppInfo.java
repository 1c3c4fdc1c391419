/*
 * Holds one chosen app as an integer position plus the app's component name; FreeStyleSettingData
 * stores lists of these as text, and the Parcelable support lets an instance be written into and
 * rebuilt from a Parcel.
 */
package com.calleren.customwidget.freestyle.util;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public class FreeStyleAppInfo implements Parcelable {
    public static final Parcelable.Creator<FreeStyleAppInfo> CREATOR = new Parcelable.Creator<FreeStyleAppInfo>() {
        @Override
        public FreeStyleAppInfo createFromParcel(Parcel parcel) {
            return new FreeStyleAppInfo(parcel);
        }

        @Override
        public FreeStyleAppInfo[] newArray(int size) {
            return new FreeStyleAppInfo[size];
        }
    };
    /**
     * -1 is only an initial value; both constructors overwrite it.
     */
    int position = -1;
    ComponentName componentName;

    /**
     * Reads the fields in the order writeToParcel writes them, position first and then the
     * component name; changing one order without the other breaks the read.
     */
    public FreeStyleAppInfo(Parcel parcel) {
        position = parcel.readInt();
        componentName = parcel.readParcelable(ComponentName.class.getClassLoader());
    }

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public int getPosition() {
        return position;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(position);
        parcel.writeParcelable(componentName, flags);
    }
}

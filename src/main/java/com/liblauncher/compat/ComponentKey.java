/*
 * Pairs an activity's ComponentName with the user who owns it, as a value key. equals and hashCode
 * both use the two fields, so keys work in hash sets and maps. writeToParcel writes the component
 * and then the platform UserHandle. CREATOR reads them back in that same order and wraps the
 * handle in UserHandleCompat.
 */
package com.liblauncher.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import compat.UserHandleCompat;

/**
 * An activity of some user. Parcelable, so lists of keys travel in intent extras.
 */
public final class ComponentKey implements Parcelable {
    public static final Parcelable.Creator<ComponentKey> CREATOR = new Parcelable.Creator<ComponentKey>() {
        @Override
        public ComponentKey createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote, component first and then user; swapping
            // either side would misread the parcel.
            ComponentName componentName = ComponentName.readFromParcel(in);
            UserHandle user = UserHandle.readFromParcel(in);
            return new ComponentKey(componentName, UserHandleCompat.fromUser(user));
        }

        @Override
        public ComponentKey[] newArray(int size) {
            return new ComponentKey[size];
        }
    };

    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) obj;
        return other.componentName.equals(this.componentName) && other.user.equals(this.user);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual factor 31, so keys that are equal under equals
        // always hash alike.
        return this.componentName.hashCode() * 31 + this.user.hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(this.componentName, dest);
        UserHandle.writeToParcel(this.user.getUser(), dest);
    }
}

/*
 * Final pair of component name and user handle used as a map key. Equality compares both parts,
 * and the hash, built once from the same two parts, keeps equal keys hashing equally.
 */
package app.util3;

import android.content.ComponentName;

import java.util.Arrays;

import compat.UserHandleCompat;

public final class ComponentKey2 {
    public final ComponentName component;
    public final int hash;
    public final UserHandleCompat key;

    public ComponentKey2(ComponentName componentName, UserHandleCompat userHandleCompat) {
        this.component = componentName;
        this.key = userHandleCompat;
        // Cached so hashCode does no work. equals calls equals on both fields, so they must be
        // non-null there.
        this.hash = Arrays.hashCode(new Object[]{componentName, userHandleCompat});
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and objects of other types are never equal to a ComponentKey2.
        if (!(obj instanceof ComponentKey2)) {
            return false;
        }
        ComponentKey2 other = (ComponentKey2) obj;
        return other.component.equals(this.component) && other.key.equals(this.key);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

/*
 * Pairs a package name with a user handle so the pair can serve as a hash map key, with equality
 * and hashing both built from the two fields.
 */
package com.gardera.launcher.util;

import android.os.UserHandle;

import java.util.Objects;

/**
 * A package of one user, used as a map key.
 */
public class PackageUserKey {

    public final String packageName;
    public final UserHandle user;

    public PackageUserKey(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(obj instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey other = (PackageUserKey) obj;
        // Objects.equals treats two nulls as equal, so keys with a null package or user still
        // match each other.
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user);
    }
}

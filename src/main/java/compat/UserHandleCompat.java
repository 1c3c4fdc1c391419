package compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * Wraps a UserHandle so launcher items and keys can carry the user they belong to. Two wrappers
 * are equal when their handles are equal.
 */
public final class UserHandleCompat {
    public final UserHandle user;

    private UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    /** The user this process runs as. */
    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    /** Null in, null out. */
    public static UserHandleCompat fromUser(UserHandle user) {
        if (user == null) {
            return null;
        }
        return new UserHandleCompat(user);
    }

    public final UserHandle getUser() {
        return this.user;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UserHandleCompat)) {
            return false;
        }
        UserHandle other = ((UserHandleCompat) obj).user;
        return this.user == null ? other == null : this.user.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.user == null ? 0 : this.user.hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.user);
    }
}

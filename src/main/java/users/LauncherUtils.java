package users;

import compat.UserHandleCompat;

/** Text forms of profile users for keys and logs. */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** The user's profile number ("0" for the main user), or "null" for a missing user. */
    public static String describeUser(UserHandleCompat user) {
        if (user == null || user.user == null) {
            return "null";
        }
        return String.valueOf(user.user.hashCode());
    }
}

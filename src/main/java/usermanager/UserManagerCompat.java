package usermanager;

import android.content.Context;
import android.os.UserManager;

import compat.UserHandleCompat;

/**
 * Holds the system UserManager, which maps users to the serial numbers stored with launcher
 * items and back. One instance per process, bound to the application context.
 */
public final class UserManagerCompat {
    private static final Object sInstanceLock = new Object();
    private static UserManagerCompat sInstance;

    public final UserManager userManager;

    private UserManagerCompat(Context context) {
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static UserManagerCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new UserManagerCompat(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /** The serial number of user, or -1 when user is no longer on the device. */
    public final long getSerialNumber(UserHandleCompat user) {
        return this.userManager.getSerialNumberForUser(user.getUser());
    }
}

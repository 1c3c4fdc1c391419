/*
 * Wraps the system's user profiles in UserHandleCompat and badges icons and labels through
 * PackageManager for a given profile user.
 */
package users;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

import compat.UserHandleCompat;
import launcher.controller.MultiTargetController;

/**
 * User profiles on API levels with managed profiles: lists every profile of the device owner and
 * badges the icons and labels of work-profile items.
 */
public class ProfileUserController extends MultiTargetController {
    public final PackageManager packageManager;

    public ProfileUserController(Context context) {
        super(context);
        this.packageManager = context.getPackageManager();
    }

    @Override
    public List<UserHandleCompat> getUserProfiles() {
        // target is used as the UserManager here; the returned list holds the calling user
        // together with its managed profiles.
        List<UserHandle> profiles = ((UserManager) this.target).getUserProfiles();
        ArrayList<UserHandleCompat> list = new ArrayList<>(profiles.size());
        for (UserHandle user : profiles) {
            list.add(UserHandleCompat.fromUser(user));
        }
        return list;
    }

    @Override
    public Drawable getBadgedDrawable(Drawable drawable, UserHandleCompat user) {
        // A null drawable or user passes through unchanged, so the caller gets back exactly what
        // it gave.
        if (drawable == null || user == null) {
            return drawable;
        }
        return this.packageManager.getUserBadgedIcon(drawable, user.getUser());
    }

    @Override
    public CharSequence getBadgedLabel(CharSequence label, UserHandleCompat user) {
        // A null label or user passes through the same way; otherwise the system adds its profile
        // wording to the label.
        if (label == null || user == null) {
            return label;
        }
        return this.packageManager.getUserBadgedLabel(label, user.getUser());
    }
}

package compat;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The users whose apps the launcher shows, their serial numbers, and the badges that mark items
 * of a work profile.
 */
public interface UserProfileProvider {
    List<UserHandleCompat> getUserProfiles();

    long getSerialNumberForUser(UserHandleCompat user);

    Drawable getBadgedDrawable(Drawable drawable, UserHandleCompat user);

    CharSequence getBadgedLabel(CharSequence label, UserHandleCompat user);
}

package compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable activity of some user, as LauncherApps reports it.
 */
public final class AppComponentInfo {
    public final LauncherActivityInfo info;

    public AppComponentInfo(LauncherActivityInfo info) {
        this.info = info;
    }

    public final ComponentName getComponentName() {
        return this.info.getComponentName();
    }

    public final UserHandleCompat getUser() {
        return UserHandleCompat.fromUser(this.info.getUser());
    }

    /**
     * The activity icon at the given density. When the app has none, the system default activity
     * icon is returned.
     */
    public final Drawable getIcon(int density, Context context) {
        Drawable icon = this.info.getIcon(density);
        if (icon == null) {
            icon = context.getPackageManager().getDefaultActivityIcon();
        }
        return icon;
    }
}

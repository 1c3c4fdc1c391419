package com.gardera.launcher.util;

import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Process;
import android.os.UserHandle;

import com.calleren.launcher.Launcher;
import com.gardera.launcher.model.data.ItemInfo;

/** Icon helpers for the drag view. */
public final class Utilities {
    /** Item type of a deep shortcut. */
    private static final int ITEM_TYPE_DEEP_SHORTCUT = 6;

    private Utilities() {
    }

    /**
     * The badge drawn over a dragged icon. A deep shortcut whose ShortcutInfo is in obj gets the
     * icon of the app that published it, shrunk to the bottom-right corner (a badge is 0.444 of
     * the icon size); any other item gets its profile's badge over an empty icon-sized square,
     * which for the main user is just the empty square.
     */
    public static Drawable getBadge(Launcher launcher, ItemInfo info, Object obj) {
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        PackageManager packageManager = launcher.getPackageManager();
        if (info.itemType == ITEM_TYPE_DEEP_SHORTCUT) {
            if (!(obj instanceof ShortcutInfo)) {
                return emptyDrawable(iconSize);
            }
            Drawable appIcon;
            try {
                appIcon = packageManager.getApplicationIcon(((ShortcutInfo) obj).getPackage());
            } catch (PackageManager.NameNotFoundException e) {
                return emptyDrawable(iconSize);
            }
            float badgeSize = 0.444f * iconSize;
            float insetFraction = (iconSize - badgeSize) / iconSize;
            return new InsetDrawable(appIcon, insetFraction, insetFraction, 0, 0);
        }
        UserHandle user = info.user != null ? info.user.user : Process.myUserHandle();
        return packageManager.getUserBadgedIcon(emptyDrawable(iconSize), user);
    }

    /** A transparent drawable of the given size, so badging has a size to work with. */
    private static Drawable emptyDrawable(int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setSize(size, size);
        return drawable;
    }
}

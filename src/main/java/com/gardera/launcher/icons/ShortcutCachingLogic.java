package com.gardera.launcher.icons;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

/** Icon loading for deep shortcuts. */
public final class ShortcutCachingLogic {
    private static final String TAG = "ShortcutCachingLogic";

    private ShortcutCachingLogic() {
    }

    /**
     * The shortcut's icon at the given density; null when the launcher may not read it or the
     * shortcut is gone.
     */
    public static Drawable getIcon(Context context, ShortcutInfo shortcutInfo, int density) {
        try {
            return context.getSystemService(LauncherApps.class).getShortcutIconDrawable(shortcutInfo, density);
        } catch (SecurityException | IllegalStateException | NullPointerException e) {
            Log.e(TAG, "Failed to get shortcut icon", e);
            return null;
        }
    }
}

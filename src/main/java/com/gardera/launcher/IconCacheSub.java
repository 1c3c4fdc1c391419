package com.gardera.launcher;

import android.content.Context;

import com.calleren.launcher.IconCache;

/**
 * The icon cache as a launcher context hands it out (LauncherContext.getIconCache); a context that
 * lays out a launcher page away from the launcher, such as HomeActivityContext, has none.
 */
public class IconCacheSub extends IconCache {
    public IconCacheSub(Context context) {
        super(context);
    }
}

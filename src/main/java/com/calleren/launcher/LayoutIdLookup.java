/*
 * Holds a static map from layout name strings to integer ids, filled once by the static
 * initializer when the class first loads.
 */
package com.calleren.launcher;

import java.util.HashMap;

import net.ixrino.LauncherUtils;

public abstract class LayoutIdLookup
{
    public static final HashMap layoutIds = new HashMap(5);
    
    static {
        LauncherUtils.putPair(2131558647, layoutIds, "layout/folder_expand_layout_0", 2131558916, "layout/prime_show_item_0");
        LauncherUtils.putPair(2131559055, layoutIds, "layout/weather_date_cfg_activity_layout_0", 2131559056, "layout/weather_date_clock_layout_0");
        layoutIds.put("layout/weather_date_clock_view_0", 2131559057);
    }
}

/*
 * Static table from layout path names to integer layout ids, filled once when the class loads.
 */
package app.tasks;

import java.util.HashMap;

import net.ixrino.LauncherUtils;

public abstract class LayoutIdMap {
    /**
     * Keys are layout path strings and values are integer ids; the map is shared and can be
     * changed.
     */
    public static final HashMap layoutIds = new HashMap<>(5);

    static {
        LauncherUtils.putPair(2131558869, layoutIds, "layout/play_wallpaper_online_view_0", 2131559014, "layout/theme_preview_item_0");
        LauncherUtils.putPair(2131559015, layoutIds, "layout/theme_preview_layout_0", 2131559020, "layout/theme_tab_item_0");
        layoutIds.put("layout/theme_tab_item_layout_0", 2131559021);
    }
}

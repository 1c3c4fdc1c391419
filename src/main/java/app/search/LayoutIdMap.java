/*
 * Fills layoutIds with six pairs, each a layout resource id and a layout tag name, two pairs per
 * LauncherUtils.putPair call. The initial capacity matches that count.
 */
package app.search;

import java.util.HashMap;

import net.ixrino.LauncherUtils;

public abstract class LayoutIdMap {
    public static final HashMap layoutIds;

    static {
        layoutIds = new HashMap(6);
        LauncherUtils.putPair(2131558533, layoutIds, "layout/card_manager_0", 2131558696, "layout/hot_word_0");
        LauncherUtils.putPair(2131558931, layoutIds, "layout/recent_apps_0", 2131558938, "layout/search_0");
        LauncherUtils.putPair(2131558993, layoutIds, "layout/taboola_news_layout_0", 2131559024, "layout/top_sites_0");
    }
}

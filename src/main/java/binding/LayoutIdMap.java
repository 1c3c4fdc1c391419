package binding;

import java.util.HashMap;

/** Layout tag to layout id for the icon-pack mapper's layouts (the sidebar's mapper has none). */
public abstract class LayoutIdMap {
    public static final HashMap<String, Integer> KEYS = new HashMap<>(2);

    static {
        KEYS.put("layout/activity_icon_pack_config_0", com.calleren.launcher.R.layout.activity_icon_pack_config);
        KEYS.put("layout/icon_pack_item_layout_0", com.calleren.launcher.R.layout.icon_pack_item_layout);
    }
}

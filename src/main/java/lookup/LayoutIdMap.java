/*
 * Fills a static table once, when the class loads: each key is a layout's name with a "layout/"
 * prefix and a "_0" suffix, and each value is that layout's R.layout id. A lookup with an unknown
 * tag returns null.
 */
package lookup;

import com.calleren.launcher.R;

import java.util.HashMap;

/** Layout tag to layout id for the wallpaper module's mapper. */
public abstract class LayoutIdMap {
    /**
     * Capacity 9 rounds up to a 16-slot table with a resize threshold of 12, so the nine entries
     * below never trigger a resize.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(9);

    static {
        layoutIds.put("layout/color_scheme_dialog_test_layout_0", R.layout.color_scheme_dialog_test_layout);
        layoutIds.put("layout/color_scheme_dialog_test_layout_item_0", R.layout.color_scheme_dialog_test_layout_item);
        layoutIds.put("layout/icon_back_layout_item_0", R.layout.icon_back_layout_item);
        layoutIds.put("layout/icon_dec_layout_item_0", R.layout.icon_dec_layout_item);
        layoutIds.put("layout/icon_dec_location_bottom_layout_0", R.layout.icon_dec_location_bottom_layout);
        layoutIds.put("layout/icon_mask_layout_item_0", R.layout.icon_mask_layout_item);
        layoutIds.put("layout/icon_shadow_edit_bottom_layout_0", R.layout.icon_shadow_edit_bottom_layout);
        layoutIds.put("layout/icon_shape_edit_item_0", R.layout.icon_shape_edit_item);
        layoutIds.put("layout/icon_stroke_edit_item_0", R.layout.icon_stroke_edit_item);
    }
}

/*
 * Static map from layout resource ids to tag names, filled once at class load with the two
 * native-ad layouts through a single LauncherUtils.putPair call.
 */
package app.ads2;

import java.util.HashMap;

import net.ixrino.LauncherUtils;

public abstract class LayoutMap {
    public static final HashMap layoutMap = new HashMap<>(2);

    static {
        LauncherUtils.putPair(R.layout.gnt_ad_native_layout, layoutMap, "layout/gnt_ad_native_layout_0", R.layout.gnt_medium_template_view, "layout/gnt_medium_template_view_0");
    }

}

package iconprovider;

import android.content.res.Resources;

/**
 * A themed-icon entry of the launcher's grayscale_icon_map: the resources that hold it and its
 * resource id, which names a drawable or, for calendar and clock apps, an array.
 */
public final class ThemeData {
    public final Resources resources;
    public final int resId;

    public ThemeData(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }
}

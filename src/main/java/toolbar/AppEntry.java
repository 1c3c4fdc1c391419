package toolbar;

import android.graphics.Bitmap;

/**
 * One slot of the toolbar notification: its icon and label, the operation a tap sends to the
 * service, the slot's tab key or flattened component, and the ids of the slot's views.
 */
public final class AppEntry {
    public final Bitmap icon;
    public final String label;
    public final int operation;
    public final String component;
    public final int itemViewId;
    public final int iconViewId;
    public final int nameViewId;

    public AppEntry(Bitmap icon, String label, int operation, String component, int itemViewId, int iconViewId, int nameViewId) {
        this.icon = icon;
        this.label = label;
        this.operation = operation;
        this.component = component;
        this.itemViewId = itemViewId;
        this.iconViewId = iconViewId;
        this.nameViewId = nameViewId;
    }
}

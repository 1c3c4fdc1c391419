package style;

import android.graphics.drawable.Drawable;

/** An installed app shown on a theme preview: its icon and label. */
public final class AppIcon {
    public final Drawable icon;
    public final CharSequence label;

    public AppIcon(Drawable icon, CharSequence label) {
        this.icon = icon;
        this.label = label;
    }
}

package app.search.items;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One launchable app as the search page lists it (search results and recent apps): its icon, its
 * label and the intent that starts it.
 */
public final class AppItem {
    public Drawable icon;
    public CharSequence label;
    public Intent intent;

    public AppItem(Drawable icon, CharSequence label, Intent intent) {
        this.icon = icon;
        this.label = label;
        this.intent = intent;
    }

    /** The app's package, or null when the intent names no component. */
    public String getPackageName() {
        ComponentName component = intent != null ? intent.getComponent() : null;
        return component != null ? component.getPackageName() : null;
    }
}

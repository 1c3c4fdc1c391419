/*
 * Holds an icon, which can be reassigned, with the final package and activity name strings for one
 * app entry.
 */
package app.iconedit;

import android.graphics.drawable.Drawable;

/**
 * Data class for storing app information
 */
public final class AppInfo {
    public Drawable icon;
    public final String packageName;
    public final String activityName;

    public AppInfo(Drawable icon, String packageName, String activityName) {
        this.icon = icon;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}

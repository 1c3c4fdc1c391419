/*
 * Builds an install-shortcut intent whose extras carry a launch intent, a label and an icon
 * resource. The launch intent targets a launcher activity and is tagged with a custom-scheme data
 * URI.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShortcutIntentBuilder {
    public final Intent intent;
    public final int iconResId;
    public final int labelResId;

    public ShortcutIntentBuilder(Context context, int i, int i2, String str) {
        // The short form targets Launcher and reorders the arguments: i is the icon and i2 is the
        // label.
        this(context, Launcher.class, i, str, i2);
    }

    public ShortcutIntentBuilder(Context context, Class cls, int i, String str, int i2) {
        Intent intent = null;
        this.iconResId = i;
        this.labelResId = i2;
        try {
            Intent launchIntent = new Intent(context, cls);
            final Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, this.iconResId);
            intent = new Intent();
            launchIntent.setData(Uri.parse("com.calleren.launcher://".concat(str)));
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", context.getString(this.labelResId));
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        } catch (Exception ignored) {
        }
        this.intent = intent;
    }
}

package app.launcher.home;

import android.content.Context;

/**
 * The home-screen preview page that DockLoadTask type 3 loads the default dock and desktop items
 * for; context is the context the preview is built in.
 */
public final class ShortcutsPage {
    public final Context context;

    public ShortcutsPage(Context context) {
        this.context = context;
    }
}

package core;

import android.content.Context;

/**
 * Start-up hook that WallpaperPaletteHelper's (Context) constructor (type 26) runs. No work:
 * nothing in the code tells what it sets up.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void initialize(Context context) {
    }
}

package font;

import android.content.Context;

/**
 * The repository the picker's font section is built with (WallpaperPaletteHelper.getSectionControllers),
 * one per process. Nothing in the code tells what it stores beyond the application context.
 */
public final class FontRepository {
    private static FontRepository instance;

    public final Context context;

    private FontRepository(Context context) {
        this.context = context;
    }

    public static synchronized FontRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FontRepository(context.getApplicationContext());
        }
        return instance;
    }
}

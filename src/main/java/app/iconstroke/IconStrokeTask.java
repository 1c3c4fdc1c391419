package app.iconstroke;

import android.content.Context;

import app.iconmask.MaskRepository;

/**
 * Single shared writer of the icon stroke option: the option is one JSON row of the launcher's
 * customization provider, "icon_stroke_name" when applied, "icon_stroke_name_preview" while the
 * picker previews it.
 */
public final class IconStrokeTask {
    public static IconStrokeTask instance;
    public final MaskRepository repository;
    public boolean preview = false;

    public IconStrokeTask(MaskRepository repository) {
        this.repository = repository;
    }

    /** Lazily creates the one instance on the application context; later contexts are ignored. */
    public static IconStrokeTask get(Context context) {
        if (instance == null) {
            instance = new IconStrokeTask(new MaskRepository(context.getApplicationContext(), 2));
        }
        return instance;
    }
}

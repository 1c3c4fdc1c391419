package asset;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

import app.preview.WallpaperPreview;

/**
 * A preview image stored as a drawable resource, of this app or of a partner package whose
 * Resources the caller holds.
 */
public class ThumbnailSource extends WallpaperPreview {
    public final Resources resources;
    public final int resId;

    public ThumbnailSource(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }

    @Override
    public InputStream openInputStream(Context context) {
        return resources.openRawResource(resId);
    }
}

package app.preview;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A preview image behind a content or file URI (a photo the user picked, a MediaStore image).
 */
public class UriPreview extends WallpaperPreview {
    public final Context context;
    public final Uri uri;

    public UriPreview(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    public InputStream openInputStream(Context context) throws IOException {
        return context.getContentResolver().openInputStream(uri);
    }
}

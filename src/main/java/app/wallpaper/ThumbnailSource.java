package app.wallpaper;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the MediaStore thumbnail row of an image or video item.
 */
public interface ThumbnailSource {
    /** A cursor on the item's thumbnail entry, or null; the caller closes it. */
    Cursor query(Uri itemUri);
}

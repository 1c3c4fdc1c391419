/*
 * Looks up the stored path of a MediaStore thumbnail for an image or video content URI, with the
 * kind given at construction choosing which thumbnail table is queried.
 */
package app.wallpaper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Manages cursor queries against thumbnail tables in the MediaStore.
 */
public final class ThumbnailCursorQuery implements ThumbnailSource {

   public static final String[] imageProjection = { MediaStore.Images.Thumbnails.DATA };
  public static final String[] videoProjection = { MediaStore.Video.Thumbnails.DATA };

  public final ContentResolver contentResolver;
  public final int kind;

  public ThumbnailCursorQuery(ContentResolver contentResolver, int kind) {
    this.kind = kind;
    this.contentResolver = contentResolver;
  }

 

  /**
   * For the given item, build a cursor pointing to its entry in the image or video thumbnail table.
   */
  @Override
  public final Cursor query(Uri itemUri) {
    // Kind 0 queries the image thumbnail table; every other value, not only 1, falls through to
    // the video table.
    switch(kind) {
      case 0:
        // The item id is taken as the URI's last path segment, so a URI ending in /42 binds 42 to
        // the image_id placeholder.
        String[] selectionArgs = new String[] { itemUri.getLastPathSegment() };
        Uri imageThumbnailContentUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection = imageProjection;
        // The kind in this selection is a column of the thumbnail table, unrelated to this class's
        // kind field; the id is bound through the placeholder rather than joined into the SQL
        // text.
        String selection = "kind = 1 AND image_id = ?";
        // ContentResolver.query may return null, and a returned cursor belongs to the caller, who
        // must close it.
        return contentResolver.query(
          imageThumbnailContentUri,
          projection,
          selection,
          selectionArgs,
          null);
      default:
         String[] selectionArgs2 = new String[] { itemUri.getLastPathSegment() };
        Uri videoThumbnailContentUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection2 = videoProjection;
        String selection2 = "kind = 1 AND video_id = ?";

        return contentResolver.query(
          videoThumbnailContentUri,
          projection2,
          selection2,
          selectionArgs2,
          null);
    }
    
  }
}

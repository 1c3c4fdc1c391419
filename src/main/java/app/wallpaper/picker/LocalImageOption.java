/*
 * Wallpaper option for a local image: it launches the system content picker for any image type and
 * previews the newest photo in the media store. The icon is shown only when no preview can be
 * loaded, and a preview needs the READ_MEDIA_IMAGES permission.
 */
package app.wallpaper.picker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.preview.UriPreview;
import app.preview.WallpaperPreview;

public final class LocalImageOption extends WallpaperOption {
    /**
     * Drawable resource used as the icon; zero or a negative value means no icon.
     */
    public int resourceId;

    public LocalImageOption(String key, String id, int i2) {
        super(key, id, i2);
    }

    @Override
    public final Drawable getIcon(Context context) {
        // A preview, once found, takes the icon's place, so null is returned in that case.
        if (loadItem(context) == null) {
            int resourceId = this.resourceId;
            if (resourceId <= 0) {
                return null;
            }
            return context.getResources().getDrawable(resourceId);
        }
        return null;
    }

    @Override
    public final int getPreviewSize() {
        return 128;
    }

    @Override
    public final void launchPicker(FragmentActivity fragmentActivity) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        // Request code 0; the chosen image comes back through the activity's onActivityResult.
        fragmentActivity.startActivityForResult(intent, 0);
    }

    @Override
    public final WallpaperPreview loadItem(Context context) {
        Uri uri;
        // Without the permission, no preview is offered.
        if (context.getPackageManager().checkPermission("android.permission.READ_MEDIA_IMAGES", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            // Sorted by date taken, newest first, so the first row is the latest photo, and column
            // 0 is its _id.
            Cursor cursorQuery = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "datetaken"}, null, null, "datetaken DESC");
            if (cursorQuery != null) {
                if (cursorQuery.moveToNext()) {
                    // Appending the id to the collection URI gives the content URI of that single
                    // image.
                    uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursorQuery.getString(0));
                } else {
                    uri = null;
                }
                // The cursor is closed whether or not a row was found; an empty result leaves uri
                // null and gives no preview.
                cursorQuery.close();
                if (uri != null) {
                    return new UriPreview(context, uri);
                }
            }
            return null;
        }
        return null;
    }
}

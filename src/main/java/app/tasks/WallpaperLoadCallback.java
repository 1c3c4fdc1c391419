/*
 * Receives the result of a Glide load into the cropper's CropImageView. A failure shows a long
 * toast and closes the cropper. Success turns off the loading state, stores the image as the
 * activity's previewBitmap, hands it to the crop view and preselects the portrait or landscape
 * option.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.view.CropImageView;

public final class WallpaperLoadCallback extends ViewTarget {
    public final WallpaperCropperActivity activity;

    public WallpaperLoadCallback(WallpaperCropperActivity activity, CropImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        WallpaperCropperActivity activity = this.activity;
        Toast.makeText(activity, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {

        Drawable textureResource = (Drawable) object;
        final int DEFAULT_VALUE = WallpaperCropperActivity.DEFAULT_VALUE;

        WallpaperCropperActivity activity = this.activity;
        activity.setLoading(false);
        // Only BitmapDrawable results are used; any other drawable leaves loading off with nothing
        // shown.
        if (textureResource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) textureResource).getBitmap();
            activity.previewBitmap = bitmap;
            activity.cropImageView.setCropBitmap(bitmap);

            float ar = activity.previewBitmap.getWidth()/(float) activity.previewBitmap.getHeight();
            // A width-to-height ratio below 0.667 counts as portrait. 1080x1920 gives 0.5625 and
            // picks portrait; 1920x1080 gives 1.78 and picks landscape.
            if (ar < 0.667f) activity.radioPortrait.setChecked(true);
            else activity.radioLandscape.setChecked(true);
        }
    }

}

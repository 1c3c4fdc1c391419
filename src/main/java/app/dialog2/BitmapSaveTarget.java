/*
 * Saves an image delivered by an image-load request to a file as a PNG. When the loaded drawable
 * is a BitmapDrawable, its bitmap may first be replaced by the result of
 * Utilities2.drawableToBitmap, which is tried only when the app's icon cache exists. The file and
 * its parent folders are then created if absent, and the bitmap is compressed into the file. Load
 * failures and write failures are both dropped silently.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.imageload.ImageLoadTarget;
import app.util.AppUtils;
import com.bumptech.glide.request.transition.Transition;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.ThemeIconProvider;
import com.calleren.launcher.Utilities2;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaveTarget extends ImageLoadTarget {
    public final Context context;
    public final File file;

    public BitmapSaveTarget(Launcher context, File file) {
        super(0);
        this.context = context;
        this.file = file;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast throws if the request delivers anything other than a Drawable. Only
        // BitmapDrawable results are saved; other drawables are ignored.
        Drawable drawable = (Drawable) resource;
        File file = this.file;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Context context = this.context;
            ThemeIconProvider iconProvider = AppContextHolder.getInstance(context).iconCache;
            Bitmap override = null;
            // The conversion runs only when the icon cache is present. If it throws or returns
            // null, the original bitmap is kept.
            if (iconProvider != null) {
                try {
                    override = Utilities2.drawableToBitmap(new BitmapDrawable(bitmap), context);
                } catch (Exception ignored) {
                }
            }
            if (override != null) {
                bitmap = override;
            }
            if (bitmap != null) {
                FileOutputStream out = null;
                try {
                    // Parent folders are made only when the file itself is missing. An existing
                    // file is overwritten by the stream.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception ignored) {
                } finally {
                    // The stream is passed to closeQuietly on every path, including when an
                    // earlier step threw before close was reached.
                    AppUtils.closeQuietly(out);
                }
            }
        }
    }
}

package online;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.randomwallpaper.WallpaperRequest;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

/**
 * Sets the image loaded for a random wallpaper request as the wallpaper. A load error, or an error
 * while setting, is broadcast as CHANGE_WALLPAPER_FAILED_NETWORK / CHANGE_WALLPAPER_FAILED_ACTION
 * (the system's WALLPAPER_CHANGED reports success). A request that already failed ignores the image.
 */
public final class WallpaperRequestListener implements RequestListener<Drawable> {
    public final WallpaperRequest request;

    public WallpaperRequestListener(WallpaperRequest request) {
        this.request = request;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!request.failed && !request.completed) {
            request.failed = true;
            sendFailure("CHANGE_WALLPAPER_FAILED_NETWORK");
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        if (request.failed || request.completed) {
            return false;
        }
        request.completed = true;
        // The loaded bitmap goes back to Glide's pool once the load finishes, so a copy is set.
        final Bitmap bitmap = toBitmap(resource);
        new Thread(() -> {
            try {
                WallpaperManager.getInstance(request.context).setBitmap(bitmap);
            } catch (IOException | RuntimeException e) {
                Log.e("WallpaperRequest", "Cannot set wallpaper", e);
                sendFailure("CHANGE_WALLPAPER_FAILED_ACTION");
            }
        }).start();
        return false;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void sendFailure(String action) {
        Context context = request.context;
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}

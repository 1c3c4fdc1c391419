package app.theme.picker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.WallpaperSetter;
import com.android.wallpaper.widget.BottomActionBar;

import app.preview.WallpaperPreview;
import picker.DestinationCallback;

/**
 * The full-screen preview of a static wallpaper (the image preview fragment). Its "set wallpaper"
 * action asks the destination through {@link #wallpaperSetter} (ViewActionListener kind 10) and
 * then sets the wallpaper's image on the chosen screens.
 */
public class IconHolder extends Fragment implements DestinationCallback {
    /** Runs before the explore intent of the wallpaper is started (ViewActionListener kind 11). */
    public interface LaunchHelper {
        void prepare(Context context);
    }

    public WallpaperInfo wallpaperInfo;
    public WallpaperSetter wallpaperSetter;
    public LaunchHelper launchHelper;
    public View rootView;
    public ImageView previewImage;
    public BottomActionBar bottomActionBar;
    /** Raw size of the wallpaper image; null until known. */
    public Point imageDimensions;

    /** Gives the id the wallpaper is stored under (null when it has none). */
    public interface WallpaperSource {
        String resolveKey(Context context);
    }

    /** Looks up what was kept for a stored wallpaper id (its colours); null when nothing was. */
    public interface BitmapCache {
        Object lookup(String key);
    }

    /** Decodes the wallpaper image at the given size and hands it to the callback. */
    public interface PreviewLoader {
        void load(int width, int height, PreviewLoadCallback callback);
    }

    /** The lock screen preview shown over the image, when there is one. */
    public com.android.wallpaper.widget.LockScreenPreviewer lockScreenPreviewer;
    /** The zoomable full-size image (CallbackAdapter.applyImageSize loads it once the raw size is known). */
    public com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView fullImageView;
    public WallpaperSource wallpaperSource;
    public BitmapCache bitmapCache;
    public PreviewLoader previewLoader;
    /** Colour computations of the loaded image still running; only the last one to end reports. */
    public final java.util.concurrent.atomic.AtomicInteger pendingCount = new java.util.concurrent.atomic.AtomicInteger();
    /** The preferences the wallpaper's colours are kept in ("preview_wallpaper_color_id" + key). */
    public colorprefs.ColorPrefsHolder prefsHolder;

    /** The image size could not be read: forget any size known before. */
    public void clearPoint() {
        imageDimensions = null;
    }

    /** Sets the wallpaper's image on the chosen destination (WallpaperSetter.DEST_*). */
    @Override
    public void onApplyWallpaper(int destination) {
        Activity activity = getActivity();
        if (activity == null || wallpaperInfo == null) {
            return;
        }
        Context appContext = activity.getApplicationContext();
        WallpaperPreview asset = wallpaperInfo.getAsset(appContext);
        int which = destination == WallpaperSetter.DEST_HOME_SCREEN ? WallpaperManager.FLAG_SYSTEM
                : destination == WallpaperSetter.DEST_LOCK_SCREEN ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        WallpaperPreview.previewExecutor.execute(() -> {
            Bitmap bitmap = asset.decodeBitmap(appContext);
            boolean set = bitmap != null && wallpaperSetter.persister.setBitmapWallpaper(bitmap, which, true) != 0;
            activity.runOnUiThread(() -> {
                if (set && !activity.isFinishing()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        });
    }

    @Override
    public void onToggle(boolean enabled) {
    }
}

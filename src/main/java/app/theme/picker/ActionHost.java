package app.theme.picker;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The wallpaper preview fragment (image and live wallpaper previews merged): shows the wallpaper's
 * thumbnail over its extracted colour, loads the asset's colours (DispatchRunnable kind 10, posted
 * on {@link #handler} by ActionHandler.onRefresh) and, for a live wallpaper, starts its service.
 */
public class ActionHost extends Fragment {
    /** Colours extracted from the previewed wallpaper. */
    public static final class PreviewColors {
        /** Drawn behind the thumbnail; null until the colours are loaded. */
        public Integer backgroundColor;
        public WallpaperColorWrap colors;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PreviewColors previewColors = new PreviewColors();
    public WallpaperInfo wallpaper;
    /** Holds the thumbnail view (imageView) drawn over the wallpaper surface. */
    public WallpaperPreviewer previewHolder;
    /** Applied to the thumbnail bitmap; may be null. */
    public BitmapTransformation transformation;
    public View rootView;
    /** The live wallpaper's service intent; null for a static wallpaper. */
    public Intent serviceIntent;
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }
}

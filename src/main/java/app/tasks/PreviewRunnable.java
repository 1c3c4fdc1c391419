package app.tasks;

import android.widget.ImageView;

import com.android.customization.picker.WallpaperPreviewer;

/**
 * A preview step posted to the UI thread. Kind 6: shows the previewer's current wallpaper in the
 * image view (WallpaperPreviewer.setUpWallpaperPreview).
 */
public final class PreviewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PreviewRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((WallpaperPreviewer) target).setUpWallpaperPreview((ImageView) arg);
                return;
            default:
                throw new IllegalStateException("Unknown preview step " + kind);
        }
    }
}

package colorresult;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * Posted to the main thread with the colours computed for a loaded wallpaper image, once the last
 * pending computation ends (ColorTaskRunnable2 kind 2 posts kind 1 with its PreviewLoadCallback).
 */
public final class ColorResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final WallpaperColorWrap colors;

    public ColorResultRunnable(int kind, Object target, WallpaperColorWrap colors) {
        this.kind = kind;
        this.target = target;
        this.colors = colors;
    }

    @Override
    public void run() {
        // Nothing in the code tells what kind 1 does with the colours, so it does no work.
    }
}

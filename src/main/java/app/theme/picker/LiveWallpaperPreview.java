package app.theme.picker;

import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.DispatchRunnable;

/**
 * Draws a live wallpaper drawable into a SurfaceView from a background thread (DispatchRunnable
 * type 9) while isRunning, and shows loadingView while loads are pending (type 8 ends one).
 */
public class LiveWallpaperPreview {
    public final SurfaceView surfaceView;
    public final View loadingView;
    public final AtomicInteger pendingCount = new AtomicInteger();
    public volatile boolean isRunning;
    public volatile Drawable drawable;

    public LiveWallpaperPreview(SurfaceView surfaceView, View loadingView) {
        this.surfaceView = surfaceView;
        this.loadingView = loadingView;
    }

    public void setLoading(boolean loading) {
        loadingView.post(() -> loadingView.setVisibility(loading ? View.VISIBLE : View.GONE));
    }

    /** Counts one more pending load and shows the loading view. */
    public void onLoadStarted() {
        pendingCount.incrementAndGet();
        setLoading(true);
    }

    /** Ends one pending load; the last one hides the loading view. */
    public void onLoadFinished() {
        new DispatchRunnable(new LiveWallpaperHolder(this), 8).run();
    }

    public void startDrawing() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        new Thread(new DispatchRunnable(new LiveWallpaperHost(this), 9), "live-wallpaper-preview").start();
    }

    public void stopDrawing() {
        isRunning = false;
    }
}

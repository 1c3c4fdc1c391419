/*
 * Runs an OpenGL ES 2 wallpaper by handing a GLSurfaceView the engine's own surface holder.
 * onCreate builds that view. rendererSet then gates requestRender and the visibility-driven pause
 * and resume, and onDestroy stops the GL thread.
 */
package parallax;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper engine that renders with OpenGL ES 2 through a GLSurfaceView drawing into the
 * engine's surface. Subclasses call setRenderer in onCreate; without a renderer nothing is drawn.
 */
public class GlWallpaperEngine extends WallpaperService.Engine {
    public final WallpaperService service;
    public EngineSurfaceView surfaceView;
    public boolean rendererSet;

    /** A GLSurfaceView whose surface is the wallpaper's. */
    public final class EngineSurfaceView extends GLSurfaceView {
        public EngineSurfaceView(Context context) {
            super(context);
        }

        @Override
        public SurfaceHolder getHolder() {
            // Handing back the engine's holder makes the GL thread draw into the wallpaper
            // surface.
            return getSurfaceHolder();
        }

        /** Stops the GL thread. */
        public final void destroy() {
            super.onDetachedFromWindow();
        }
    }

    public GlWallpaperEngine(WallpaperService service) {
        // Engine is an inner class of WallpaperService, so this qualified super call binds it to
        // the given service.
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        surfaceView = new EngineSurfaceView(service);
    }

    public final void setRenderer(GLSurfaceView.Renderer renderer) {
        // GLSurfaceView requires the client version to be set before setRenderer starts its GL
        // thread.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setPreserveEGLContextOnPause(true);
        surfaceView.setRenderer(renderer);
        rendererSet = true;
    }

    public final void setRenderMode(int renderMode) {
        surfaceView.setRenderMode(renderMode);
    }

    public void requestRender() {
        // surfaceView is null before onCreate, and without a renderer there is no GL thread to
        // wake.
        if (surfaceView != null && rendererSet) {
            surfaceView.requestRender();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Pausing or resuming is only meaningful once setRenderer has started the GL thread.
        if (rendererSet) {
            if (visible) {
                surfaceView.onResume();
            } else {
                surfaceView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the engine is destroyed before onCreate ran.
        if (surfaceView != null) {
            surfaceView.destroy();
        }
    }
}

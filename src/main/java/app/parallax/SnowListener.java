package app.parallax;

/**
 * The view or wallpaper engine a SnowRenderer draws for.
 */
public interface SnowListener {
    /** Called on the render thread after a reload; false when no layer could be read. */
    void onLayersLoaded(boolean hasLayers);

    /** Asks for the next frame. */
    void requestRender();
}

package callbacks;

/**
 * A resource-load callback. Its only implementer is WallpaperPaletteHelper, whose methods do nothing;
 * nothing in the code tells its job.
 */
public interface ResultCallback {
    void onResourceReady(Object resource);

    void onCleared();
}

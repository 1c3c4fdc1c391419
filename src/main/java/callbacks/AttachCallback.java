package callbacks;

/**
 * Told when its owner is attached. Only WallpaperPaletteHelper implements it, with an empty
 * body; nothing in the code tells what attaching means here.
 */
public interface AttachCallback {
    void onAttach();
}

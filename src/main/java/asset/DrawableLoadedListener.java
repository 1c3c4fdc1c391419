package asset;

/** Told when an image view has finished loading its drawable. */
public interface DrawableLoadedListener {
    void onDrawableLoaded();
}

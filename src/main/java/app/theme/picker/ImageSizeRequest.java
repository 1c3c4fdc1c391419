package app.theme.picker;

/**
 * The request for the raw size of an IconHolder's wallpaper image; the size comes back through
 * androidx.core.view.inputmethod.CallbackAdapter.applyImageSize with this as target.
 */
public final class ImageSizeRequest {
    public final IconHolder holder;

    public ImageSizeRequest(IconHolder holder) {
        this.holder = holder;
    }
}

package picker;

import app.iconpack2.ThemedIconLoader;

/**
 * Queued in ThemedIconLoader.permissionListeners while the storage permission is asked for: once
 * granted it tells the caller's listener and opens the image picker.
 */
public final class ClickHandler implements ImagePicker {
    public final ThemedIconLoader loader;
    public final ImagePicker listener;

    public ClickHandler(ThemedIconLoader loader, ImagePicker listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onPermissionsGranted() {
        this.listener.onPermissionsGranted();
        this.loader.pickImage(this.listener);
    }

    @Override
    public void onPermissionsDenied(boolean dontAskAgain) {
        this.listener.onPermissionsDenied(dontAskAgain);
    }
}

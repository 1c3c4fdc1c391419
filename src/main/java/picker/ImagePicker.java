package picker;

/** Told whether the storage permission asked for before picking an image was granted. */
public interface ImagePicker {
    void onPermissionsGranted();

    void onPermissionsDenied(boolean dontAskAgain);
}

package picker;

/** Answers of the "set wallpaper" dialog: the chosen destination, or the dialog's toggle. */
public interface DestinationCallback {
    void onApplyWallpaper(int destination);

    void onToggle(boolean enabled);
}

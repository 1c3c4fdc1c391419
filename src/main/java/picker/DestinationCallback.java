package picker;

/** Answers of the "set wallpaper" dialog (OptionDialog): the chosen destination, and on dismissal whether one was chosen. */
public interface DestinationCallback {
    void onApplyWallpaper(int destination);

    void onToggle(boolean enabled);

    /** A destination button of the dialog (DialogClickListener): the chosen destination. */
    default void onOptionSelected(int destination) {
        onApplyWallpaper(destination);
    }
}

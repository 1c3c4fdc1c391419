package app.actionbar;

/** Told when the bottom sheet of the action bar is shown (true) or hidden (false). */
public interface VisibilityChangeListener {
    void setPreviewVisible(boolean visible);
}

package app.theme.picker;

/** Holds the state of a check box, copied on each click (WidgetActionListener kind 6). */
public final class FolderScaleState {
    public boolean checked;
}

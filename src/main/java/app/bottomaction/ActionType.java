package app.bottomaction;

/** The actions of a {@link com.android.wallpaper.widget.BottomActionBar}. */
public enum ActionType {
    EDIT, APPLY_TEXT
}

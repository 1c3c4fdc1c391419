package app.callbacks;

import java.util.function.BiConsumer;

import app.bottomaction.ActionType;
import com.android.wallpaper.widget.BottomActionBar;

/**
 * Walks a BottomActionBar's listener map. Kind 1: tells each listener whether its action is the
 * given one, so only that action reads as selected.
 */
public final class ActionMapConsumer implements BiConsumer<ActionType, BottomActionBar.OnActionSelectedListener> {
    public final ActionType type;
    public final int kind;

    public ActionMapConsumer(ActionType type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void accept(ActionType action, BottomActionBar.OnActionSelectedListener listener) {
        listener.onActionSelected(action == type);
    }
}

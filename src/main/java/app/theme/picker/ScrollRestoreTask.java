/*
 * Restores the fragment's scroll view to the saved vertical offset, or 0 when the key is absent.
 */
package app.theme.picker;

import android.os.Bundle;

/** Puts the picker's scroll position back from saved state (kind 0, key "SCROLL_POSITION_Y"). */
public final class ScrollRestoreTask implements Runnable {
    public final IconThemeFragment fragment;
    public final Bundle state;
    public final int kind;

    public ScrollRestoreTask(IconThemeFragment fragment, Bundle state, int kind) {
        this.fragment = fragment;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null bundle, as on first creation, or a scroll view not built yet leaves the scroll
        // untouched.
        if (state != null && fragment.scrollView != null) {
            fragment.scrollView.setScrollY(state.getInt("SCROLL_POSITION_Y", 0));
        }
    }
}

/*
 * A click listener that replays every click on the target view through performClick, so the
 * target's own click handling runs as if it had been tapped.
 */
package app.sidebar;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int action;
    public final View target;

    public ClickForwarder(View view, int action) {
        this.action = action;
        this.target = view;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 1) {
            this.target.performClick();
        } else {
            this.target.performClick();
        }
    }
}

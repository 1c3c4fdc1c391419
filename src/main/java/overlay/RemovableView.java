package overlay;

import android.view.View;

/** A view put on the drag layer for an animation; ClingHideListener kind 9 takes it off again at the end. */
public class RemovableView {
    public final View view;

    public RemovableView(View view) {
        this.view = view;
    }
}

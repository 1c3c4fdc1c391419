package app.theme.picker;

import androidx.fragment.app.FragmentActivity;

/** A step run after a delay. Kind 1: the wallpaper of a PreviewFragment was set, so its screen closes. */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            FragmentActivity activity = ((PreviewFragment) target).getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}

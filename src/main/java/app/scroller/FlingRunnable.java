package app.scroller;

import android.content.Context;
import android.widget.OverScroller;

/** The scroller behind a photo view fling (LauncherDeferredTask mode 1 steps it frame by frame). */
public class FlingRunnable {
    public final OverScroller scroller;

    public FlingRunnable(Context context) {
        this.scroller = new OverScroller(context);
    }
}

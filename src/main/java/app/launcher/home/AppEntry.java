package app.launcher.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * The TextClock of a layout that HomeActivityContext inflates: that layout is never attached to a
 * window, so the clock gets its handler (for its ticker) from the context's main-thread handler.
 */
public final class AppEntry extends TextClock {
    public final HomeActivityContext owner;

    public AppEntry(HomeActivityContext owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public Handler getHandler() {
        return owner.mainHandler;
    }
}

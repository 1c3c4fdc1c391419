package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a toast's internal handler on Android 7.0/7.1: messages go to the original
 * handler (delegate), and a BadTokenException thrown when the toast window is already gone is
 * dropped instead of crashing the app. kind tells the call sites apart; it does not change the
 * behaviour.
 */
public class SafeHandler extends Handler {
    public final int kind;
    /** The toast's original handler. */
    public Handler delegate;

    public SafeHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
            // The toast's window token is no longer valid; the message is dropped.
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (delegate != null) {
            delegate.handleMessage(msg);
        }
    }
}

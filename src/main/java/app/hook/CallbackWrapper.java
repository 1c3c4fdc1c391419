package app.hook;

import android.os.Handler;
import android.os.Message;

/**
 * Installed as the callback of the main thread's handler; hands every message to the callback
 * that was there before (original, possibly null), so the handler behaves as without it.
 */
public final class CallbackWrapper implements Handler.Callback {
    public Handler.Callback original;

    @Override
    public boolean handleMessage(Message msg) {
        return original != null && original.handleMessage(msg);
    }
}

package app.callbacks;

import java.util.ArrayList;

/**
 * Pending callbacks kept in order of registration. Once flushed (DispatchRunnable type 16) the
 * registry is marked done; items and flushed are guarded by lock.
 */
public final class CallbackRegistry {
    public final Object lock = new Object();
    public final ArrayList<Object> items = new ArrayList<>();
    public boolean flushed;
}

/*
 * Fans out system time and screen broadcasts to a static list of clock listeners through a single
 * receiver. register adds a listener and, when no receiver is registered yet, registers one on the
 * application context. unregister removes a listener and unregisters the receiver once the list is
 * empty. The listeners list doubles as the lock for both the list and registeredContext.
 */
package timetick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * One receiver for time broadcasts, shared by every registered clock. It is registered on the
 * application context with the first listener and unregistered with the last one. Broadcasts
 * arrive on the main thread, so listeners are called there.
 */
public final class TimeTickRegistry {

    private static final ArrayList<TimeChangeListener> listeners = new ArrayList<>();
    /**
     * Non-null exactly while the receiver is registered, and it is the context used to unregister
     * it.
     */
    private static Context registeredContext;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // A copy, so a listener may unregister itself from its callback.
            ArrayList<TimeChangeListener> copy;
            // Copied under the lock, so a register or unregister on another thread cannot change
            // the list during the loop.
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (TimeChangeListener listener : copy) {
                // Actions outside the filter make no call; ACTION_SCREEN_ON is treated as a time
                // change, so a clock is refreshed when the screen comes back on.
                switch (action) {
                    case Intent.ACTION_TIME_TICK:
                        listener.onTimeTick();
                        break;
                    case Intent.ACTION_TIME_CHANGED:
                    case Intent.ACTION_TIMEZONE_CHANGED:
                    case Intent.ACTION_SCREEN_ON:
                        listener.onTimeChange();
                        break;
                    case Intent.ACTION_DATE_CHANGED:
                        listener.onDateChange();
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        listener.removeSecondUpdate();
                        break;
                }
            }
        }
    };

    private TimeTickRegistry() {
    }

    /** Adds the listener once; registering it again does nothing. */
    public static void register(Context context, TimeChangeListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
            if (registeredContext == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                // The application context keeps the registration valid after the activity of the
                // first listener is gone.
                registeredContext = context.getApplicationContext();
                registeredContext.registerReceiver(receiver, filter);
            }
        }
    }

    public static void unregister(TimeChangeListener listener) {
        synchronized (listeners) {
            // Returns when the listener was not in the list or others remain: with A and B
            // registered, removing A leaves B and the receiver stays, while removing B then
            // empties the list and unregisters the receiver.
            if (!listeners.remove(listener) || !listeners.isEmpty() || registeredContext == null) {
                return;
            }
            registeredContext.unregisterReceiver(receiver);
            registeredContext = null;
        }
    }
}

// Stand-in for IronSource's session timer: its timer (a), the action run when it fires (b), its
// clock (c) and the timer task (f).
package com.ironsource.lifecycle.a;

import java.util.Timer;
import java.util.TimerTask;

public final class a_2 {
    public final SessionTimer a = new SessionTimer();
    public Runnable b;
    public final SessionClock c = new SessionClock();
    public TimerTask f;

    /** Called when the app returns to the foreground at the given time. */
    public void c(long time) {
    }

    /** Called when the app goes to the background. */
    public void b() {
    }

    public static final class SessionTimer {
        private final Timer timer = new Timer(true);

        /** Stops the given task. */
        public void b(TimerTask task) {
            if (task != null) {
                task.cancel();
            }
            timer.purge();
        }
    }

    public static final class SessionClock {
        private long foreground;
        private long background;

        public void c(long time) {
            foreground = time;
        }

        public void b(long time) {
            background = time;
        }

        public long b() {
            return foreground;
        }

        /** Clears the kept times. */
        public void c() {
            foreground = 0;
            background = 0;
        }
    }
}

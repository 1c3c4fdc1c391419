/*
 * TimerTask that calls a() on the target given at construction each time the timer runs it.
 */
package app.timer;

import com.ironsource.mediationsdk.c.a_2;

import java.util.TimerTask;

public final class DelayedCallTask extends TimerTask {
    public final a_2 target;

    public DelayedCallTask(a_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.a();
    }
}

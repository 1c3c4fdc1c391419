/*
 * A TimerTask that, on the Timer's own thread, runs the Runnable held in the wrapped object's d
 * field.
 */
package lifecycle.tasks;

import com.ironsource.lifecycle.f_2;

import java.util.TimerTask;

public final class ForwardingTimerTask extends TimerTask {
    public final f_2 lifecycleTask;

    public ForwardingTimerTask(f_2 lifecycleTask) {
        this.lifecycleTask = lifecycleTask;
    }

    @Override
    public final void run() {
        this.lifecycleTask.d.run();
    }
}

/*
 * Calls b() on each element of tracker.f in iteration order; tracker must be set before the task
 * runs.
 */
package lifecycle.tasks;

import com.ironsource.lifecycle.c;
import com.ironsource.lifecycle.d_2;

import java.util.Iterator;

public final class BackgroundNotifyTask implements Runnable {
    public d_2 tracker;

    @Override
    public final void run() {
        Iterator it = this.tracker.f.iterator();
        while (it.hasNext()) {
            ((c) it.next()).b();
        }
    }
}

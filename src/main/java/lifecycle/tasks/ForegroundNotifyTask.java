/*
 * Calls a() on each element of tracker.f in iteration order; LifecycleCallbacksAdapter posts it
 * when tracker.a first reaches 1.
 */
package lifecycle.tasks;

import com.ironsource.lifecycle.c;
import com.ironsource.lifecycle.d_2;

import java.util.Iterator;

public final class ForegroundNotifyTask implements Runnable {
    public d_2 tracker;

    @Override
    public final void run() {
        Iterator it = this.tracker.f.iterator();
        while (it.hasNext()) {
            ((c) it.next()).a();
        }
    }
}

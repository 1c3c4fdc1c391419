/*
 * Walks tracker.f to its end without calling anything on the elements; posted on the first stop
 * while c is set.
 */
package lifecycle.tasks;

import com.ironsource.lifecycle.d_2;

import java.util.Iterator;

public final class ListenerSweepTask implements Runnable {
    public d_2 tracker;

    @Override
    public final void run() {
        Iterator it = this.tracker.f.iterator();
        while (it.hasNext()) {
            it.next();
        }
    }
}

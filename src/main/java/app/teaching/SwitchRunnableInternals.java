package app.teaching;

// Cases 2 and 3 moved verbatim out of SwitchRunnable.run(). Nothing in the app builds a
// SwitchRunnable with these kinds (the callers pass 0 and 5): they are Glide 4.12's own
// connectivity-monitor runnables that R8 merged into this class (SingletonConnectivityReceiver's
// post-API-24 network callback posting onConnectivityChange, and the pre-API-24 monitor notifying
// its listener on the UI thread). They use that class's private members (com.bumptech.glide.
// manager r_2/t_2/b_2, com.bumptech.glide.n_2 are its private nested types), which no public API
// offers. This file is kept out of the build.

import com.bumptech.glide.manager.r_2;
import com.bumptech.glide.manager.t_2;
import com.bumptech.glide.n_2;

import com.bumptech.glide.util.Util;

final class SwitchRunnableInternals {
    final int kind;
    final Object target;
    final boolean flag;

    SwitchRunnableInternals(SwitchRunnable task) {
        this.kind = task.kind;
        this.target = task.target;
        this.flag = task.flag;
    }

    public void runLibraryInternal() {
        switch (this.kind) {
            case 2: {
                r_2 monitor = (r_2) target;
                // Must run on the main thread.
                Util.assertMainThread();
                final n_2 listener = monitor.a;
                boolean wasSet = listener.b;
                listener.b = flag;
                // The callback fires only when the value actually changes; repeating the same
                // value is silent.
                if (wasSet != flag) {
                    ((com.bumptech.glide.manager.b_2) listener.c_3).a(flag);
                }
                break;
            }
            case 3: {
                final t_2 receiver = (t_2) target;

                receiver.b.a(flag);
                break;
            }
        }
    }
}

/*
 * Delivers a loaded option list to an OptionsCallback when run. A non-empty list goes to
 * onOptionsLoaded, a null or empty one goes to onError(null), and a null callback gets nothing.
 */
package app.icon;

import callback.OptionsCallback;

import java.util.List;

public final class OptionsDeliveryTask implements Runnable {
    public final OptionsCallback callback;
    public final List options;
    public final int mode;

    public OptionsDeliveryTask(OptionsCallback callback, List options, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void run() {
        // Every mode takes the same path; the value changes nothing here.
        switch (mode) {
            default:
                if (callback != null) {
                    if (options != null && !options.isEmpty()) {
                        callback.onOptionsLoaded(options);
                    } else {
                        callback.onError(null);
                    }
                }
                break;
            case 0:
                if (callback != null) {
                    if (options != null && !options.isEmpty()) {
                        callback.onOptionsLoaded(options);
                    } else {
                        callback.onError(null);
                    }
                }
                break;
        }
    }
}

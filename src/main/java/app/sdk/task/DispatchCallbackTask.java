/*
 * Runnable that, when run, calls the controller's a with the controller's c and d fields plus the
 * stored params and callback.
 */
package app.sdk.task;

import java.util.Map;

public final class DispatchCallbackTask implements Runnable {
    public com.ironsource.sdk.j.e callback;
    public com.ironsource.sdk.d.b_2 controller;
    public Map params;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 parent = this.controller;
        parent.a.a(parent.c, parent.d, this.params, this.callback);
    }
}

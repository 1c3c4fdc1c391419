/*
 * Runnable that passes the stored params and the controller's b field to the controller's a.
 */
package app.sdk.task;

import java.util.Map;

public final class NotifyParamsTask implements Runnable {
    public com.ironsource.sdk.d.b_2 controller;
    public Map params;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 c = this.controller;
        c.a.a(this.params, c.b);
    }
}

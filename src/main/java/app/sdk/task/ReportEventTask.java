/*
 * Runnable that passes the stored event, the params and the controller itself to the controller's
 * a.b when run.
 */
package app.sdk.task;

import java.util.Map;

public final class ReportEventTask implements Runnable {
    public com.ironsource.sdk.d.b_2 controller;
    public com.ironsource.sdk.g.c event;
    public Map params;

    @Override
    public final void run() {
        this.controller.a.b(this.event, this.params, this.controller);
    }
}

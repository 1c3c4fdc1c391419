/*
 * Runnable that passes the controller's c and d fields and the stored callback to its a.
 */
package app.sdk.task;

public final class NotifyResultTask implements Runnable {
    public com.ironsource.sdk.j.e callback;
    public com.ironsource.sdk.d.b_2 controller;

    @Override
    public final void run() {
        com.ironsource.sdk.d.b_2 c = this.controller;
        c.a.a(c.c, c.d, this.callback);
    }
}

/*
 * Runnable that passes the stored name, data string and callback, in that order, to the
 * controller's a.
 */
package app.sdk.task;

public final class SendStringTask implements Runnable {
    public com.ironsource.sdk.j.e callback;
    public com.ironsource.sdk.d.b_2 controller;
    public String data;
    public String name;

    @Override
    public final void run() {
        this.controller.a.a(this.name, this.data, this.callback);
    }
}

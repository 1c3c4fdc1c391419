/*
 * Runnable that passes the stored command name, ad id, params and callback, in that order, to the
 * controller's a when run.
 */
package app.sdk.task;

import java.util.Map;

public final class ExecuteCommandTask implements Runnable {
    public String adId;
    public com.ironsource.sdk.j.e callback;
    public String commandName;
    public com.ironsource.sdk.d.b_2 controller;
    public Map params;

    @Override
    public final void run() {
        this.controller.a.a(this.commandName, this.adId, this.params, this.callback);
    }
}

/*
 * Timer task that, on each run, passes the controller's f field to a.b, then calls c.c() and
 * finally b.run().
 */
package app.session;

import java.util.TimerTask;

public final class SessionTimerTask extends TimerTask {
    public final com.ironsource.lifecycle.a.a_2 controller;

    public SessionTimerTask(final com.ironsource.lifecycle.a.a_2 cont) {
        this.controller = cont;
    }

    @Override
    public void run() {
        final com.ironsource.lifecycle.a.a_2 cont = this.controller;
        cont.a.b(cont.f);
        cont.c.c();
        cont.b.run();
    }
}

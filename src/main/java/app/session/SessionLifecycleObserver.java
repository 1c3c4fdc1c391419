/*
 * Forwards both lifecycle callbacks to the controller, each first recording the current time;
 * controller must be assigned beforehand, or either callback throws NullPointerException.
 */
package app.session;

import com.ironsource.lifecycle.c;

public final class SessionLifecycleObserver implements c {
    public com.ironsource.lifecycle.a.a_2 controller;

    @Override
    public void a() {
        final com.ironsource.lifecycle.a.a_2 cont = this.controller;
        cont.c.c(System.currentTimeMillis());
        final long time = cont.c.b();
        cont.c(time);
    }

    @Override
    public void b() {
        final com.ironsource.lifecycle.a.a_2 cont = this.controller;
        cont.c.b(System.currentTimeMillis());
        cont.b();
    }
}

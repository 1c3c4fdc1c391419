// Stand-in for IronSource's app-lifecycle listener: told when the app comes to the foreground (a)
// and goes to the background (b).
package com.ironsource.lifecycle;

public interface c {
    void a();

    void b();
}

// Stand-in for IronSource's app-lifecycle tracker: its start and stop counts (a, b), its pending
// flags (c, d), its state (e_3), its listeners (f) and its delayed task (g).
package com.ironsource.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public e e_3;
    public final List<c> f = new CopyOnWriteArrayList<>();
    public Runnable g;

    /** The SDK's step after an activity stop; the stand-in tracks nothing more. */
    public void c() {
    }
}

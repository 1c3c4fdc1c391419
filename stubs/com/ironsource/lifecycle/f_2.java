// Stand-in for IronSource's timed lifecycle task: the action (d) its timer runs.
package com.ironsource.lifecycle;

public final class f_2 {
    public Runnable d;
}

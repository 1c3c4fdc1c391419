// Stand-in for IronSource's timed-callback target: what a timer task calls when it fires.
package com.ironsource.mediationsdk.c;

public interface a_2 {
    void a();
}

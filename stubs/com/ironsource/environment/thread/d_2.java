// Stand-in for IronSource's thread settings, made by its supplier for each new worker.
package com.ironsource.environment.thread;

public final class d_2 {
}

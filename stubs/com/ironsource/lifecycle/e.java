// Stand-in for IronSource's app-lifecycle states that its tracker moves through.
package com.ironsource.lifecycle;

public enum e {
    b, c, d
}

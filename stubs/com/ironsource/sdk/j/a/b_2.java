// Stand-in for IronSource's banner listener, told of a banner request's outcome.
package com.ironsource.sdk.j.a;

public interface b_2 {
}

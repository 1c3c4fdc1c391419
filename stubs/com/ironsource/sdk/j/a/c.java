// Stand-in for IronSource's interstitial listener, told of an interstitial request's outcome.
package com.ironsource.sdk.j.a;

public interface c {
}

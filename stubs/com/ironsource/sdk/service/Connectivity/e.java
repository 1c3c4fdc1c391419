// Stand-in for IronSource's network-callback connectivity service: the listener (c) that its
// callback tells.
package com.ironsource.sdk.service.Connectivity;

public final class e {
    public d_2 c;
}

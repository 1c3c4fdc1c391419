// Stand-in for IronSource's broadcast-based connectivity service: the listener (a) that its
// receiver tells.
package com.ironsource.sdk.service.Connectivity;

public final class a_2 {
    public d_2 a;
}

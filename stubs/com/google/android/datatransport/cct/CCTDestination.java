// Stand-in for Google datatransport's CCTDestination: the Google logging backend as a destination.
package com.google.android.datatransport.cct;

import com.google.android.datatransport.runtime.Destination;

public final class CCTDestination implements Destination {
    public static final CCTDestination INSTANCE = new CCTDestination();

    private CCTDestination() {
    }
}

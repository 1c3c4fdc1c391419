// Stand-in for Google datatransport's Destination: where a TransportFactory's events would go.
package com.google.android.datatransport.runtime;

public interface Destination {
}

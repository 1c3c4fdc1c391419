// Stand-in for Google datatransport's ClientMetrics: the health counters a ClientHealthMetricsStore
// loads. No field is read here.
package com.google.android.datatransport.runtime.firebase.transport;

public final class ClientMetrics {
}

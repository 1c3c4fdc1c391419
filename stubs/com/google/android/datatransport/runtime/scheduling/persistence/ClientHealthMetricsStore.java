// Stand-in for Google datatransport's ClientHealthMetricsStore: the store of the runtime's own
// health counters.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

public interface ClientHealthMetricsStore {
    ClientMetrics loadClientMetrics();
}

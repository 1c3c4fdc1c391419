// Stand-in for Google Mobile Ads' AdapterStatus: the status of one mediation adapter. The stand-in
// has no adapters, so no instance is ever made.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}

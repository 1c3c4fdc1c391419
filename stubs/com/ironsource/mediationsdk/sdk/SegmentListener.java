// Stand-in for IronSource's SegmentListener: told the user segment name the SDK received.
package com.ironsource.mediationsdk.sdk;

public interface SegmentListener {
    void onSegmentReceived(String segment);
}

// Stand-in for IronSource's Placement: a named ad placement and its reward. The stand-in never
// shows a rewarded video, so it makes no Placement itself.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return placementName + " : " + rewardName + " : " + rewardAmount;
    }
}

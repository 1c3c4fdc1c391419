package com.calleren.launcher;

/**
 * Holds the launcher's current DeviceProfile (AppContextHolder.profileHolder). The settings
 * screens change the profile in place, so every holder user sees the new grid.
 */
public final class DeviceProfileHolder {
    public DeviceProfile profile;

    public DeviceProfileHolder(DeviceProfile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        DeviceProfile p = this.profile;
        return "-------- DYNAMIC GRID ------- \nWd: " + p.widthDp + ", Hd: " + p.heightDp + ", W: " + p.widthPx
                + ", H: " + p.heightPx + " [r: " + p.numRows + ", c: " + p.numColumns + ", is: " + p.iconSize
                + ", its: " + p.iconTextSize + ", cw: " + p.cellWidthPx + ", ch: " + p.cellHeightPx
                + ", hc: " + p.numHotseatIcons + ", his: " + p.hotseatIconSize + "]";
    }
}

/*
 * Two-value enum X and Y that also holds two shared PageIndicatorProperty instances, built once
 * with 3 and 4.
 */
package com.calleren.launcher;

public enum AxisMode {
    X,
    Y;

    public static final PageIndicatorProperty defaultSpec;
    public static final PageIndicatorProperty alternateSpec;

    static {
        defaultSpec = new PageIndicatorProperty(null, 3, null);
        alternateSpec = new PageIndicatorProperty(null, 4, null);
    }
}

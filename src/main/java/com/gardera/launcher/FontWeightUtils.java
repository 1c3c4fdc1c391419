/*
 * Sets a Configuration's fontWeightAdjustment to zero, removing any added font weight.
 */
package com.gardera.launcher;

import android.content.res.Configuration;

public abstract class FontWeightUtils {
    public static void resetFontWeight(Configuration configuration) {
        configuration.fontWeightAdjustment = 0;
    }
}

/*
 * Holds two ints, primary and secondary, plus an untyped entries object that each constructor
 * fills differently: a fresh 256-slot ColorPair array, null, a list, or a byte array. All fields
 * are final, so a pair never changes after it is built.
 */
package com.android.customization.model.color;

import java.util.ArrayList;

public final class ColorPair implements SelectionValue {
    public final Object entries;
    public final int primary;
    public final int secondary;

    public ColorPair() {
        this.entries = new ColorPair[256];
        this.primary = 0;
        this.secondary = 0;
    }

    public ColorPair(int primary, int secondary) {
        this.entries = null;
        this.primary = primary;
        // only the low three bits count; zero stands for eight
        int bits = secondary & 7;
        // For example, secondary 13 keeps 5 and secondary 16 keeps 8, so this constructor always
        // stores a value from 1 to 8.
        this.secondary = bits == 0 ? 8 : bits;
    }

    // the second and fourth arguments are not stored
    public ColorPair(int primary, int ignored, int secondary, int ignoredToo, ArrayList entries) {
        this.primary = primary;
        this.secondary = secondary;
        this.entries = entries;
    }

    public ColorPair(byte[] entries, int primary, int secondary) {
        this.entries = entries;
        this.primary = primary;
        this.secondary = secondary;
    }
}

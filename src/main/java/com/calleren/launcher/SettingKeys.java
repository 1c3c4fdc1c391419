/*
 * Maps two setting ids to key strings in a static SparseArray filled when the class loads.
 */
package com.calleren.launcher;

import android.util.SparseArray;

public abstract class SettingKeys {

	public static final SparseArray<String> names = new SparseArray<>(2);

    static {
        names.put(0, "_all");
        names.put(1, "icon_shape");
    }

}

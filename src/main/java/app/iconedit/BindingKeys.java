/*
 * Maps binding ids 0 and 1 to the key names "_all" and "icon_shape" in a static SparseArray.
 */
package app.iconedit;

import android.util.SparseArray;

public abstract class BindingKeys {
    public static final SparseArray keys;

    // Binding ids mapped to their keys.
    static {
        SparseArray array = new SparseArray(2);
        keys = array;
        array.put(0, "_all");
        array.put(1, "icon_shape");
    }
}

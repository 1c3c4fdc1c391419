/*
 * Static table, filled once at class load, that maps binding id 0 to the name "_all".
 */
package app.ads2;

import android.util.SparseArray;

public abstract class DataBindingIds {
    public static final SparseArray bindingNames = new SparseArray(1);

    static {
        bindingNames.put(0, "_all");
    }

}

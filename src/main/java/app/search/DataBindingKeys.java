/*
 * Maps data-binding variable id 0 to the name "_all" in a one-entry SparseArray.
 */
package app.search;

import android.util.SparseArray;

public abstract class DataBindingKeys {
    public static final SparseArray variableNames;

    static {
        variableNames = new SparseArray(1);
        variableNames.put(0, "_all");
    }
}

package binding;

import android.util.SparseArray;

/** Binding variable ids to names; these modules declare no variables, only "_all". */
public abstract class BrIdMap {
    public static final SparseArray<String> KEYS = new SparseArray<>(1);

    static {
        KEYS.put(0, "_all");
    }
}

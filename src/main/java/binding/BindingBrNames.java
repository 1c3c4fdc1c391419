package binding;

import android.util.SparseArray;

/** The icon-pack module's binding variable names: the same table as BrIdMap. */
public abstract class BindingBrNames {
    public static final SparseArray<String> KEYS = BrIdMap.KEYS;
}

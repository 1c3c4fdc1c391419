package lookup;

import android.util.SparseArray;

/** Binding variable ids to names for the wallpaper module's mapper; its layouts declare none but "_all". */
public abstract class BrIdStringMap {
    public static final SparseArray<String> names = binding.BrIdMap.KEYS;
}

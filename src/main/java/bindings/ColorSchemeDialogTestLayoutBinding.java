package bindings;

import android.util.SparseIntArray;
import android.view.View;
import app.binding.GenericBinding;

/** Binding of color_scheme_dialog_test_layout, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class ColorSchemeDialogTestLayoutBinding extends GenericBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public ColorSchemeDialogTestLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

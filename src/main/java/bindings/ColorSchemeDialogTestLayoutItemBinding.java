package bindings;

import android.util.SparseIntArray;
import android.view.View;
import app.binding.GenericBinding;

/** Binding of color_scheme_dialog_test_layout_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class ColorSchemeDialogTestLayoutItemBinding extends GenericBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public ColorSchemeDialogTestLayoutItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

package bindings;

import android.util.SparseIntArray;
import android.view.View;
import app.binding.GenericBinding;

/** Binding of icon_shadow_edit_bottom_layout, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconShadowEditBottomLayoutBinding extends GenericBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public IconShadowEditBottomLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

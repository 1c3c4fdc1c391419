package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import databinding.IconOptionItemBinding;

/** Binding of icon_dec_layout_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconDecLayoutItemBinding extends IconOptionItemBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public IconDecLayoutItemBinding(Object bindingComponent, View root, ConstraintLayout first, ConstraintLayout second) {
        super(bindingComponent, root, first, second);
    }
}

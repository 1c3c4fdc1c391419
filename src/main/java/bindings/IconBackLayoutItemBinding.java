package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.iconback.databinding.IconBackItemBinding;

/** Binding of icon_back_layout_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconBackLayoutItemBinding extends IconBackItemBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public IconBackLayoutItemBinding(Object bindingComponent, View root, ConstraintLayout first, ConstraintLayout second, ConstraintLayout third) {
        super(bindingComponent, root, first, second, third);
    }
}

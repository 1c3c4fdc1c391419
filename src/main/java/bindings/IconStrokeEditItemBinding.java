package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.binding.GenericBinding;

/** Binding of icon_stroke_edit_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconStrokeEditItemBinding extends GenericBinding {
    /** View id to slot for mapBindings; the layout names no views of its own beyond its root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public IconStrokeEditItemBinding(Object bindingComponent, View root, ImageView image2, ImageView image1, TextView text3) {
        super(bindingComponent, root, 0);
    }
}

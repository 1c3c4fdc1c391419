/*
 * Exposes icon_shape_edit_item's check box as checkBox and builds its GenericBinding base with 0
 * as the third argument.
 */
package bindings;

import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import app.binding.GenericBinding;

/** Binding of icon_shape_edit_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconShapeEditItemBinding extends GenericBinding {
    public final AppCompatCheckBox checkBox;

    public IconShapeEditItemBinding(Object bindingComponent, View root, AppCompatCheckBox checkBox) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
    }
}

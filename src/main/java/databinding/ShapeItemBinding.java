package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

/** Binding base of shape_item (one icon-shape choice): its check box shows title, icon and state. */
public abstract class ShapeItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public ShapeItemBinding(Object bindingComponent, View root, AppCompatCheckBox checkBox) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
    }
}

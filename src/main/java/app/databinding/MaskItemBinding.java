package app.databinding;

import android.view.View;
import android.widget.ImageView;

import app.binding.GenericBinding;

/** Binding base of the icon-mask grid cell: the mask preview image. */
public abstract class MaskItemBinding extends GenericBinding {
    public final ImageView icon;

    public MaskItemBinding(Object bindingComponent, View root, ImageView icon) {
        super(bindingComponent, root, 0);
        this.icon = icon;
    }
}

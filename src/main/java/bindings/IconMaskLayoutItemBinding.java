/*
 * Keeps the inflated icon_mask_layout_item's image view in imageView, after passing the same view
 * to MaskItemBinding's constructor.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import app.databinding.MaskItemBinding;

/** Binding of icon_mask_layout_item, built by com.android.wallpaper.DataBinderMapperImpl; no expressions. */
public final class IconMaskLayoutItemBinding extends MaskItemBinding {
    public final ImageView imageView;

    public IconMaskLayoutItemBinding(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, imageView);
        this.imageView = imageView;
    }
}

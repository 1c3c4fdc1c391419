package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding base of color_item (one stroke-colour choice): the cell, its swatch and its label. */
public abstract class ColorItemBinding extends ViewDataBinding {
    public final View itemLayout;
    public final ImageView colorImage;
    public final TextView colorName;

    public ColorItemBinding(Object bindingComponent, View root, View itemLayout, ImageView colorImage, TextView colorName) {
        super(bindingComponent, root, 0);
        this.itemLayout = itemLayout;
        this.colorImage = colorImage;
        this.colorName = colorName;
    }
}

/*
 * Holds an item layout's views: a LinearLayout, an ImageView and a TextView. Each is set once by
 * the constructor, and the binding observes no fields.
 */
package app.theme.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThemeItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout root;
    public final TextView title;

    public ThemeItemBinding(Object obj, View view, LinearLayout root, ImageView icon, TextView title) {
        super(obj, view, 0);
        this.root = root;
        this.icon = icon;
        this.title = title;
    }
}

/*
 * Abstract binding that holds an image view and a text view from one layout, set once by the
 * constructor; DEFAULT_VALUE is fixed at 0 in the static block.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ImageView imageView;
    public final TextView textView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageTextBinding(Object _bindingComponent, View _root
            , ImageView imageView, TextView textView) {
        // Passes 0 local fields, so ViewDataBinding registers no observable-field listeners for
        // this binding.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.textView = textView;
    }

    /** Public so the launcher module's mapper can tag the root of the binding it builds. */
    @Override
    public void setRootTag(android.view.View view) {
        super.setRootTag(view);
    }
}

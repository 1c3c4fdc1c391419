/*
 * Holds a preview layout's ImageView and TextView, set once by the constructor. The binding
 * observes no fields.
 */
package app.theme.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThemePreviewBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final ImageView previewImage;
    public final TextView previewText;

    public ThemePreviewBinding(Object obj, View view, ImageView previewImage, TextView previewText) {
        super(obj, view, 0);
        this.previewImage = previewImage;
        this.previewText = previewText;
    }
}

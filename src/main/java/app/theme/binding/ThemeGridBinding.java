/*
 * Holds the two views of a grid layout, a GridView and a ProgressBar. Both are assigned once by
 * the constructor, and the binding observes no fields.
 */
package app.theme.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ThemeGridBinding extends ViewDataBinding {
    public final GridView gridView;
    public final ProgressBar progressBar;

    public ThemeGridBinding(Object obj, View view, ProgressBar progressBar, GridView gridView) {
        super(obj, view, 0);
        this.progressBar = progressBar;
        this.gridView = gridView;
    }
}

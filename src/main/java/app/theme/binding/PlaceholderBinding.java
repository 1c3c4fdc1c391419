/*
 * Abstract base for a binding with no view fields. Its static inflate creates one for the theme
 * tab item layout through DataBindingUtil.
 */
package app.theme.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calleren.launcher.R;

public abstract class PlaceholderBinding extends ViewDataBinding {
    public static final int NO_ID = 0;


    public PlaceholderBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    /** Inflates theme_tab_item_layout (a ThemeTabItem root), not attached to a parent. */
    public static PlaceholderBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is returned
        // unattached for the caller to add.
        return DataBindingUtil.inflate(inflater, R.layout.theme_tab_item_layout, null, false);
    }
}

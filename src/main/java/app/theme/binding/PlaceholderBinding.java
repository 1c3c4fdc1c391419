package app.theme.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {
    public static final int NO_ID = 0;


    /**
     * localFieldCount is passed straight to ViewDataBinding, and no view fields are held.
     */
    public PlaceholderBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}

/*
 * Holds the two option cells of one icon_dec_layout_item row. inflate goes through
 * DataBindingUtil, which returns the binding its mapper registers for that layout id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.calleren.launcher.R;

import app.binding.GenericBinding;

/** Binding base of icon_dec_layout_item: one row of two icon-decoration option cells. */
public abstract class IconOptionItemBinding extends GenericBinding {
    public final ConstraintLayout firstOption;
    public final ConstraintLayout secondOption;

    public IconOptionItemBinding(Object bindingComponent, View root, ConstraintLayout firstOption, ConstraintLayout secondOption) {
        super(bindingComponent, root, 0);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    public static IconOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast to this type unchecked; attachToParent means what it does for
        // LayoutInflater.
        return DataBindingUtil.inflate(inflater, R.layout.icon_dec_layout_item, parent, attachToParent);
    }
}

/*
 * Binds an inflated shape_item whose only indexed view is the check box. mapBindings fills a
 * two-slot array by the id in sViewsWithIds, and slot 1 becomes checkBox. Having no variables, the
 * binding refuses every variable, never reports pending work and executes nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;

import com.calleren.launcher.R;

/** The binding of an inflated shape_item (root tagged "layout/shape_item_0"); it has no variables. */
public final class ShapeItemBindingImpl extends ShapeItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shape_check_box, 1);
    }

    public ShapeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers slot 0 and the check box at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ShapeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatCheckBox) bindings[1]);
        // Clears the layout tag, then tags the root with this binding for DataBindingUtil lookups.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

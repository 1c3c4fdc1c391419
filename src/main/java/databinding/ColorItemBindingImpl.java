/*
 * Binds an inflated color_item: mapBindings walks the root and fills a four-slot array from the
 * ids in sViewsWithIds, and the private constructor passes slots 1 to 3 to the base fields. There
 * are no variables, so setVariable reports every id as unknown and nothing is ever pending or
 * executed.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calleren.launcher.R;

/** The binding of an inflated color_item (root tagged "layout/color_item_0"); it has no variables. */
public final class ColorItemBindingImpl extends ColorItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.color_item_layout, 1);
        sViewsWithIds.put(R.id.color_image, 2);
        sViewsWithIds.put(R.id.color_name, 3);
    }

    public ColorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers slot 0 plus the three indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ColorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        // Clears the layout tag that mapBindings read; setRootTag then stores this binding on the
        // root so DataBindingUtil can find it later.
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings with no variables or expressions: only a dirty flag is tracked. The
 * modules' mappers build these bindings from outside, so the root tagging and view mapping that
 * ViewDataBinding keeps protected are offered here.
 */
public abstract class GenericBinding extends ViewDataBinding {
    public long dirtyFlags;

    public GenericBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** ViewDataBinding.mapBindings for the mappers, which can't call the protected original. */
    public static Object[] mapViews(DataBindingComponent component, View root, int count, SparseIntArray viewsWithIds) {
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the mappers can tag the root of the binding they build. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

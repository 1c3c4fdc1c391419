/*
 * Concrete binding with no views or variables. It keeps only a dirty flag, and it makes
 * mapBindings and setRootTag public so outside code can map a tree and tag its root.
 */
package app.theme.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PlaceholderBindingImpl extends PlaceholderBinding {
    public long mDirtyFlags;


    public PlaceholderBindingImpl(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value, so it reports success even for ids the
        // layout doesn't have.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 1 so hasPendingBindings reports true until executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /** ViewDataBinding.mapBindings for the module's mapper, which can't call the protected original. */
    public static Object[] mapViews(DataBindingComponent component, View root, int count, SparseIntArray viewsWithIds) {
        // The null includes argument means no included layouts are mapped.
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public final void setRootTag(View view) {
        super.setRootTag(view);
    }
}

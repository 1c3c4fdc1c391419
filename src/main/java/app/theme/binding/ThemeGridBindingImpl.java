/*
 * Concrete grid binding whose sViewsWithIds maps two ids to indexes 1 and 2. mapViews exposes
 * mapBindings so a caller can collect the views, and the constructor hands them to the superclass.
 * mDirtyFlags tracks a pending rebind: invalidateAll sets it and executeBindings clears it.
 */
package app.theme.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.GridView;
import android.widget.ProgressBar;

public final class ThemeGridBindingImpl extends ThemeGridBinding {
    public static final SparseIntArray sViewsWithIds;

    // View ids mapped to their binding indexes
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362957, 1);
        sparseIntArray.put(2131362727, 2);
    }

    /**
     * The argument order is ProgressBar then GridView, the reverse of the field declarations.
     */
    public ThemeGridBindingImpl(Object obj, View view, ProgressBar progressBar, GridView gridView) {
        super(obj, view, progressBar, gridView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        // A count of 3 covers the table's indexes 0 to 2.
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public final void setRootTag(View view) {
        super.setRootTag(view);
    }
}

/*
 * Concrete item binding with a two-entry id table, indexes 1 and 2, and a dirty flag guarded by
 * the instance lock. mapViews and setRootTag are public so a caller can map an inflated tree,
 * build this binding from the results and tag the root with it.
 */
package app.theme.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ThemeItemBindingImpl extends ThemeItemBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * 1 after invalidateAll, 0 after executeBindings.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding indexes
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362632, 1);
        sparseIntArray.put(2131362635, 2);
    }

    public ThemeItemBindingImpl(Object obj, View view, LinearLayout root, ImageView icon, TextView title) {
        super(obj, view, root, icon, title);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every id and ignores the value.
        return true;
    }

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
        // Passing 3 covers the table's indexes 0 to 2. Null includes means no included layouts are
        // mapped.
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public final void setRootTag(View view) {
        super.setRootTag(view);
    }
}

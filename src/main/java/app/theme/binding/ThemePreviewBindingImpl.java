/*
 * Concrete preview binding: two ids map to indexes 1 and 2, mapViews exposes mapBindings to
 * collect views, and the constructor passes them up unchanged. invalidateAll sets mDirtyFlags and
 * requests a rebind. executeBindings then clears the flag, since no expressions are bound.
 */
package app.theme.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.TextView;

public final class ThemePreviewBindingImpl extends ThemePreviewBinding {
    public static final SparseIntArray sViewsWithIds;

    // View ids mapped to their binding indexes
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363564, 1);
        sparseIntArray.put(2131362612, 2);
    }

    public ThemePreviewBindingImpl(Object obj, View view, ImageView previewImage, TextView previewText) {
        super(obj, view, previewImage, previewText);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores the value.
        return true;
    }

    /**
     * Read and written only inside synchronized(this).
     */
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
        // count sets the result array's length, so 3 is needed to reach the table's index 2.
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public final void setRootTag(View view) {
        // Call with the root once the binding exists, so a lookup by view finds it.
        super.setRootTag(view);
    }
}

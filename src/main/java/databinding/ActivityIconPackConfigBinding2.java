package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.solririo.iconpack.R;

/** The mapper's binding for activity_icon_pack_config; its only state is the dirty flag. */
public final class ActivityIconPackConfigBinding2 extends ActivityIconPackConfigBinding {
    /** View ids by binding index, as the mapper reads them (index 0 is the root). */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.preview_placeholder, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.ok, 8);
    }

    public ActivityIconPackConfigBinding2(DataBindingComponent bindingComponent, View root, ImageView close, ImageView preview,
            FrameLayout loadingView, RecyclerView recyclers, LinearLayout ok, ImageView source) {
        super(bindingComponent, root, close, preview, loadingView, recyclers, ok, source);
    }

    /** ViewDataBinding.mapBindings for the module's mapper, which can't call the protected original. */
    public static Object[] mapViews(DataBindingComponent component, View root, int count, SparseIntArray viewsWithIds) {
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}

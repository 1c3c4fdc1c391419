/*
 * Concrete binding for the detail layout. sViewsWithIds maps twelve view ids to indexes 1 to 12,
 * and the static mapViews exposes ViewDataBinding.mapBindings for building the view array. The
 * constructor passes views straight to the superclass. mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package app.theme.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.sdk.mediation.R;
import com.welrovan.lib.theme.view.DownLoadButton;

public final class ThemeDetailBindingImpl extends ThemeDetailBinding {
    public static final SparseIntArray sViewsWithIds;

    // View ids mapped to their binding indexes
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363750, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(2131363707, 3);
        sparseIntArray.put(com.google.android.material.R.id.container, 4);
        sparseIntArray.put(2131362286, 5);
        sparseIntArray.put(2131363569, 6);
        sparseIntArray.put(2131362028, 7);
        sparseIntArray.put(2131363567, 8);
        sparseIntArray.put(2131362160, 9);
        sparseIntArray.put(2131361966, 10);
        sparseIntArray.put(2131362161, 11);
        sparseIntArray.put(2131362307, 12);
    }

    public ThemeDetailBindingImpl(Object obj, View view, TextView subtitleText, TextView descriptionText, FrameLayout downloadProgress, RecyclerView recyclerView, LinearLayout buttonsPanel, DownLoadButton downloadButton, TextView titleText, Toolbar toolbar, ImageView iconImage, ImageView bannerImage) {
        super(obj, view, subtitleText, descriptionText, downloadProgress, recyclerView, buttonsPanel, downloadButton, titleText, toolbar, iconImage, bannerImage);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores the value.
        return true;
    }

    /**
     * Guarded by this. A nonzero value means a rebind is pending.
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
        // No fields are observed, so changes never trigger a rebind.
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
        // count sets the returned array's length, so it must exceed every index in viewsWithIds.
        // That means 13 for sViewsWithIds, whose indexes run to 12.
        return mapBindings(component, root, count, null, viewsWithIds);
    }

    /** Public so the module's mapper can tag the root of the binding it builds. */
    @Override
    public final void setRootTag(View view) {
        // Stores this binding on the given view. Call it with the root after construction so
        // DataBindingUtil.getBinding can find the binding.
        super.setRootTag(view);
    }
}

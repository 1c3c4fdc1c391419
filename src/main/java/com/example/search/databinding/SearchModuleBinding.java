package com.example.search.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common part of the search page bindings. The layouts have no binding expressions: a binding
 * only holds the views tagged "binding_1".."binding_N" (the root carries "layout/<name>_0"), so
 * executing it just clears the pending state.
 */
public abstract class SearchModuleBinding extends ViewDataBinding {
    public long mDirtyFlags;

    protected SearchModuleBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /** Finishes a freshly mapped binding: the root tag is moved to the binding's own tag. */
    protected final <T extends SearchModuleBinding> T attach(View root) {
        mDirtyFlags = -1;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            return mDirtyFlags != 0;
        }
    }

    /** The views of the layout by binding index (0 is the root). */
    protected static Object[] views(Object bindingComponent, View root, int count) {
        return mapBindings((androidx.databinding.DataBindingComponent) bindingComponent, root, count, null, null);
    }
}

/*
 * Minimal concrete binding over GenericBinding with no variables or observed fields; invalidateAll
 * sets dirtyFlags to 1 and requests a rebind, and executeBindings only resets it to 0, so no view
 * is written.
 */
package app.databinding;

import android.view.View;

import app.binding.GenericBinding;

public final class GenericBindingImpl extends GenericBinding {
	public long dirtyFlags;

	public GenericBindingImpl(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false for every change, so field changes never mark this binding dirty.
		return false;
	}
}

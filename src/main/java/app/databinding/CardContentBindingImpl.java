/*
 * Concrete card binding with no variables to bind: it tracks only whether a rebind is pending,
 * through dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

public final class CardContentBindingImpl extends CardContentBinding {

	/**
	 * Maps each listed view id to a slot index from 1 to 9, the form ViewDataBinding.mapBindings
	 * takes when it collects views.
	 */
	public static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(2131362361, 1);
		viewsWithIds.put(2131362356, 2);
		viewsWithIds.put(2131362358, 3);
		viewsWithIds.put(2131362357, 4);
		viewsWithIds.put(2131362360, 5);
		viewsWithIds.put(2131362359, 6);
		viewsWithIds.put(2131363150, 7);
		viewsWithIds.put(2131362437, 8);
		viewsWithIds.put(2131362438, 9);
	}

	/**
	 * 0 means nothing is pending and 1 means invalidateAll has run; the field starts at 0, so a
	 * new instance reports no pending bindings until it is invalidated.
	 */
	public long dirtyFlags;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Accepts every variable id without storing the value.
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
		return false;
	}

	public CardContentBindingImpl(Object bindingComponent, View root, CardView cardView, TextView textView,
			NestedScrollView scrollView) {
		super(bindingComponent, root, cardView, textView, scrollView);
	}
}

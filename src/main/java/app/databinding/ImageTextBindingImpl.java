/*
 * Concrete image-and-text binding that forwards both views to its parent and keeps only a
 * pending-rebind flag, since setVariable accepts and ignores any variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextBindingImpl extends ImageTextBinding {

	/**
	 * Two view ids mapped to slot indexes 1 and 2, for lookup by mapBindings.
	 */
	public static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(2131363039, 1);
		viewsWithIds.put(2131363040, 2);
	}

public long dirtyFlags;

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
			// Clears the flag without touching either view, so hasPendingBindings turns false
			// right after a rebind.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public ImageTextBindingImpl(Object bindingComponent, View root, ImageView imageView, TextView textView) {
		super(bindingComponent, root, imageView, textView);
	}
}

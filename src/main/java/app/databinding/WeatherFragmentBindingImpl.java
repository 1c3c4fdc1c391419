/*
 * Concrete screen binding that forwards all six views unchanged, in the parent's argument order,
 * and tracks a rebind as a single dirty flag: invalidateAll sets it to 1 and requests a rebind,
 * and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.widget.weather.WeatherDateClockView;

public final class WeatherFragmentBindingImpl extends WeatherFragmentBinding {
	/**
	 * Maps the toolbar resource id and seven numeric view ids to slots 1 through 8; the static
	 * block below runs when the class loads, before any constructor, even though it sits after
	 * one.
	 */
	public static final SparseIntArray viewsWithIds;

	public WeatherFragmentBindingImpl(Object bindingComponent
			, View root, TextView titleView, FrameLayout container
			, TextView subtitleView, RecyclerView recyclerView
			, Toolbar toolbar, WeatherDateClockView clockView) {
		super(bindingComponent, root, titleView, container, subtitleView, recyclerView, toolbar, clockView);
	}

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(2131363018, 2);
		viewsWithIds.put(2131363809, 3);
		viewsWithIds.put(2131363147, 4);
		viewsWithIds.put(2131362030, 5);
		viewsWithIds.put(2131362059, 6);
		viewsWithIds.put(2131362882, 7);
		viewsWithIds.put(2131362727, 8);
	}
	public long dirtyFlags;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Returns true for any variable id and stores nothing.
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
}

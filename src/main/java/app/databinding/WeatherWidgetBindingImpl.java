/*
 * Binds a widget layout by walking its view tree once. The public constructor has mapBindings
 * collect views into a slot array using viewsWithIds. The private one casts chosen slots into the
 * parent's fields, keeps slot 0 as the root frame, tags the root and invalidates. After that only
 * a dirty flag changes, because setVariable and onFieldChange ignore their input.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calleren.launcher.widget.weather.GifView;
import com.weather.widget.CustomInspectLiuDigitalClock;
import com.weather.widget.ParallaxLayout;

public final class WeatherWidgetBindingImpl extends WeatherWidgetBinding {
	/**
	 * Each listed id maps to a slot from 1 to 31, and slot 0 holds the root view read as
	 * rootLayout, which is why the array size passed to mapBindings is 32.
	 */
	public static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(2131362481, 1);
		viewsWithIds.put(2131362480, 2);
		viewsWithIds.put(2131362482, 3);
		viewsWithIds.put(2131362942, 4);
		viewsWithIds.put(2131362931, 5);
		viewsWithIds.put(2131362934, 6);
		viewsWithIds.put(2131362935, 7);
		viewsWithIds.put(2131362936, 8);
		viewsWithIds.put(2131362937, 9);
		viewsWithIds.put(2131362938, 10);
		viewsWithIds.put(2131362939, 11);
		viewsWithIds.put(2131362940, 12);
		viewsWithIds.put(2131362941, 13);
		viewsWithIds.put(2131362932, 14);
		viewsWithIds.put(2131362933, 15);
		viewsWithIds.put(2131363439, 16);
		viewsWithIds.put(2131363806, 17);
		viewsWithIds.put(2131363801, 18);
		viewsWithIds.put(2131363800, 19);
		viewsWithIds.put(2131363798, 20);
		viewsWithIds.put(2131363799, 21);
		viewsWithIds.put(2131363803, 22);
		viewsWithIds.put(2131363802, 23);
		viewsWithIds.put(2131363804, 24);
		viewsWithIds.put(2131363805, 25);
		viewsWithIds.put(2131362268, 26);
		viewsWithIds.put(2131362269, 27);
		viewsWithIds.put(2131362272, 28);
		viewsWithIds.put(2131362270, 29);
		viewsWithIds.put(2131362273, 30);
		viewsWithIds.put(2131362271, 31);
	}
	/**
	 * Starts at -1, with every bit set, so hasPendingBindings is true from construction, before
	 * invalidateAll narrows it to 1.
	 */
	public long dirtyFlags = -1L;

	public final FrameLayout rootLayout;

	public WeatherWidgetBindingImpl(View root, DataBindingComponent bindingComponent) {
		// Both constructors here take root before the binding component, while mapBindings and the
		// parent constructor take the component first; the null means no included layouts are
		// mapped.
		this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, viewsWithIds));
	}

	private WeatherWidgetBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
		// Each cast must match the view type in the layout or a ClassCastException is thrown; for
		// example, the view with id 2131362268 lands in slot 26 and must be a
		// CustomInspectLiuDigitalClock.
		super(bindingComponent,
				root,
				(CustomInspectLiuDigitalClock) bindings[26],
				(TextView) bindings[31],
				(TextView) bindings[28],
				(ImageView) bindings[2],
				(ConstraintLayout) bindings[1],
				(GifView) bindings[3],
				(ImageView) bindings[5],
				(ParallaxLayout) bindings[4],
				(ImageView) bindings[16],
				(TextView) bindings[21],
				(TextClock) bindings[19],
				(TextClock) bindings[23],
				(TextClock) bindings[24],
				(TextView) bindings[25],
				(LinearLayout) bindings[17]);
		rootLayout = (FrameLayout) bindings[0];
		rootLayout.setTag(null);
		// Stores this binding as the root's tag so the data-binding library can find it again from
		// the view; invalidateAll comes last so the rebind it requests sees every field set.
		setRootTag(root);
		invalidateAll();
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
			this.dirtyFlags = 0;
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
}

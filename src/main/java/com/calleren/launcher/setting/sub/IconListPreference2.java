/*
 * A DialogPreference that stores one string chosen from entryValues, shows the matching entry
 * label as its summary, and shows an icon in the widget frame. Arrays and flags are read from
 * IconListPreference styleable attributes in the constructor. The value changes only through
 * saveValue, which persists it and refreshes the summary. showDialog builds a Material dialog
 * whose ListView uses IconListPreference2Adapter and PrimeDialogItemClickListener, while
 * onPrepareDialogBuilder sets up the stock builder with PreferenceClickListener kind 2; that
 * listener sets selectedIndex and simulates the positive button, so onDialogClosed saves
 * entryValues[selectedIndex]. Instance state carries the value only when the preference is not
 * persistent.
 */
package com.calleren.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.AppUtils;
import app.util3.DialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.launcher.R;

// A preference that allows one to pick from a list with options that may have an icon and a description.
public class IconListPreference2 extends DialogPreference {

	public static final int DEFAULT_INDEX = 0;

	public final CharSequence[] entries;// Entries
	public final CharSequence[] summaries;// Summaries
	public final CharSequence[] entryValues;// Stored values
	public final Drawable[] drawables;// Icons
	public final CharSequence[] entryTags;// Keys/tags "isPrime"
	/**
	 * Current stored value, kept in step with persistent storage by saveValue.
	 */
	public String value;
	/**
	 * Index of value in entryValues, or -1 when nothing matches. It is recomputed when a dialog
	 * opens and overwritten by the click listener before onDialogClosed reads it.
	 */
	public int selectedIndex;
	public View boundView;
	/**
	 * Read from styleable attribute 0, with default true.
	 */
	public boolean enabled = true;
	/**
	 * True only when ads are not shown and at least one entryTags element equals "isPrime";
	 * computed once in the constructor.
	 */
	public boolean primeOnly = false;

	public IconListPreference2(final Context context) {
		this(context, null);
	}

	public IconListPreference2(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// The attribute positions used below refer to the IconListPreference styleable. Entries,
		// summaries, entryValues and entryTags stay null when their attribute is absent.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.IconListPreference, 0, 0);

		entries = typedArray.getTextArray(1);
		summaries = typedArray.getTextArray(4);
		entryValues = typedArray.getTextArray(5);

		final TypedValue typedValue1 = new TypedValue();
		Drawable[] iconDrawables = null;
		// The icons attribute holds a reference to a typed array of drawables. Each element is
		// resolved on its own, so an element without a resource id (0) becomes a null slot and
		// positions stay aligned with entries.
		if (typedArray.getValue(2, typedValue1)) {
			final Resources res = typedArray.getResources();

			final TypedArray iconsArray = res
					.obtainTypedArray(typedValue1.resourceId);
			int iconEntryCount = iconsArray.length();

			iconDrawables = new Drawable[iconEntryCount];

			for (int i = 0; i < iconEntryCount; i++) {
				int id = iconsArray.getResourceId(i, 0);
				if (id != 0) {
					iconDrawables[i] = res.getDrawable(id);
				} else {
					iconDrawables[i] = null;
				}
			}

			// Recycled only after every drawable has been loaded, since TypedArray instances are
			// pooled.
			iconsArray.recycle();
		}

		drawables = iconDrawables;
		entryTags = typedArray.getTextArray(3);
		enabled = typedArray.getBoolean(0, true);

		primeOnly = false;
		// Short-circuits: when ads are shown, primeOnly stays false without scanning the tags.
		if (!AppUtils.shouldShowAds(this.getContext()) && this.entryTags != null) {
			for (int i = 0; i < this.entryTags.length; i++) {
				final CharSequence charSequence = this.entryTags[i];
				if (charSequence != null
						&& (charSequence.equals("isPrime"))) {
					primeOnly = true;
					break;
				}
			}
		}

		typedArray.recycle();
		final float density = this.getContext()
				.getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns the last index whose entry value equals value, scanning from the end. For example,
	 * entryValues {"a","b","a"} with "a" gives 2. A null value or a missing entryValues array
	 * gives -1.
	 */
	public final int indexOfValue(final String value) {
		if (value == null) {
			return -1;
		}
		final CharSequence[] entryValues = this.entryValues;
		if (entryValues == null) {
			return -1;
		}
		for (int i = entryValues.length - 1; i >= 0; i--) {
			if (entryValues[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Single path for changing the value: persists it under the key, then sets the summary to the
	 * matching entry label. If no entry matches, the previous summary stays.
	 */
	public final void saveValue(final String value) {
		this.value = value;

		persistString(this.value);
		final int indexOfValue = this.indexOfValue(this.value);
		if (indexOfValue >= 0) {
			final CharSequence charSequence = this.entries[indexOfValue];
			this.setSummary(charSequence);
		}

	}

	@Override
	public final void onBindView(final View view) {
		super.onBindView(view);
		this.boundView = view;
		if (view != null) {
			ImageView imageView = new ImageView(this.getContext());
			int iconSize = this.getContext().getResources()
					.getDimensionPixelOffset(R.dimen.menu_icon_size);
			final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					iconSize, iconSize);

			// Rebuilds the widget frame on each bind: right padding is removed, old children are
			// dropped, and one icon-sized ImageView is added. A layout without the frame gets no
			// icon.
			LinearLayout widgetFrame = (LinearLayout) this.boundView
					.findViewById(android.R.id.widget_frame);
			if (widgetFrame != null) {
				widgetFrame.setVisibility(View.VISIBLE);
				int leftPadding = widgetFrame.getPaddingLeft();
				int topPadding = widgetFrame.getPaddingTop();
				int rightPadding = 0;
				int bottomPadding = widgetFrame.getPaddingBottom();

				widgetFrame.setPadding(leftPadding, topPadding, rightPadding,
						bottomPadding);

				int childCount = widgetFrame.getChildCount();
				if (childCount > 0) {// remove existing children
					widgetFrame.removeViews(0, childCount);
				}

				widgetFrame.addView(imageView, layoutParams);
				widgetFrame.setMinimumWidth(0);
				// set icon for preference
				int index = indexOfValue(this.getSharedPreferences().getString(
						this.getKey(), null));
				// The icon follows the value persisted in shared preferences, not the value field.
				// An index of -1, or one beyond the drawables array, leaves the image empty.
				if (drawables != null && drawables.length > index && index >= 0) {
					imageView.setImageDrawable(drawables[index]);
				}
			}
		}
	}

	@Override
	public final void onPrepareDialogBuilder(final AlertDialog.Builder alertDialogBuilder) {
		super.onPrepareDialogBuilder(alertDialogBuilder);

		// Both arrays are required because rows display entries while the selection stores
		// entryValues.
		if (entries == null || entryValues == null) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
		}

		// Refreshed so the builder's preselected row matches the current value; -1 preselects
		// nothing.
		this.selectedIndex = indexOfValue(this.value);

		alertDialogBuilder.setSingleChoiceItems(
				new IconListPreference2Adapter(this, 1),
				this.selectedIndex, new PreferenceClickListener(this, 2));

		// No positive button; picking an item applies it and closes the dialog.
		alertDialogBuilder.setPositiveButton(null, null);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		// Persistent preferences get their value back from storage, so only the superclass state
		// is kept.
		if (isPersistent()) {
			return superState;
		}
		final SavedState savedState = new SavedState(superState);
		savedState.value = this.value;
		return savedState;
	}

	@Override
	public final void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// Guarded because selectedIndex is -1 when nothing matched. The change listener may veto
		// the value before it is saved.
		if (positiveResult && this.selectedIndex >= 0 && this.entryValues != null) {
			String value = this.entryValues[this.selectedIndex].toString();
			if (callChangeListener(value)) {
				if (value != null) {
					saveValue(value);
				}
			}
		}
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray typedArray, final int index) {
		// The default value is read as a string from the attribute at the given index.
		return typedArray.getString(index);
	}

	@Override
	public final void onRestoreInstanceState(final Parcelable state) {
		// Only an exact SavedState instance carries the value; anything else goes to the
		// superclass.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}

		final SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.saveValue(savedState.value);
	}

	@Override
	public final void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		// When restoring, the persisted string wins, with the current value as fallback; otherwise
		// the declared default is used, which must be a String.
		this.saveValue(restoreValue ? getPersistedString(this.value) : (String) defaultValue);
	}

	@Override
	public final void showDialog(final Bundle state) {
		// This replaces the superclass dialog entirely, so onPrepareDialogBuilder is not called on
		// this path.
		if (entries == null || entryValues == null) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
		}

		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getContext(), com.google.android.material.R.style.Theme_MaterialComponents_Dialog);
		// Refreshed from value before the list is built.
		this.selectedIndex = indexOfValue(this.value);

		final IconListPreference2Adapter adapter = new IconListPreference2Adapter(this, 0);

		// create the listView
		ListView listView = new ListView(getContext());
		listView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		// The preference itself is the dismiss listener, so closing the dialog reaches
		// onDialogClosed through DialogPreference.
		builder.setTitle(getDialogTitle())
				.setMessage(getDialogMessage())
				.setView(listView)
				.setOnDismissListener(this)
				.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new DialogClickListener(6));

		Drawable drawable = builder.getBackground();
		// The corner size applies only when the Material builder supplies a shape-drawable
		// background; other backgrounds keep their shape.
		if (drawable instanceof MaterialShapeDrawable) {
			final float dimensionPixelSize = this.getContext().getResources()
					.getDimension(R.dimen.corner_size);
			((MaterialShapeDrawable) drawable).setCornerSize(dimensionPixelSize);
		}

		androidx.appcompat.app.AlertDialog dialog = builder.show();

		// Attached after show() because the listener needs the created dialog instance.
		listView.setOnItemClickListener(new PrimeDialogItemClickListener(
				this, dialog, 1));
	}

	/**
	 * Parcel wrapper that holds value for non-persistent preferences.
	 */
	public static class SavedState extends Preference.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new IconListPreference2SavedStateCreator();
		public String value;

		public SavedState(final Parcel source) {
			super(source);
		}

		public SavedState(final Parcelable superState) {
			super(superState);
		}

		@Override
		public final void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			// Written after the superclass data, so reading must follow the same order.
			dest.writeString(this.value);
		}
	}
}

/*
 * A dialog preference holding a width and height pair, each bounded by ranges read from
 * attributes, persisted as one string such as "4 x 5". setSize clamps both numbers, stores them,
 * persists the formatted string and shows it as the summary; setSizeFromString parses that form
 * and feeds setSize. The dialog layout binds two NumberPickers to the stored values, and a
 * positive close passes their values through the change listener to setSize. Instance state
 * carries the string only when the preference is not persistent.
 */
package com.calleren.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calleren.launcher.R;

public class TwoNumberPickerPreference extends DialogPreference {

	/**
	 * setSize stores only values inside minWidth..maxWidth.
	 */
	public int width;
	public int height;
	public final int minWidth;
	public final int maxWidth;
	public final int minHeight;
	public final int maxHeight;
	public final int defaultWidth;
	public final int defaultHeight;
	public final String widthLabel;
	public final String heightLabel;
	/**
	 * Assigned in onBindDialogView and read in onDialogClosed, so it is set only after a dialog
	 * has been bound.
	 */
	public NumberPicker widthPicker;
	public NumberPicker heightPicker;

	public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get widthLabel and min/max values.
		setDialogLayoutResource(R.layout.two_number_picker_preference_dialog);
		TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.TwoNumberPickerPreference, 0, 0);

		// Ranges come from int arrays referenced by attributes 3 (width) and 4 (height). Element 0
		// is the minimum and element 1 the maximum; for example, {2, 6} allows 2 through 6.
		int i = type.getResourceId(3, 0);
		int[] minMax = type.getResources().getIntArray(i);
		minWidth = minMax[0];
		maxWidth = minMax[1];

		i = type.getResourceId(4, 0);
		minMax = type.getResources().getIntArray(i);
		minHeight = minMax[0];
		maxHeight = minMax[1];

		// -1 marks an absent defaults attribute, in which case both defaults fall back to the
		// minimums.
		i = type.getResourceId(0, -1);
		if (i != -1) {
			int[] defaultValues = type.getResources().getIntArray(i);
			defaultWidth = defaultValues[0];
			defaultHeight = defaultValues[1];
		} else {
			defaultWidth = minWidth;
			defaultHeight = minHeight;
		}

		widthLabel = type.getString(1);
		heightLabel = type.getString(2);

		type.recycle();
	}

	/**
	 * Serialized form of a size: formatSize(4, 5) gives "4 x 5", which setSizeFromString parses
	 * back.
	 */
	public static String formatSize(int width, int height) {
		return width + " x " + height;
	}

	/**
	 * Out-of-range input is clamped rather than rejected. With a width range of 2..6, setSize(9,
	 * h) stores width 6 and setSize(0, h) stores 2.
	 */
	public final void setSize(int width, int height) {
		if (width < minWidth) {
			width = minWidth;
		} else if (width > maxWidth) {
			width = maxWidth;
		}
		if (height < minHeight) {
			height = minHeight;
		} else if (height > maxHeight) {
			height = maxHeight;
		}

		this.width = width;
		this.height = height;

		String value = formatSize(width, height);

		persistString(value);
		setSummary(value);
	}

	/**
	 * Expects the formatSize form. For "4 x 5" the separator is at index 1, so parsing reads "4"
	 * from 0..1 and "5" from 1 + 3 = 4 onward. Non-numeric parts throw NumberFormatException.
	 */
	public final void setSizeFromString(String value) {
		final int[] size;
		final int indexOfSplit = value.indexOf(" x ");
		if (indexOfSplit == -1) {
			size = null;
		} else {
			size = new int[2];
			size[0] = Integer.parseInt(value.substring(0, indexOfSplit));
			size[1] = Integer.parseInt(value.substring(indexOfSplit + " x ".length()));
		}
		setSize(size[0], size[1]);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		if (isPersistent()) {
			// No need to save instance state since it's persistent.
			return superState;
		}
		final SavedState myState = new SavedState(superState);
		// Stored in the same string form so that restoring can reuse setSizeFromString.
		myState.value = formatSize(width, height);
		return myState;
	}

	@Override
	public final void onBindDialogView(View view) {
		super.onBindDialogView(view);

		widthPicker = view.findViewById(R.id.number_picker_1);
		widthPicker.setWrapSelectorWheel(true);
		widthPicker.setMinValue(minWidth);
		widthPicker.setMaxValue(maxWidth);
		// The range is set before the value so that setValue lands inside the picker bounds.
		widthPicker.setValue(width);

		heightPicker = view.findViewById(R.id.number_picker_2);
		heightPicker.setWrapSelectorWheel(true);
		heightPicker.setMinValue(minHeight);
		heightPicker.setMaxValue(maxHeight);
		heightPicker.setValue(height);

		TextView textView = view.findViewById(R.id.numberPickerPrefix1);
		textView.setText(widthLabel);

		TextView textView2 = view.findViewById(R.id.numberPickerPrefix2);
		textView2.setText(heightLabel);
	}

	@Override
	public final void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			int[] values = new int[2];
			values[0] = widthPicker.getValue();
			values[1] = heightPicker.getValue();
			// The change listener receives an int[] of width and height, not the string form; a
			// veto keeps the old size.
			if (callChangeListener(values)) {
				setSize(values[0], values[1]);
			}
		}
	}

	@Override
	public final Object onGetDefaultValue(TypedArray a, int index) {
		// Ignores the attribute and always reports the constructor's defaults in string form.
		return defaultWidth + " x " + defaultHeight;
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setSizeFromString(myState.value);
	}

	@Override
	public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// The defaultValue argument is unused. The string built from defaultWidth and
		// defaultHeight is both the fallback for the persisted value and the value used when not
		// restoring.
		String value = formatSize(defaultWidth, defaultHeight);
		if (restoreValue) {
			value = getPersistedString(value);
			setSizeFromString(value);
		} else {
			setSizeFromString(value);
		}
	}

	public static class SavedState extends Preference.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new TwoNumberPickerSavedStateCreator();
		public String value;

		public SavedState(Parcel source) {
			super(source);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(value);
		}
	}

}

/*
 * Offers a single-choice dialog of text entries, each with an optional icon, and shows the icon of
 * the stored choice beside the preference row. Entries, descriptions, values, icons and extras
 * come from XML attributes read once in the constructor. showDialog builds a Material dialog
 * around a ListView, indexOfValue maps values to positions, and setValue persists a choice and
 * updates the summary. Instance state carries the value only when the preference is not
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.AppUtils;
import app.util3.DialogClickListener;

import com.google.android.material.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

public class IconListPreference extends DialogPreference {
    public final CharSequence[] entries;
    public final Drawable[] icons;
    public final CharSequence[] entryValues;
    public String value;
    public int selectedIndex;
    public View boundView;
    public boolean showPreview;
    public static final int DEFAULT_INDEX = 0;
    public final CharSequence[] descriptions;
    public final CharSequence[] extras;
    public boolean hasPrimeEntry;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showPreview = true;
        this.hasPrimeEntry = false;
        TypedArray a = context.obtainStyledAttributes(attrs, com.calleren.launcher.R.styleable.IconListPreference, 0, 0);
        this.entries = a.getTextArray(1);
        this.descriptions = a.getTextArray(4);
        this.entryValues = a.getTextArray(5);
        Drawable[] ds = null;
        TypedValue tv = new TypedValue();
        // The icon attribute points to an array resource, and each item is loaded as a drawable.
        // An item with no resource id leaves a null slot, so positions still line up with
        // entryValues.
        if (a.getValue(2, tv)) {
            Resources res = a.getResources();
            TypedArray ar = res.obtainTypedArray(tv.resourceId);
            int count = ar.length();
            ds = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = ar.getResourceId(i, 0);
                ds[i] = id != 0 ? res.getDrawable(id) : null;
            }
            ar.recycle();
        }
        this.icons = ds;
        this.extras = a.getTextArray(3);
        this.showPreview = a.getBoolean(0, true);
        this.hasPrimeEntry = false;
        // hasPrimeEntry becomes true only when AppUtils.shouldShowAds returns false and some extra
        // equals isPrime.
        if (!AppUtils.shouldShowAds(getContext()) && this.extras != null) {
            for (int i2 = 0; i2 < this.extras.length; i2++) {
                if (this.extras[i2] != null && this.extras[i2].equals("isPrime")) {
                    this.hasPrimeEntry = true;
                    break;
                }
            }
        }
        a.recycle();
        float logicalDensity = getContext().getResources().getDisplayMetrics().density;
    }

    public IconListPreference(Context context) {
        this(context, null);
    }

    @Override
    public final void showDialog(Bundle state) {
        // Entries and values are both required, and either one missing aborts before any dialog is
        // built.
        if (this.entries == null || this.entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        MaterialAlertDialogBuilder builder;
        TypedValue outValue = new TypedValue();
        // When the current theme resolves this attribute, the builder uses the context theme;
        // otherwise it falls back to the DayNight alert dialog style.
        if (getContext().getTheme().resolveAttribute(2130969476, outValue, true)) {
            builder = new MaterialAlertDialogBuilder(getContext());
        } else {
            builder = new MaterialAlertDialogBuilder(getContext(), R.style.Theme_MaterialComponents_DayNight_Dialog_Alert);
        }
        // selectedIndex is refreshed from the current value before the adapter is made, and is -1
        // when the value matches no entry.
        this.selectedIndex = indexOfValue(this.value);
        IconListAdapter listAdapter = new IconListAdapter(this, 0);
        ListView listView = new ListView(getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        listView.setAdapter(listAdapter);
        listView.setDividerHeight(0);
        // Passing this preference as dismiss listener routes dialog dismissal through
        // DialogPreference's own handling.
        builder.setTitle(getDialogTitle()).setMessage(getDialogMessage()).setView(listView).setOnDismissListener(this).setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new DialogClickListener(5));
        Drawable backgroundDrawable = builder.getBackground();
        // The corner size changes only when the background is a MaterialShapeDrawable, and other
        // backgrounds keep their shape.
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) backgroundDrawable).setCornerSize(getContext().getResources().getDimension(2131167173));
        }
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        // The item listener is attached after show because it needs the dialog instance that show
        // returns.
        listView.setOnItemClickListener(new PrimeDialogItemClickListener(this, dialog, 0));
    }

    public final int indexOfValue(String value) {
        if (value != null && this.entryValues != null) {
            // Searches from the end, so with duplicate values the last position wins. It returns
            // -1 for a null value, missing values, or no match.
            for (int i = this.entryValues.length - 1; i >= 0; i--) {
                if (this.entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void setValue(String value) {
        this.value = value;
        persistString(this.value);
        int index = indexOfValue(this.value);
        if (index >= 0) {
            // The index found in entryValues is used in entries, so the two arrays must match in
            // order and length.
            setSummary(this.entries[index]);
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, a missing persisted value falls back to the value field, which is still
        // null on first attach.
        setValue(restoreValue ? getPersistedString(this.value) : (String)defaultValue);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        if (this.entries == null || this.entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        this.selectedIndex = indexOfValue(this.value);
        // This path uses adapter mode 1, where showDialog uses mode 0 over the same entries.
        builder.setSingleChoiceItems(new IconListAdapter(this, 1), this.selectedIndex, new PreferenceClickListener(this, 1));
        builder.setPositiveButton(null, null);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A positive close with a chosen index applies the entryValues item at that index once the
        // change listener accepts it.
        if (positiveResult && this.selectedIndex >= 0 && this.entryValues != null) {
            String value = this.entryValues[this.selectedIndex].toString();
            if (callChangeListener(value) && value != null) {
                setValue(value);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked; any other state, including null, goes to the base
        // class.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setValue(myState.value);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference restores from storage, so only a non-persistent one keeps its
        // value in the saved state.
        if (isPersistent()) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.value = this.value;
        return myState;
    }

    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new IconListSavedStateCreator();
        public String value;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Writes the superclass data before the value string.
            super.writeToParcel(dest, flags);
            dest.writeString(this.value);
        }
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        this.boundView = view;
        if (this.boundView != null) {
            ImageView imagePreview = new ImageView(getContext());
            int dimen = getContext().getResources().getDimensionPixelOffset(2131166088);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dimen, dimen);
            // Every bind replaces the widget frame's children with a fresh square preview and
            // clears the frame's right padding and minimum width, so the preview sits at the row's
            // edge.
            View layoutRoot = this.boundView.findViewById(android.R.id.widget_frame);
            if (layoutRoot != null) {
                // The cast requires the row layout's widget frame to be a LinearLayout.
                LinearLayout wrapper = (LinearLayout) layoutRoot;
                layoutRoot.setVisibility(View.VISIBLE);
                layoutRoot.setPadding(
                        layoutRoot.getPaddingLeft(),
                        layoutRoot.getPaddingTop(),
                        0,
                        layoutRoot.getPaddingBottom());
                int count = wrapper.getChildCount();
                if (count > 0)
                    wrapper.removeViews(0, count);
                wrapper.addView(imagePreview, lp);
                wrapper.setMinimumWidth(0);

                // The preview reads the stored value straight from shared preferences rather than
                // the value field. For example, a stored value at entryValues position 2 shows
                // icons[2], while no match or a shorter icons array leaves the image blank.
                String currentIcon = getSharedPreferences().getString(getKey(), null);
                int selectedIndex = indexOfValue(currentIcon);
                if (icons != null && icons.length > selectedIndex && selectedIndex >= 0)
                    imagePreview.setImageDrawable(icons[selectedIndex]);
            }
        }
    }
}

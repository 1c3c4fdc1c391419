/*
 * A ListPreference whose choice dialog is built with MaterialAlertDialogBuilder instead of the
 * platform builder. Entries and values come from ListPreference. showDialog wires a
 * MaterialListAdapter, seeded with the current index, into a ListView without dividers, rounds the
 * dialog corners, and hands row clicks to ListItemClickListener. The shown dialog is kept in the
 * dialog field.
 */
package com.calleren.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.util3.DialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;

/**
 * A list preference shown in a Material alert dialog
 */

public class MaterialListPreference extends ListPreference {
    /**
     * Context given at construction, used for the builder and for the corner dimension.
     */
    public final Context context;
    /**
     * Replaced each time showDialog runs, and null until the first dialog is shown.
     */
    public AlertDialog dialog;
    public static final int DEFAULT_INDEX = 0;


    public MaterialListPreference(final Context context) {
        super(context);
        this.context = context;
    }

    public MaterialListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaterialListPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MaterialListPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Shows the entries in a Material dialog with a custom list view
     * */
    @Override
    public final void showDialog(Bundle state) {
        // Fails early because rows show entries while the stored value comes from entryValues.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        // -1 when the current value is null or matches no entry value.
        final int selectedIndex = this.findIndexOfValue(this.getValue());

        final MaterialListAdapter adapter = new MaterialListAdapter(this, selectedIndex);

        // create the listview
        final ListView listView = new ListView(getContext());
        listView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        // The preference is the dismiss listener, so closing the dialog runs onDialogClosed
        // through DialogPreference.
        builder.setOnDismissListener(this);
        builder.setTitle(this.getDialogTitle())
                .setMessage(this.getDialogMessage())
                .setView(listView)
                .setNegativeButton(R.string.cancel, new DialogClickListener(7));

        final Drawable drawable = builder.getBackground();

        // Only a MaterialShapeDrawable background gets the corner_size radius.
        if (drawable instanceof MaterialShapeDrawable) {
            final float dimensionPixelSize = this.context.getResources()
                    .getDimension(com.calleren.launcher.R.dimen.corner_size);
            ((MaterialShapeDrawable) drawable).setCornerSize(dimensionPixelSize);
        }
        this.dialog = builder.show();

        // Installed after show() returns, so the dialog field is already set by the time a row can
        // be clicked.
        listView.setOnItemClickListener(new ListItemClickListener(this, 0));
    }
}

/*
 * Handles clicks on the hidden-apps screen, with mode choosing the action. Mode 0 opens an app
 * picker, and the activity's request code decides which picker. Any other mode shows a Material
 * confirmation dialog with rounded corners, and its positive button is handled by a
 * DialogPositiveListener built from this listener.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class HideAppsClickListener implements View.OnClickListener {
    public final HideAppsShowActivity activity;
    public final int mode;

    public HideAppsClickListener(final HideAppsShowActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                // Request code 1001 opens ChoseAppsActivity with the current selection and a
                // title, under request code 33. Code 1002 opens the filtered picker under request
                // code 69. Any other code does nothing.
                if (activity.requestCode == 1001) {
                    final String selected = activity.appsList;
                    final String title = activity.getString(2131952786);
                    final Intent intent = new Intent(activity, ChoseAppsActivity.class);
                    intent.putExtra("bound_selected_pkg", selected);
                    intent.putExtra("bound_request_code", 33);
                    intent.putExtra("bound_activity_title", title);
                    // The picker's result comes back to the activity's onActivityResult under
                    // request code 33.
                    activity.startActivityForResult(intent, 33);
                }
                else if (activity.requestCode == 1002) {
                    ChoseAppsActivity.startFilteredPicker(activity, activity.selectedComponents, null, activity.getString(2131952438), 69);
                }
                return;
            }
            default: {
                final HideAppsShowActivity activity = this.activity;
                // Reads one theme attribute; the TypedArray is recycled in finally whether or not
                // the lookup throws.
                final TypedArray obtainStyledAttributes = activity.getTheme().obtainStyledAttributes(new int[] { 2130969476 });
                // Fall back to the DayNight dialog theme when the attribute is missing.
                int themeResId = 0;
                try {
                    // When the attribute is present, themeResId stays 0 and no explicit theme
                    // override reaches the builder.
                    if (!obtainStyledAttributes.hasValue(0)) {
                        themeResId = R.style.Theme_MaterialComponents_DayNight_Dialog;
                    }
                }
                catch (Exception ex) {
                    // An exception during the lookup also falls back to the DayNight dialog theme.
                    themeResId = R.style.Theme_MaterialComponents_DayNight_Dialog;
                }
                finally {
                    obtainStyledAttributes.recycle();
                }
                final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, themeResId);
                materialAlertDialogBuilder.setTitle(2131952074);
                materialAlertDialogBuilder.setMessage(2131952073);
                // The positive button goes to a DialogPositiveListener with code 2. The negative
                // button has no listener, so it only dismisses the dialog.
                materialAlertDialogBuilder.setPositiveButton(2131951848, new DialogPositiveListener(this, 2));
                materialAlertDialogBuilder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
                materialAlertDialogBuilder.show();
                // The background is read after show(); only a MaterialShapeDrawable gets its
                // corner size from the dimension resource.
                final Drawable background = materialAlertDialogBuilder.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    final MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable)background;
                    materialShapeDrawable.setCornerSize(activity.getResources().getDimension(2131167173));
                }
                return;
            }
        }
    }
}

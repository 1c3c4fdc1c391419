/*
 * Handles a choice from a theme's option dialog. It compares the chosen label, ignoring case,
 * against two localized strings: the first applies the theme at this position, and the second
 * opens a confirm dialog whose OK button runs ThemeDeleteListener. Any other label does nothing.
 */
package app.tasks;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeInstalledView;

public final class ThemeOptionClickListener implements DialogInterface.OnClickListener {
    public final String[] options;
    public final int position;
    public final ThemeInstalledView installedView;
    public final String packageName;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = ThemeInstalledView.DEFAULT_VALUE;
        var installedView = this.installedView;
        installedView.getClass();
        String[] options = this.options;
        String option = options[which];
        var context = installedView.context;
        boolean equalsIgnoreCase = option.equalsIgnoreCase(context.getString(2131952939));
        int itemPosition = this.position;
        if (equalsIgnoreCase) {
            installedView.applyTheme(itemPosition);
        } else if (options[which].equalsIgnoreCase(context.getString(2131952952))) {
            var builder = new MaterialAlertDialogBuilder(context, 2132017533);
            // The cancel button has no listener, so it only closes the dialog.
            builder.setMessage(2131952953).setPositiveButton(android.R.string.ok, new ThemeDeleteListener(installedView, packageName, itemPosition)).setNegativeButton(android.R.string.cancel, null);
            Drawable background = builder.getBackground();
            // The dialog's corners are rounded only when its background is a
            // MaterialShapeDrawable.
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background).setCornerSize(installedView.getResources().getDimension(2131167037));
            }
            builder.show();
        }
    }

    public ThemeOptionClickListener(ThemeInstalledView view, String[] options, int position, String packageName) {
        this.installedView = view;
        this.options = options;
        this.position = position;
        this.packageName = packageName;
    }
}

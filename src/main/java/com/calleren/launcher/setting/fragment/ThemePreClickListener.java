/*
 * Click listener for theme settings, with the constructor's mode choosing the action. Modes 0 and
 * 1 open the theme store tab host. Modes 2 and 3 open seek-bar dialogs for icon scale and text
 * size, whose OK press goes to ThemeDialogListener. The default mode starts a font scan through
 * showFontDialog. That scan pairs a UI-thread FontDialogHandler, which updates and finally
 * dismisses the loading dialog, with a FontScanHandler on one background looper kept in the shared
 * FontLoader. isLoading is set before the scan and cleared by FontDismissListener when the dialog
 * goes away.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.calleren.launcher.PrimeClickListener;
import com.calleren.launcher.setting.pref.SettingsActivity;
import fonts.FontLoader;
import fonts.FontTask;
import app.prefs.PrefsUtil;
import worker.FontScanHandler;

public final class ThemePreClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final ThemePreFragment fragment;

    public ThemePreClickListener(ThemePreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Order matters: the dialog is shown first so its AlertDialog can be given to
     * FontDialogHandler, and the scan message is sent last, after the looper exists and isLoading
     * is true.
     */
    public void showFontDialog() {
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.lib_font_loading, null);
        TextView title = view.findViewById(R.id.title);
        TextView fcount = view.findViewById(R.id.fcount);
        // The count starts at 0 until the scan's first code 2 message replaces it.
        fcount.setText(fragment.getString(R.string.lib_fonttips, 0));

        FontLoader fontLoader = FontLoader.getInstance();
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(fragment.getActivity());
        // Cancel goes to PrimeClickListener mode 2 with the loader. Every dismissal, including the
        // one FontDialogHandler performs on code 3, runs FontDismissListener.
        dialog.setTitle(R.string.lib_fontscanning)
                .setView(view)
                .setNegativeButton(R.string.cancel, new PrimeClickListener(fontLoader, 2)).setOnDismissListener(new FontDismissListener(fontLoader));
        Drawable background = dialog.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
            float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
            shapeDrawable.setCornerSize(dialogCornerRadius);
        }
        AlertDialog fontDialog = dialog.show();
        // Built on this thread, so its messages and view updates run on the UI thread while the
        // scan runs on the background looper.
        Handler handler = new FontDialogHandler(this, title, fcount, fontDialog);
        Context ctx = fragment.mContext;

        // The scan runs on one shared background looper, created on first use
        synchronized (FontLoader.class) {
            // Locking on the FontLoader class keeps two concurrent first calls from starting two
            // threads. getLooper waits until the new thread has prepared its looper, so the stored
            // looper is set once this block ends.
            if (fontLoader.looper == null) {
                HandlerThread thread = new HandlerThread("fonthandler");
                thread.start();
                fontLoader.looper = thread.getLooper();
            }
        }
        fontLoader.isLoading = true;
        // Each scan gets a new FontScanHandler, but all of them share one looper, so scans are
        // processed one at a time in arrival order.
        Handler scanHandler = new FontScanHandler(fontLoader, fontLoader.looper);
        Message message = scanHandler.obtainMessage(0);
        // The task carries the context and the UI handler that the arg1 progress codes arrive on;
        // the message itself uses what code 0.
        FontTask task = new FontTask();
        task.context = ctx;
        task.handler = handler;
        message.obj = task;
        scanHandler.sendMessage(message);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                int launcher_code = SettingsActivity.defaultCode;
                // The flag is set before the store opens; mode 1 opens the THEME tab and leaves
                // the flag as it is.
                fragment.needsSummaryRefresh = true;
                KKStoreTabHostActivity.launchTab(fragment.mContext, null, false);
                return false;
            }
            case 1: {
                KKStoreTabHostActivity.launchTab(fragment.mContext, "THEME", true);
                return false;
            }
            case 2: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                int layoutId = R.layout.lib_pref_dialog_seekbar;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final SeekBar seekBar = view.findViewById(R.id.seekbar);
                final TextView seekBarValue = view.findViewById(R.id.value);
                // Icon scale uses an offset of 50: a stored 1.25 gives 125% in the label and
                // progress 75.
                float size = PrefsUtil.getIconScale(ctx);
                int iconSizePercent = (int) (size * 100);
                seekBarValue.setText(iconSizePercent + "%");
                seekBar.setProgress(iconSizePercent - 50);
                // SeekBarLabelListener mode 9 is attached with the value label, and
                // ThemeDialogListener mode 0 receives the bar for the OK press.
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(seekBarValue, 9));

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                dialog.setTitle(R.string.iconscale).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new ThemeDialogListener(fragment, ctx, seekBar, 0))
                        .setNegativeButton(R.string.cancel, null);
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                return false;
            }
            case 3: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                int layoutId = R.layout.lib_pref_dialog_seekbar;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final SeekBar seekBar = view.findViewById(R.id.seekbar);
                final TextView seekBarValue = view.findViewById(R.id.value);

                TextView label = view.findViewById(R.id.label);
                label.setText(R.string.lib_font_text_size_summary);
                // Text size has no offset: max 150 and progress equal to the percent, so a stored
                // 1.5 shows 150% at the bar's end, and a missing key reads as 1.0.
                seekBar.setMax(150);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                float size = prefs.getFloat("pref_theme_all_text_size", 1.0f);
                int iconSizePercent = (int) (size * 100);
                seekBarValue.setText(iconSizePercent + "%");
                seekBar.setProgress(iconSizePercent);
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(seekBarValue, 8));

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                dialog.setTitle(R.string.text_size).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new ThemeDialogListener(fragment, ctx, seekBar, 1))
                        .setNegativeButton(R.string.cancel, null);
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                return false;
            }
            default: {
                int launcher_code = SettingsActivity.defaultCode;
                // Any exception while building the dialog or starting the scan is swallowed, so a
                // failure just ends the click with false.
                try {
                    showFontDialog();
                } catch (Exception e) {}
                return false;
            }
        }
    }
}

/*
 * Handles a dialog button press in one of three ways set by mode: deleting a stored wallpaper and
 * reloading its list, saving which screen corners are selected and refreshing the corner overlay,
 * or applying a color chosen in a color picker. data and target are plain Objects cast on each
 * click, so a wrong pairing for the mode fails with a ClassCastException only when the button is
 * pressed. Settings go to the default shared preferences with commit, which writes them before the
 * method moves on.
 */
package app.tasks;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import picker.ColorPickerHolder;
import app.corners.CornerPreferences;
import app.theme.store.WallpaperConfig;
import app.util2.MathStringUtils;
import com.android.colorpicker.ColorPickerLayout;

import java.io.File;

import rounded.corners.roundcorner.MainActivity;

/**
 * Mode fixes the action and the types: 0 expects a WallpaperLocalAdapter and a tagged View, 1 a
 * MainActivity and CornerPreferences, any other a ColorPickerHolder and ColorPickerLayout.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object data;
    public final Object target;

    public DialogClickListener(int mode, Object data, Object target) {
        this.mode = mode;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Delete the wallpaper and its thumbnail, then reload the list
                String tag = ((View) target).getTag().toString();
                String jpgImage = MathStringUtils.concatenate(tag,".jpg");
                File crtFile = new File(MathStringUtils.proportion11(new StringBuilder(), WallpaperConfig.baseDir, jpgImage));
                // File.delete returns false instead of throwing when a file is absent, so the list
                // is reloaded either way.
                crtFile.delete();
                String pngImage = tag+".png";
                File thumbFile = new File(WallpaperConfig.baseDir + "thumb/" + pngImage);
                thumbFile.delete();
                ((WallpaperLocalAdapter) data).view.wallpapers = WallpaperConfig.getLocalWallpapers();
                ((WallpaperLocalAdapter) data).view.adapter.notifyDataSetChanged();

                dialog.dismiss();
                return;
            case 1:
                StringBuffer buffer = new StringBuffer();
                CornerPreferences pref = (CornerPreferences) target;
                // Each flag is followed by a comma, so [true, false, true] is stored as
                // "true,false,true," with a trailing comma.
                for (Boolean bool : pref.selectedCorners) {
                    buffer.append(bool).append(",");
                }
                String output = buffer.toString();
                PreferenceManager.getDefaultSharedPreferences(pref.context).edit().putString("pref_corner_selected", output).commit();
                ((MainActivity) data).cornerOverlay.refresh(true, false, false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            default:
                int color = ((ColorPickerLayout) target).colorPickerView.getColor();
                ColorPickerHolder v = (ColorPickerHolder) data;
                ColorPickerHolder.OnColorSelectedListener listener = v.listener;
                if (listener != null) {
                    listener.onColorSelected(color);
                }
                // The color also goes to the target fragment when it implements the listener
                // interface, so both it and a directly set listener are told.
                if (v.getTargetFragment() instanceof ColorPickerHolder.OnColorSelectedListener) {
                    ((ColorPickerHolder.OnColorSelectedListener) v.getTargetFragment()).onColorSelected(color);
                }
                // The palette is redrawn only when the color actually changed and a palette view
                // exists.
                if (color != v.selectedColor) {
                    v.selectedColor = color;
                    if (v.palette != null) {
                        v.palette.drawPalette(v.selectedColor, v.paletteColors);
                    }
                }
                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                // Splitting and recombining the channels gives back the same int, written in
                // decimal, so opaque red is stored as -65536.
                StringBuilder outStr = new StringBuilder().append(Color.argb(alpha, red, green, blue));
                if (v.recentColors != null) {
                    // Keep the new color followed by at most five earlier ones
                    for (int index = 0; index < v.recentColors.length; index++) {
                        int recentColor = v.recentColors[index];
                        outStr.append(",");
                        outStr.append(recentColor);
                        // The break after index 4 keeps indexes 0 to 4, so with eight recent
                        // colors only the first five follow the new one.
                        if (index > 3) {
                            break;
                        }
                    }
                    Activity activity2 = v.getActivity();
                    if (activity2 != null) {
                        PreferenceManager.getDefaultSharedPreferences(activity2).edit().putString("colorpicker.selected.recent_colors", outStr.toString()).commit();
                    }
                    v.dismiss();
                } else {
                    // Without a recent-colors list, only the new color is saved, under a different
                    // key, and the dialog is not dismissed here.
                    Activity activity3 = v.getActivity();
                    if (activity3 != null) {
                        PreferenceManager.getDefaultSharedPreferences(activity3).edit().putString("pref_control_center_button_color", outStr.toString()).commit();
                    }
                }
        }
    }
}

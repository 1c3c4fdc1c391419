/*
 * Reacts to a color preference change in one of two ways, chosen by mode. In mode 0 the target is
 * a ClickHandler wrapping a ColorOptionAdapter; the new color goes into the controller's stroke
 * option, which is then saved. Any other mode treats the target as MainActivity. There the color
 * is stored under "pref_corner_color" only when it differs from the current corner color, and the
 * corner overlay is then refreshed.
 */
package app.iconshape;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import com.calleren.launcher.ClickHandler;
import app.util.AppUtils;

import rounded.corners.roundcorner.MainActivity;

public final class CornerColorChangeListener implements Preference.OnPreferenceChangeListener {
     public final int mode;
   public final View.OnClickListener target;

    public CornerColorChangeListener(int mode, View.OnClickListener onClickListener) {
        this.mode = mode;
        this.target = onClickListener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        switch (mode) {
            case 0:
                ColorOptionAdapter adapter = (ColorOptionAdapter) ((ClickHandler) target).target;
                adapter.picker.strokeOption.strokeColor = (Integer) obj;
                IconShapeSectionController.saveStrokeOption(adapter.picker);
                // Returning false tells the Preference not to keep the new value itself; the
                // stroke option save above handles persistence.
                return false;
            default:
                int i = MainActivity.requestCode;
                MainActivity activity = (MainActivity) this.target;
                int currentColor = AppUtils.getCornerColor(activity.getApplicationContext());
                Integer intValue = (Integer) obj;
                if (currentColor != intValue.intValue()) {
                    // commit writes synchronously, so the new color is stored before the overlay
                    // refresh below runs.
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putInt("pref_corner_color", intValue).commit();
                    activity.cornerOverlay.refresh(false, false, true);
                }
                // Returning true lets the Preference accept the value even when it matched the
                // current color and nothing was written.
                return true;
        }
    }

}

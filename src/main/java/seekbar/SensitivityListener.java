package seekbar;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

import app.parallax.SnowRenderer;

import com.evmeria.store.Wallpaper3dPreview;

/**
 * A sensitivity seek bar of the 3D preview, axis 0 for x and 1 for y. Progress 0..20 maps to
 * 0..1; the value goes to the preview, its renderer and the preferences the wallpaper reads.
 */
public final class SensitivityListener implements SeekBar.OnSeekBarChangeListener {
    public final Wallpaper3dPreview preview;
    public final int axis;

    public SensitivityListener(Wallpaper3dPreview preview, int axis) {
        this.preview = preview;
        this.axis = axis;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = progress / 20.0f;
        SnowRenderer renderer = preview.glView.renderer;
        if (axis == 0) {
            preview.sensitivityX = value;
            if (renderer != null) {
                renderer.sensitivityX = value;
            }
        } else {
            preview.sensitivityY = value;
            if (renderer != null) {
                renderer.sensitivityY = value;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PreferenceManager.getDefaultSharedPreferences(preview).edit()
                .putFloat(axis == 0 ? "parallax_wallpaper_sensitivity_x" : "parallax_wallpaper_sensitivity_y",
                        axis == 0 ? preview.sensitivityX : preview.sensitivityY)
                .apply();
    }
}

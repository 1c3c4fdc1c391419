package com.android.customization.model.color;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observes the ColorOptionsViewModel for a ColorSectionController. Kind 0 takes the loaded option
 * list as the section's presets, marks them ready and applies the wallpaper colors; kind 1 makes
 * the newly selected option the only selected one and redraws the pages.
 */
public final class ColorOptionsObserver implements Observer {
    public final ColorSectionController controller;
    public final int kind;

    public ColorOptionsObserver(ColorSectionController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            controller.colorPresets = (List) value;
            controller.setPresetsReady(true);
            controller.pagerAdapter.notifyDataSetChanged();
            controller.secondaryPagerAdapter.notifyDataSetChanged();
            controller.applyWallpaperColors();
        } else if (value != null) {
            controller.getPresetOptions().clear();
            controller.getPresetOptions().add((ColorOption) value);
            controller.pagerAdapter.notifyDataSetChanged();
            controller.secondaryPagerAdapter.notifyDataSetChanged();
        }
    }
}

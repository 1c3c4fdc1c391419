package app.theme.picker;

import java.util.function.Consumer;

import app.wallpaper.picker.SectionController;

/**
 * Applied to each section of the picker screen: kind 0 releases it (its view is going away),
 * kind 1 pauses it (the screen is left).
 */
public final class SectionCallback implements Consumer {
    public final int kind;

    public SectionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object section) {
        if (kind == 0) {
            ((SectionController) section).release();
        } else {
            ((SectionController) section).onPause();
        }
    }
}

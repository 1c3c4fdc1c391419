package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.drawable2.MultiTypeHolder;

/**
 * Applies wallpaper colours computed in the background to a weather view, on its thread.
 * kind 0: holder.secondary is a LiuDigtalClock and palette one Palette; kind 1: holder.secondary
 * is a WidgetHost and palette a Palette[].
 */
public final class ColorApplyRunnable implements Runnable {
    public final int kind;
    public final MultiTypeHolder holder;
    public final Object palette;

    public ColorApplyRunnable(int kind, MultiTypeHolder holder, Object palette) {
        this.kind = kind;
        this.holder = holder;
        this.palette = palette;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((LiuDigtalClock) holder.secondary).applyPalette((Palette) palette);
        } else {
            Palette[] palettes = (Palette[]) palette;
            ((WidgetHost) holder.secondary).view.applyPalette(palettes.length > 0 ? palettes[0] : null);
        }
    }
}

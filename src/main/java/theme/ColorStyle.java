package theme;

import static scheme.CoreSpec.SOURCE;
import static scheme.CoreSpec.offset;
import static scheme.CoreSpec.rotate;
import static scheme.CoreSpec.tonal;

import app.wallpaper2.WallpaperPaletteHelper;

import scheme.CoreSpec;

/**
 * Styles a colour scheme is built in. The names are stored in the theme_style setting and in the
 * color_style_ resources and read back with valueOf. Each style's coreSpec gives the hue and chroma
 * of its five palettes from the seed colour.
 */
public enum ColorStyle {
    SPRITZ(new CoreSpec(tonal(SOURCE, seed -> 12), tonal(SOURCE, seed -> 8), tonal(SOURCE, seed -> 16),
            tonal(SOURCE, seed -> 2), tonal(SOURCE, seed -> 2))),
    TONAL_SPOT(new CoreSpec(tonal(SOURCE, seed -> 36), tonal(SOURCE, seed -> 16), tonal(offset(60), seed -> 24),
            tonal(SOURCE, seed -> 4), tonal(SOURCE, seed -> 8))),
    VIBRANT(new CoreSpec(tonal(SOURCE, seed -> 48),
            tonal(rotate(18, 15, 10, 12, 15, 18, 15, 12, 12), seed -> 24),
            tonal(rotate(35, 30, 20, 25, 30, 35, 30, 25, 25), seed -> 32),
            tonal(SOURCE, seed -> 10), tonal(SOURCE, seed -> 12))),
    EXPRESSIVE(new CoreSpec(tonal(offset(240), seed -> 40),
            tonal(rotate(45, 95, 45, 20, 45, 90, 45, 45, 45), seed -> 24),
            tonal(rotate(120, 120, 20, 45, 20, 15, 20, 120, 120), seed -> 32),
            tonal(offset(15), seed -> 8), tonal(offset(15), seed -> 12))),
    RAINBOW(new CoreSpec(tonal(SOURCE, seed -> 48), tonal(SOURCE, seed -> 16), tonal(offset(60), seed -> 24),
            tonal(SOURCE, seed -> 0), tonal(SOURCE, seed -> 0))),
    FRUIT_SALAD(new CoreSpec(tonal(offset(-50), seed -> 48), tonal(offset(-50), seed -> 36), tonal(SOURCE, seed -> 36),
            tonal(SOURCE, seed -> 10), tonal(SOURCE, seed -> 16))),
    CONTENT(new CoreSpec(tonal(SOURCE, new WallpaperPaletteHelper(7)),
            tonal(SOURCE, seed -> Math.max(seed.chroma - 32, seed.chroma * 0.5)),
            tonal(offset(60), seed -> seed.chroma / 2.0),
            tonal(SOURCE, seed -> seed.chroma / 8.0), tonal(SOURCE, seed -> seed.chroma / 8.0 + 4)));

    public final CoreSpec coreSpec;

    ColorStyle(CoreSpec coreSpec) {
        this.coreSpec = coreSpec;
    }
}

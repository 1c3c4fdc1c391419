package scheme;

import java.util.List;

import color.LabColor;
import theme.ColorStyle;

/**
 * The five tonal palettes (three accents, two neutrals) a style derives from one seed color, by the
 * style's coreSpec. Each palette holds 12 shades, from tone 99 down to tone 0; the two lightest keep
 * chroma at most 40.
 */
public final class ColorScheme {
    public final int seed;
    public final boolean darkTheme;
    public final ColorStyle style;
    public final List<Integer> accent1, accent2, accent3, neutral1, neutral2;

    @SuppressWarnings("unchecked")
    public ColorScheme(int seed, boolean darkTheme, ColorStyle style) {
        this.seed = seed;
        this.darkTheme = darkTheme;
        this.style = style;
        LabColor cam = LabColor.fromInt(seed);
        CoreSpec spec = style.coreSpec;
        accent1 = spec.accent1.getTonalPalette(cam);
        accent2 = spec.accent2.getTonalPalette(cam);
        accent3 = spec.accent3.getTonalPalette(cam);
        neutral1 = spec.neutral1.getTonalPalette(cam);
        neutral2 = spec.neutral2.getTonalPalette(cam);
    }
}

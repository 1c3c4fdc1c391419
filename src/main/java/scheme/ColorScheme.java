package scheme;

import java.util.ArrayList;
import java.util.List;

import color.ColorMathUtils;
import color.LabColor;
import theme.ColorStyle;

/**
 * The five tonal palettes (three accents, two neutrals) a style derives from one seed color. Each
 * palette holds 12 shades, from tone 99 down to tone 0; the two lightest keep chroma at most 40.
 */
public final class ColorScheme {
    private static final int[] HUES = {0, 41, 61, 101, 131, 181, 251, 301, 360};
    public final int seed;
    public final boolean darkTheme;
    public final ColorStyle style;
    public final List<Integer> accent1, accent2, accent3, neutral1, neutral2;

    public ColorScheme(int seed, boolean darkTheme, ColorStyle style) {
        this.seed = seed;
        this.darkTheme = darkTheme;
        this.style = style;
        LabColor cam = LabColor.fromInt(seed);
        float h = cam.hue, c = cam.chroma;
        switch (style) {
            case SPRITZ:
                accent1 = shades(h, 12); accent2 = shades(h, 8); accent3 = shades(h, 16);
                neutral1 = shades(h, 2); neutral2 = shades(h, 2);
                break;
            case VIBRANT:
                accent1 = shades(h, 48);
                accent2 = shades(rotate(h, 18, 15, 10, 12, 15, 18, 15, 12, 12), 24);
                accent3 = shades(rotate(h, 35, 30, 20, 25, 30, 35, 30, 25, 25), 32);
                neutral1 = shades(h, 10); neutral2 = shades(h, 12);
                break;
            case EXPRESSIVE:
                accent1 = shades(h + 240, 40);
                accent2 = shades(rotate(h, 45, 95, 45, 20, 45, 90, 45, 45, 45), 24);
                accent3 = shades(rotate(h, 120, 120, 20, 45, 20, 15, 20, 120, 120), 32);
                neutral1 = shades(h + 15, 8); neutral2 = shades(h + 15, 12);
                break;
            case RAINBOW:
                accent1 = shades(h, 48); accent2 = shades(h, 16); accent3 = shades(h + 60, 24);
                neutral1 = shades(h, 0); neutral2 = shades(h, 0);
                break;
            case FRUIT_SALAD:
                accent1 = shades(h - 50, 48); accent2 = shades(h - 50, 36); accent3 = shades(h, 36);
                neutral1 = shades(h, 10); neutral2 = shades(h, 16);
                break;
            case CONTENT:
                accent1 = shades(h, c); accent2 = shades(h, Math.max(c - 32, c * 0.5f)); accent3 = shades(h + 60, c / 2);
                neutral1 = shades(h, c / 8); neutral2 = shades(h, c / 8 + 4);
                break;
            default: // TONAL_SPOT
                accent1 = shades(h, 36); accent2 = shades(h, 16); accent3 = shades(h + 60, 24);
                neutral1 = shades(h, 4); neutral2 = shades(h, 8);
        }
    }

    /** The hue turned by the rotation of the hue range it falls in (ranges start at HUES). */
    private static float rotate(float hue, int... rotations) {
        for (int i = 0; i < HUES.length - 1; i++) {
            if (HUES[i] <= hue && hue < HUES[i + 1]) {
                return hue + rotations[i];
            }
        }
        return hue;
    }

    private static List<Integer> shades(float hue, float chroma) {
        float h = (hue % 360 + 360) % 360;
        List<Integer> shades = new ArrayList<>(12);
        shades.add(ColorMathUtils.toArgb(h, Math.min(40f, chroma), 99f));
        shades.add(ColorMathUtils.toArgb(h, Math.min(40f, chroma), 95f));
        for (int i = 2; i < 12; i++) {
            shades.add(ColorMathUtils.toArgb(h, chroma, i == 6 ? 49.6f : 100 - (i - 1) * 10));
        }
        return shades;
    }
}

package scheme;

import app.drawable2.MultiTypeHolder;
import app.wallpaper2.WallpaperPaletteHelper;

/**
 * The five tonal palette specs of a style (three accents, two neutrals). Each spec is a
 * MultiTypeHolder holding a HueProvider and a ChromaProvider; its getTonalPalette(seed) gives the
 * palette's 12 shades.
 */
public final class CoreSpec {
    /** Start of each hue range the rotation tables refer to; the last entry closes the circle. */
    private static final int[] HUES = {0, 41, 61, 101, 131, 181, 251, 301, 360};
    /** The seed's own hue (WallpaperPaletteHelper type 9). */
    public static final HueProvider SOURCE = new WallpaperPaletteHelper(9);

    public final MultiTypeHolder accent1;
    public final MultiTypeHolder accent2;
    public final MultiTypeHolder accent3;
    public final MultiTypeHolder neutral1;
    public final MultiTypeHolder neutral2;

    public CoreSpec(MultiTypeHolder accent1, MultiTypeHolder accent2, MultiTypeHolder accent3,
                    MultiTypeHolder neutral1, MultiTypeHolder neutral2) {
        this.accent1 = accent1;
        this.accent2 = accent2;
        this.accent3 = accent3;
        this.neutral1 = neutral1;
        this.neutral2 = neutral2;
    }

    /** A palette spec: the holder's primary is the hue rule, its secondary the chroma rule. */
    public static MultiTypeHolder tonal(HueProvider hue, ChromaProvider chroma) {
        return new MultiTypeHolder(30, hue, chroma, false);
    }

    /** The seed's hue turned by a fixed number of degrees. */
    public static HueProvider offset(double degrees) {
        return seed -> normalize(seed.hue + degrees);
    }

    /** The seed's hue turned by the rotation given for the hue range it falls in. */
    public static HueProvider rotate(int... rotations) {
        return seed -> {
            for (int i = 0; i < HUES.length - 1; i++) {
                if (HUES[i] <= seed.hue && seed.hue < HUES[i + 1]) {
                    return normalize(seed.hue + rotations[i]);
                }
            }
            return normalize(seed.hue);
        };
    }

    static double normalize(double hue) {
        return (hue % 360 + 360) % 360;
    }
}

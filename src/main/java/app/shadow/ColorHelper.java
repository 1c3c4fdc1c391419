package app.shadow;

/** Colour helpers. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha replaced by alpha, clamped to 0..255. */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}

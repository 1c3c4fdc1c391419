package color;

/**
 * Color conversions between ARGB ints, linear RGB, L* and CAM16 hue/chroma.
 */
public final class ColorMathUtils {
    private ColorMathUtils() {
    }

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Linear sRGB (0..100) to CIE XYZ (D65); row 1 gives the relative luminance Y. */
    public static final double[][] SRGB_TO_XYZ = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478},
    };

    /** A channel 0..255 as linear RGB, 0..100. */
    public static double linearized(int channel) {
        double n = channel / 255.0;
        return (n <= 0.040449936 ? n / 12.92 : Math.pow((n + 0.055) / 1.055, 2.4)) * 100.0;
    }

    static int delinearized(double linear) {
        double n = linear / 100.0;
        double v = n <= 0.0031308 ? n * 12.92 : 1.055 * Math.pow(n, 1.0 / 2.4) - 0.055;
        return Math.max(0, Math.min(255, (int) Math.round(v * 255.0)));
    }

    static int argbFromLinear(double r, double g, double b) {
        return 0xFF000000 | delinearized(r) << 16 | delinearized(g) << 8 | delinearized(b);
    }

    public static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : (116.0 * ft - 16.0) / (24389.0 / 27.0));
    }

    public static double lstarFromInt(int argb) {
        double y = (0.2126 * linearized(argb >> 16 & 255) + 0.7152 * linearized(argb >> 8 & 255) + 0.0722 * linearized(argb & 255)) / 100.0;
        return y > 216.0 / 24389.0 ? 116.0 * Math.cbrt(y) - 16.0 : 24389.0 / 27.0 * y;
    }

    /**
     * The sRGB color with the given CAM16 hue, chroma and L* tone. When that chroma is out of gamut
     * the highest chroma that fits is used; gray is returned for chroma below 1 or tones at the ends.
     */
    public static int toArgb(float hue, float chroma, float lstar) {
        int gray = argbFromLinear(yFromLstar(lstar), yFromLstar(lstar), yFromLstar(lstar));
        if (chroma < 1.0f || Math.round(lstar) <= 0 || Math.round(lstar) >= 100) {
            return gray;
        }
        double h = hue < 0 ? hue % 360.0 + 360.0 : hue % 360.0;
        double low = 0.0, high = chroma, mid = chroma;
        boolean firstLoop = true;
        LabColor answer = null;
        while (Math.abs(low - high) >= 0.4) {
            LabColor possible = findByJ(h, mid, lstar);
            if (firstLoop) {
                if (possible != null) {
                    return LabColor.toInt(possible.j, possible.chroma, possible.hue);
                }
                firstLoop = false;
            } else if (possible == null) {
                high = mid;
            } else {
                answer = possible;
                low = mid;
            }
            mid = low + (high - low) / 2.0;
        }
        return answer == null ? gray : LabColor.toInt(answer.j, answer.chroma, answer.hue);
    }

    /** Searches lightness J for a color near tone lstar that keeps hue and chroma; null if none. */
    private static LabColor findByJ(double hue, double chroma, double lstar) {
        double low = 0.0, high = 100.0, bestDl = 1000.0, bestDe = 1000.0;
        LabColor best = null;
        while (Math.abs(low - high) > 0.01) {
            double mid = low + (high - low) / 2.0;
            int clipped = LabColor.toInt(mid, chroma, hue);
            double clippedLstar = lstarFromInt(clipped);
            double dl = Math.abs(lstar - clippedLstar);
            if (dl < 0.2) {
                LabColor cam = LabColor.fromInt(clipped);
                double de = cam.distance(new LabColor((float) hue, (float) chroma, cam.j));
                if (de <= 1.0 && dl <= bestDl && de <= bestDe) {
                    bestDl = dl;
                    bestDe = de;
                    best = cam;
                }
            }
            if (bestDl == 0.0 && bestDe == 0.0) {
                break;
            }
            if (clippedLstar < lstar) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return best;
    }
}

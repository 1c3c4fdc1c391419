/*
 * Converts between sRGB ints and CAM16 hue, chroma and lightness J. The static block computes the
 * viewing constants once. fromInt runs the forward model through XYZ, adapted cone responses and
 * opponent axes; toInt inverts it; distance compares two colors in CAM16-UCS.
 * ColorMathUtils.toArgb and findByJ combine all three while searching for an in-gamut color.
 */
package color;

/**
 * A color in the CAM16 appearance model under default sRGB viewing conditions (D65 white, 200/π
 * lux adapting luminance, L* 50 background, average surround): hue in degrees, chroma and
 * lightness J.
 */
public final class LabColor {
    static final double[] WHITE = {95.047, 100.0, 108.883};
    /**
     * Maps XYZ to cone responses; the static block also applies its rows to WHITE to get the
     * white's cone response.
     */
    static final double[][] TO_CONE = {{0.401288, 0.650173, -0.051461}, {-0.250268, 1.204414, 0.045854}, {-0.002079, 0.048952, 0.953127}};
    static final double N, AW, NBB, C, Z, FL, FL_ROOT;
    /**
     * Per-channel adaptation gains, multiplied in by fromInt and divided out by toInt.
     */
    static final double[] RGB_D = new double[3];

    static {
        // Adapting luminance is 200/π times the background Y over 100; L* 50 gives Y ≈ 18.42, so
        // la ≈ 11.7.
        double la = 200.0 / Math.PI * ColorMathUtils.yFromLstar(50.0) / 100.0;
        double f = 1.0;
        C = 0.69;
        // Degree of adaptation d, clamped to 0..1, with surround factor f of 1.0.
        double d = Math.max(0.0, Math.min(1.0, f * (1.0 - 1.0 / 3.6 * Math.exp((-la - 42.0) / 92.0))));
        double k = 1.0 / (5.0 * la + 1.0);
        double k4 = k * k * k * k;
        FL = k4 * la + 0.1 * (1.0 - k4) * (1.0 - k4) * Math.cbrt(5.0 * la);
        N = ColorMathUtils.yFromLstar(50.0) / WHITE[1];
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double w = TO_CONE[i][0] * WHITE[0] + TO_CONE[i][1] * WHITE[1] + TO_CONE[i][2] * WHITE[2];
            // Blends full adaptation (100/w) with none (1) by d.
            RGB_D[i] = d * (100.0 / w) + 1.0 - d;
            double af = Math.pow(FL * RGB_D[i] * w / 100.0, 0.42);
            rgbA[i] = 400.0 * af / (af + 27.13);
        }
        // Achromatic response of white; fromInt and toInt scale J against it.
        AW = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * NBB;
        FL_ROOT = Math.pow(FL, 0.25);
    }

    public final float hue;
    public final float chroma;
    public final float j;

    public LabColor(float hue, float chroma, float j) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
    }

    public static LabColor fromInt(int argb) {
        double[] lin = {ColorMathUtils.linearized(argb >> 16 & 255), ColorMathUtils.linearized(argb >> 8 & 255), ColorMathUtils.linearized(argb & 255)};
        double x = 0.41233895 * lin[0] + 0.35762064 * lin[1] + 0.18051042 * lin[2];
        double y = 0.2126 * lin[0] + 0.7152 * lin[1] + 0.0722 * lin[2];
        double z = 0.01932141 * lin[0] + 0.11916382 * lin[1] + 0.95034478 * lin[2];
        double[] a = new double[3];
        for (int i = 0; i < 3; i++) {
            double cone = RGB_D[i] * (TO_CONE[i][0] * x + TO_CONE[i][1] * y + TO_CONE[i][2] * z);
            // Compresses the magnitude and restores the sign, so Math.pow never gets a negative
            // base.
            double af = Math.pow(FL * Math.abs(cone) / 100.0, 0.42);
            a[i] = Math.signum(cone) * 400.0 * af / (af + 27.13);
        }
        double ca = (11.0 * a[0] - 12.0 * a[1] + a[2]) / 11.0;
        double cb = (a[0] + a[1] - 2.0 * a[2]) / 9.0;
        double u = (20.0 * a[0] + 20.0 * a[1] + 21.0 * a[2]) / 20.0;
        double p2 = (40.0 * a[0] + 20.0 * a[1] + a[2]) / 20.0;
        double hue = Math.toDegrees(Math.atan2(cb, ca));
        // Brings atan2's -180..180 result into 0..360.
        hue = hue < 0 ? hue + 360.0 : hue >= 360.0 ? hue - 360.0 : hue;
        double j = 100.0 * Math.pow(p2 * NBB / AW, C * Z);
        double eHue = 0.25 * (Math.cos(Math.toRadians(hue < 20.14 ? hue + 360.0 : hue) + 2.0) + 3.8);
        double t = 50000.0 / 13.0 * eHue * NBB * Math.hypot(ca, cb) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, N), 0.73);
        // Chroma is alpha scaled by sqrt(J/100); toInt divides by the same factor.
        return new LabColor((float) hue, (float) (alpha * Math.sqrt(j / 100.0)), (float) j);
    }

    /** The sRGB color (clipped to the gamut) with lightness j, chroma and hue. */
    static int toInt(double j, double chroma, double hue) {
        // Zero chroma or zero J gives alpha 0, which avoids dividing by sqrt(0) when J is 0.
        double alpha = chroma == 0.0 || j == 0.0 ? 0.0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, N), 0.73), 1.0 / 0.9);
        double hRad = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hRad + 2.0) + 3.8);
        double p1 = eHue * (50000.0 / 13.0) * NBB;
        double p2 = AW * Math.pow(j / 100.0, 1.0 / C / Z) / NBB;
        double hSin = Math.sin(hRad), hCos = Math.cos(hRad);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        double ca = gamma * hCos, cb = gamma * hSin;
        double[] a = {(460.0 * p2 + 451.0 * ca + 288.0 * cb) / 1403.0, (460.0 * p2 - 891.0 * ca - 261.0 * cb) / 1403.0, (460.0 * p2 - 220.0 * ca - 6300.0 * cb) / 1403.0};
        double[] f = new double[3];
        for (int i = 0; i < 3; i++) {
            // Above 400 the base turns negative; max clamps it to 0 so the fractional power stays
            // defined.
            double base = Math.max(0.0, 27.13 * Math.abs(a[i]) / (400.0 - Math.abs(a[i])));
            f[i] = Math.signum(a[i]) * (100.0 / FL) * Math.pow(base, 1.0 / 0.42) / RGB_D[i];
        }
        double x = 1.86206786 * f[0] - 1.01125463 * f[1] + 0.14918677 * f[2];
        double y = 0.38752654 * f[0] + 0.62144744 * f[1] - 0.00897398 * f[2];
        double z = -0.01584150 * f[0] - 0.03412294 * f[1] + 1.04996444 * f[2];
        // Converts XYZ back to linear sRGB; argbFromLinear clamps each channel to 0..255, which is
        // how out-of-gamut colors are clipped.
        return ColorMathUtils.argbFromLinear(
                3.2413774792388685 * x - 1.5376652402851851 * y - 0.49885366846268053 * z,
                -0.9691452513005321 * x + 1.8758853451067872 * y + 0.04156585616912061 * z,
                0.05562093689691305 * x - 0.20395524564742123 * y + 1.0571799111220335 * z);
    }

    /** Distance in CAM16-UCS. */
    double distance(LabColor other) {
        double[] p = ucs(), q = other.ucs();
        double de = Math.sqrt((p[0] - q[0]) * (p[0] - q[0]) + (p[1] - q[1]) * (p[1] - q[1]) + (p[2] - q[2]) * (p[2] - q[2]));
        // Compresses the UCS Euclidean distance; findByJ accepts matches whose result is at most
        // 1.0.
        return 1.41 * Math.pow(de, 0.63);
    }

    private double[] ucs() {
        // Puts colorfulness M* on a log scale; FL_ROOT turns chroma into colorfulness here.
        double mstar = Math.log1p(0.0228 * chroma * FL_ROOT) / 0.0228;
        double hRad = Math.toRadians(hue);
        return new double[]{1.7 * j / (1.0 + 0.007 * j), mstar * Math.cos(hRad), mstar * Math.sin(hRad)};
    }
}

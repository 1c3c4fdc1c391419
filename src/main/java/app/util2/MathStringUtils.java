/*
 * Stateless static helpers for small fixed arithmetic formulas and for joining strings. The string
 * helpers use + or StringBuilder and mainly differ in argument order. Several take a caller's
 * StringBuilder, append to it in place and then return its whole content, text already there
 * included. Where a helper starts with new StringBuilder(first), a null first string throws
 * NullPointerException. Helpers that append the value, or use +, write "null" instead.
 */
package app.util2;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class MathStringUtils {

    /**
     * Example: value 2, factor 3, total 10, divisor 4 gives (10 - 6) / 4 = 1.0.
     */
    public static float proportion1(float value, float factor, float total, float divisor) {
        return (total - value * factor) / divisor;
    }
    public static String concatenate(String first, String second) {
        return first + second;
    }

    public static String concatenateJoin(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * With divisor 2 and offset equal to start this is the midpoint: (1 - 0) / 2 + 0 = 0.5, which
     * is how BezierCurve bisects.
     */
    public static float proportion2(float value, float start, float divisor, float offset) {
        return (value - start) / divisor + offset;
    }

    public static double coordinate(double value, double factor,
                                     double offset, double divisor) {
        return (value * factor + offset) / divisor;
    }

    /**
     * Linear remap: value 5, start 2, factor 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float proportion3 (float value,
                                     float start, float factor, float offset) {
        return (value - start) * factor + offset;
    }

    /**
     * Math.round rounds half up: (1.2 + 1.3) * 1 = 2.5 becomes 3.
     */
    public static int proportion4(float first, float second, float factor) {
        return Math.round((first + second) * factor);
    }

    /**
     * Integer division truncates toward zero: (7 - 0) / 2 + 0 = 3, and (-7) / 2 = -3. A divisor of
     * 0 throws ArithmeticException.
     */
    public static int proportion5(int value, int start, int divisor, int offset) {
        return (value - start) / divisor + offset;
    }

    /**
     * fromEnd 1 returns the last element. A fromEnd of 0, or one larger than the size, throws
     * IndexOutOfBoundsException.
     */
    public static Object getObjectIndex(final ArrayList list, final int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /**
     * Order is prefix, first, middle, second: (3, 4, "w=", ", h=") gives "w=3, h=4".
     */
    public static String appendFourWithInt(int first, int second, String prefix, String middle) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String appendWithInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String proportion6(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder by appending a space and then the view, adapter, layout manager
     * and context. A null adapter or layout manager appears as "null".
     */
    public static String proportion7(RecyclerView view, StringBuilder builder) {
        builder.append(' ').append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    public static String proportion8(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String proportion9(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String proportion10(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concatenateFragment(String prefix, Fragment fragment,
                                              String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatenateString(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String appendThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String appendFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * The returned string includes anything the builder held before this call.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Same in-place pattern as appendIntAndString, with two strings.
     */
    public static String proportion11(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder itself rather than a String, so the caller can keep appending.
     */
    public static StringBuilder builder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Starts from an empty builder, so a null argument appends "null" instead of throwing.
     */
    public static StringBuilder builderWith(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderWith2(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder builderWith3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Order is prefix, first, middle, second, suffix, whatever the parameter order.
     */
    public static StringBuilder builderWithInts(String prefix, String middle, String suffix, int first, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Takes five strings despite the name.
     */
    public static StringBuilder builderWith4(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Throws on every call; the view is never read.
     */
    public static void exception(View view) {
        throw new ClassCastException();
    }
}

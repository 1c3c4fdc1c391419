/*
 * Holds a fixed, shared array of four integer resource identifiers.
 */
package app.ads2;

public abstract class ThemeIcons {
    public static final int[] themeIconIds = new int[]{2130969208, 2130969211, 2130969469, 2130969650};
}

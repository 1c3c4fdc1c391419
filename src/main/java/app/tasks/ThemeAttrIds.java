/*
 * Holds two static int arrays of attribute resource ids, named theme and shape.
 */
package app.tasks;

public abstract class ThemeAttrIds {
    public static final int[] themeAttrs = {2130968659, 2130968660, 2130969152, 2130969221, 2130969268};
    public static final int[] shapeAttrs = {2130969021, 2130969022, 2130969605, 2130970023};
}

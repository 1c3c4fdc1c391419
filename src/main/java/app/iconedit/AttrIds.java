/*
 * Holds a shared static array of two integer ids.
 */
package app.iconedit;

public abstract class AttrIds {
    public static final int[] attrIds = {2130968916, 2130969359};
}

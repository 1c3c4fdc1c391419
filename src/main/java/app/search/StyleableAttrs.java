/*
 * Holds 13 attribute resource ids in a fixed order, built once in the static block, so a caller
 * indexing attrIds gets the id stored at that position.
 */
package app.search;

public abstract class StyleableAttrs {
    public static final int[] attrIds;

    static {
        int[] ids = new int[13];
        ids[0] = 2130969722;
        ids[1] = 2130969733;
        ids[2] = 2130969761;
        ids[3] = 2130969762;
        ids[4] = 2130969763;
        ids[5] = 2130969764;
        ids[6] = 2130969765;
        ids[7] = 2130969766;
        ids[8] = 2130969767;
        ids[9] = 2130969768;
        ids[10] = 2130969769;
        ids[11] = 2130969770;
        ids[12] = 2130969771;
        attrIds = ids;
    }
}

/*
 * Pairs a numeric id with its display label; both are fixed at construction.
 */
package app.popup;

public final class LabelPair {

    public final int id;
    public final String label;

    public LabelPair(int i, String s)
    {
        super();
        id = i;
        label = s;
    }
}

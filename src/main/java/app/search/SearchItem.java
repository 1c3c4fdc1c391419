/*
 * One card entry: id sets its order, title is shown, and selected is toggled.
 */
package app.search;

public final class SearchItem {
    public String id;
    public boolean selected;
    public String title;

    public SearchItem() {
        super();
    }
}

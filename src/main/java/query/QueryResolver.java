package query;

import java.util.ArrayList;
import java.util.List;

import data.ItemList;

/**
 * Orders the distinct colours of an image by how many pixels have them, most frequent first; ties
 * keep their given order.
 */
public final class QueryResolver {
    public final List<ActivityQuery> queries;

    public QueryResolver(List<ActivityQuery> queries) {
        this.queries = queries;
    }

    public ItemList resolve() {
        ArrayList<ActivityQuery> sorted = new ArrayList<>(queries);
        sorted.sort((a, b) -> Integer.compare(b.count, a.count));
        return new ItemList(sorted);
    }
}

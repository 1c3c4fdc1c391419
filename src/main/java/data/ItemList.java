package data;

import java.util.List;

/** A result list handed on as one value. */
public final class ItemList {
    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}

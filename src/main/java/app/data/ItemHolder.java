package app.data;

import java.util.ArrayList;

import app.util3.LongSparseStore;

/**
 * Items loaded for the home-screen preview (DockLoadTask type 3): itemMap keys each item by its
 * position in the load, itemList keeps them in load order.
 */
public final class ItemHolder {
    public final int kind;
    public final LongSparseStore itemMap = new LongSparseStore();
    public final ArrayList itemList = new ArrayList();

    public ItemHolder(int kind) {
        this.kind = kind;
    }
}

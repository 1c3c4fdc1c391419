package com.calleren.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Writes new values into one home-screen item's row (run on the loader thread).
 */
public final class DatabaseUpdateTask implements Runnable {
    public final ContentResolver resolver;
    public final ContentValues values;
    public final long itemId;

    public DatabaseUpdateTask(ContentResolver resolver, ContentValues values, long itemId) {
        this.resolver = resolver;
        this.values = values;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        resolver.update(FavoritesContract.getItemUri(itemId), values, null, null);
    }
}

/*
 * Writes an item's columns to a content provider row, then updates the workspace item in the
 * model. run builds ContentValues from the ContentWriter using the stored context and updates the
 * uri. It then passes the id, the item and the captured stack trace to
 * LauncherModel.updateWorkspaceItem.
 */
package com.calleren.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

public final class ItemUpdateTask implements Runnable {
    public final long itemId;
    public final ContentWriter writer;
    public final ContentResolver resolver;
    public final Uri uri;
    public final Context context;
    public final ItemInfo item;
    public final StackTraceElement[] stackTrace;

    public ItemUpdateTask(long itemId, ContentWriter writer, ContentResolver resolver, Uri uri, Context context, ItemInfo item, StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.writer = writer;
        this.resolver = resolver;
        this.uri = uri;
        this.context = context;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        writer.toString();
        ContentValues values = writer.getValues(context);
        // Null selection and null arguments mean the update applies to whatever rows the uri
        // itself addresses.
        resolver.update(uri, values, null, null);
        LauncherModel.updateWorkspaceItem(itemId, item, stackTrace);
    }
}

/*
 * Writes an item's values to the content provider at a given URI, then reports the item to
 * LauncherModel.updateWorkspaceItem along with a captured stack trace. All inputs are fixed in the
 * constructor, so the task can be built on one thread and run later on another.
 */
package com.calleren.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

public final class ContentUpdateTask implements Runnable {
    public final long itemId;
    public final ItemInfo itemInfo;
    public final ContentValues values;
    public final Context context;
    public final ContentResolver resolver;
    public final Uri uri;
    public final ContentWriter writer;
    public final StackTraceElement[] stackTrace;

    public ContentUpdateTask(final long itemId, final ContentValues contentValues, final ContentResolver contentResolver, final Uri uri, final ContentWriter writer, final Context context, final ItemInfo itemInfo, final StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.values = contentValues;
        this.resolver = contentResolver;
        this.uri = uri;
        this.writer = writer;
        this.context = context;
        this.itemInfo = itemInfo;
        this.stackTrace = stackTrace;
    }

    @Override
    public final void run() {
        this.values.toString();
        // Passing no selection means the URI alone picks the rows to update; the values come from
        // the writer, not the stored values field.
        this.resolver.update(this.uri, this.writer.getValues(this.context), (String)null, (String[])null);
        // This runs only after the provider update has returned, so the model is told of the
        // change once it is written.
        LauncherModel.updateWorkspaceItem(this.itemId, this.itemInfo, this.stackTrace);
    }
}

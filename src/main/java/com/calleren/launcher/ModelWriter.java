package com.calleren.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;

/**
 * Writes a batch of item rows on the loader thread. Mode 3 updates each item's row with its
 * values (same index) in one provider batch and brings the model's copies in step.
 */
public final class ModelWriter implements Runnable {
    public final ArrayList items;
    public final ArrayList valuesList;
    public final StackTraceElement[] stackTrace;
    public final ContentResolver resolver;
    public final int mode;

    public ModelWriter(ArrayList items, ArrayList valuesList, StackTraceElement[] stackTrace,
            ContentResolver resolver, int mode) {
        this.items = items;
        this.valuesList = valuesList;
        this.stackTrace = stackTrace;
        this.resolver = resolver;
        this.mode = mode;
    }

    @Override
    public void run() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            ops.add(ContentProviderOperation.newUpdate(FavoritesContract.getItemUri(item.id))
                    .withValues((ContentValues) valuesList.get(i)).build());
            LauncherModel.updateWorkspaceItem(item.id, item, stackTrace);
        }
        try {
            resolver.applyBatch("com.calleren.launcher.settings", ops);
        } catch (Exception e) {
            Log.e("Launcher.Model", "batch update failed", e);
        }
    }
}

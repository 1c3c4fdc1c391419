/*
 * Checks on a background thread whether any activity can handle a VIEW intent for the uri, and
 * records the result in a shared cache map keyed by that uri. An intent is recorded when a match
 * exists and null when none does. Back on the main thread, onPostExecute hands the label and
 * intent to a result holder and runs an optional follow-up.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashMap;

import androidx.window.embedding.WallpaperCallbackAdapter;
import app.drawable2.MultiTypeHolder;
import app.theme.picker.ResolveResultHolder;

public final class ResolveIntentTask extends AsyncTask<Void, Void, Intent> {
    public final Context context;
    public final MultiTypeHolder cacheHolder;
    public final Uri uri;
    public final WallpaperCallbackAdapter pending;

    public ResolveIntentTask(MultiTypeHolder cacheHolder, Context context, Uri uri, WallpaperCallbackAdapter pending) {
        super();
        this.cacheHolder = cacheHolder;
        this.context = context;
        this.uri = uri;
        this.pending = pending;
    }

    @Override
    public final Intent doInBackground(Void[] arguments) {
        Intent intent = new Intent("android.intent.action.VIEW", this.uri);
        // Cache null when no activity can handle the uri
        Intent resolved = context.getPackageManager().queryIntentActivities(intent, 0).isEmpty() ? null : intent;
        ((HashMap)cacheHolder.secondary).put(this.uri, resolved);
        return resolved;
    }

    @Override
    public final void onPostExecute(Intent result) {
        Intent intent = result;
        WallpaperCallbackAdapter callback = pending;
        // pending's owner is a second adapter: its owner is the result holder and its extra is the
        // follow-up runnable. pending's own extra is the label.
        WallpaperCallbackAdapter wc = (WallpaperCallbackAdapter)callback.owner;
        ResolveResultHolder holder = (ResolveResultHolder)wc.owner;
        holder.label = (CharSequence)callback.extra;
        holder.intent = intent;
        Runnable r = (Runnable)wc.extra;
        // The follow-up is optional; when it is null, only the holder is updated.
        if (r != null) {
            r.run();
        }
    }
}

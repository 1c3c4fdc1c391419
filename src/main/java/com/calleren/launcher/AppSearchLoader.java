/*
 * Searches installed apps in the background. loadInBackground prefix-matches the query against the
 * appnamenum column of the AppSearchIndex helper's database, then maps each matching package name
 * back to AppInfo entries in the launcher's allApps list. Callers set contextRef and query before
 * a load starts. onStartLoading forces a load only when content has changed, and onStopLoading
 * cancels a load in progress.
 */
package com.calleren.launcher;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Returns the AppInfo items of the Launcher's allApps whose package names appear in rows of
 * transform_appname_to_num that match the query. An empty query or a cleared context gives an
 * empty list; the context must be a Launcher.
 */
public final class AppSearchLoader extends AsyncTaskLoader {
    /**
     * Weak reference to the launcher context; once it is cleared, loadInBackground returns an
     * empty list.
     */
    public WeakReference contextRef;
    /**
     * Typed prefix: "52" becomes the LIKE pattern "52%", which matches "527" but not "152".
     */
    public String query;

    public AppSearchLoader(Context c) {
        super(c);
    }

    @Override
    public final Object loadInBackground() {
        ArrayList<AppInfo> arraylist = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            Context context = (Context) contextRef.get();
            if (context != null) {
                com.android.billingclient.api.AppSearchIndex helper = com.android.billingclient.api.AppSearchIndex.getInstance(context);
                String s = query;
                Cursor cursor;
                // The query runs under the helper instance's monitor, so it does not overlap other
                // code that locks the same instance.
                synchronized (helper) {
                    try {
                        SQLiteDatabase db = com.android.billingclient.api.AppSearchIndex.openHelper.getReadableDatabase();
                        // the search text is passed as a selection argument
                        cursor = db.query(true, "transform_appname_to_num", new String[]{
                                "appname", "packagename"}, "appnamenum LIKE ?",
                                new String[]{s + "%"}, null, null, null, null);
                    } catch (Exception e) {
                        // Any failure opening or querying the database ends the search with an
                        // empty result instead of an exception.
                        cursor = null;
                    }
                }

                if (null != cursor && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ArrayList allApps = ((Launcher) context).allApps;
                    // Each row is checked against the whole allApps list, so the cost grows with
                    // rows times apps.
                    while (null != cursor && null != allApps) {
                        String searchPackageName = cursor.getString(cursor.getColumnIndex("packagename"));
                        for(int i=0; i < allApps.size(); i++) {
                            AppInfo item = (AppInfo) allApps.get(i);
                            if (searchPackageName.equals(item.componentName.getPackageName())) {
                                arraylist.add(item);
                            }
                        }

                        // Closing and nulling the cursor after the last row is what ends the while
                        // loop.
                        if (!cursor.moveToNext()) {
                            cursor.close();
                            cursor = null;
                        }
                    }
                }
                // Closes a cursor the loop did not consume, such as one with no rows.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arraylist;
    }

    @Override
    public final Object onLoadInBackground() {
        return (ArrayList) super.onLoadInBackground();
    }

    @Override
    public final boolean onCancelLoad() {
        return super.onCancelLoad();
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    @Override
    public final void onStartLoading() {
        // takeContentChanged clears the flag, so a restart without new content changes does not
        // run the query again.
        if (takeContentChanged()) {
            forceLoad();
        }
        super.onStartLoading();
    }

    @Override
    public final void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }
}

package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.list.RecentAppsAdapter;
import app.launcher.list.SearchResultsAdapter;
import app.search.items.AppItem;

import java.util.List;

/**
 * Handles the quick-action popup of an app on the search page. kind 11 is a recent app
 * (RecentAppsAdapter), kind 12 a search result (SearchResultsAdapter). Action 100 (and 103, its
 * variant when long press is enabled by the host) takes the app off the list, 101 opens the app's
 * system details and 102 asks the system to uninstall it.
 */
public final class ActionCallback {
    public final Object adapter;
    public final AppItem item;
    public final Context context;
    public final int kind;

    public ActionCallback(Object adapter, AppItem item, Context context, int kind, byte unused) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    public void onAction(int actionId) {
        String packageName = item.getPackageName();
        switch (actionId) {
            case 100:
            case 103: {
                List items = kind == 11 ? ((RecentAppsAdapter) adapter).items : ((SearchResultsAdapter) adapter).items;
                if (items != null && items.remove(item)) {
                    ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
                }
                return;
            }
            case 101:
                if (packageName != null) {
                    start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
                }
                return;
            case 102:
                if (packageName != null) {
                    start(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
                }
                return;
            default:
        }
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "App not found", Toast.LENGTH_SHORT).show();
        }
    }
}

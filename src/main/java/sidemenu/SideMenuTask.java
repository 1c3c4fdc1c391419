package sidemenu;

import android.app.Activity;

import com.calleren.launcher.LoadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.model.folder.LauncherItem;

/**
 * Background task that BaseActivity.onCreate hands to TaskRunner with kind 0: it loads the
 * launchable apps into LauncherItem.allItems, where the side bar's favourite apps card
 * (AppGridAdapter) finds each pinned app's icon and title.
 */
public final class SideMenuTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public SideMenuTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        LoadTask load = new LoadTask(kind);
        load.targetRef = new WeakReference<>(activity);
        ArrayList<LauncherItem> items = load.doInBackground();
        if (items == null) {
            return;
        }
        synchronized (LauncherItem.allItems) {
            LauncherItem.allItems.clear();
            LauncherItem.allItems.addAll(items);
        }
    }
}

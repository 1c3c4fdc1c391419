package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.folder.LauncherItem;
import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;

/**
 * Loads the launchable apps of every profile in the background. Kind 2 serves SelectAppsActivity:
 * the apps become LauncherItem.allItems and the activity's shared list, marked and sorted, and
 * the activity rebuilds its pages. The target is held weakly so a closed activity can go.
 */
public final class LoadTask extends AsyncTask<Void, Void, ArrayList<LauncherItem>> {
    public final int kind;
    public WeakReference<Object> targetRef;

    public LoadTask(int kind) {
        this.kind = kind;
    }

    /** Also run directly by the sidebar's start task (sidemenu.SideMenuTask), off the main thread. */
    @Override
    public ArrayList<LauncherItem> doInBackground(Void... params) {
        Object target = targetRef == null ? null : targetRef.get();
        if (!(target instanceof Context)) {
            return null;
        }
        Context context = (Context) target;
        ArrayList<LauncherItem> items = new ArrayList<>();
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        List<UserHandle> profiles = userManager.getUserProfiles();
        int density = context.getResources().getDisplayMetrics().densityDpi;
        for (UserHandle profile : profiles) {
            for (AppComponentInfo info : AppListManager.getInstance(context).getComponents(null, UserHandleCompat.fromUser(profile))) {
                Drawable drawable = info.getIcon(density, context);
                Bitmap icon = drawable == null ? null : Utilities2.drawableToBitmap(drawable, context);
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(info.getComponentName())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                items.add(new LauncherItem(String.valueOf(info.info.getLabel()), icon, profile, intent, info.getComponentName()));
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<LauncherItem> items) {
        Object target = targetRef == null ? null : targetRef.get();
        if (items == null || !(target instanceof SelectAppsActivity)) {
            return;
        }
        SelectAppsActivity activity = (SelectAppsActivity) target;
        synchronized (LauncherItem.allItems) {
            LauncherItem.allItems.clear();
            LauncherItem.allItems.addAll(items);
        }
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<LauncherItem> apps = new ArrayList<>(items);
        for (LauncherItem item : apps) {
            // Selected apps carry the hidden mark, which also puts them first in the sort.
            item.hidden = activity.selectedKeys.contains(item.component);
        }
        Collections.sort(apps, new SortComparator(15));
        SelectAppsActivity.apps = apps;
        activity.adapter.items = apps;
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshList();
    }
}

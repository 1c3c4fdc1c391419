/*
 * Queries LauncherApps for the dynamic and manifest shortcuts of the item's activity, orders them,
 * and turns the first ones, as many as there are shortcut rows, into ShortcutInfo2 items with
 * their icons. Items and icons then go to the UI handler in one posted runnable, which fills the
 * rows in order and hides the rest unless the popup closed meanwhile.
 */
package com.gardera.launcher.popup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;

import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.Utilities2;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.shortcuts.DeepShortcutView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs on the model thread: loads the app shortcuts (manifest and dynamic) of the popup item's
 * activity from LauncherApps and hands them to the popup's shortcut rows on the UI handler. Rows
 * left without a shortcut are hidden.
 */
public class LoadPopupDataTask implements Runnable {

    private static final String TAG = "LoadPopupDataTask";

    /** Notification keys of the item's app; the popup shows no notifications. */
    public final ArrayList notificationKeys;
    public final LauncherLib launcher;
    public final ItemInfo itemInfo;
    public final Handler uiHandler;
    public final PopupContainerWithArrow popup;
    /** The activity whose shortcuts are loaded. */
    public final ComponentName component;
    /** The DeepShortcutView rows the popup made. */
    public final ArrayList shortcutViews;

    /**
     * The shortcutViews list is sized in run on this task's thread and walked again in the posted
     * runnable, so its rows must stay the same between the two.
     */
    public LoadPopupDataTask(ArrayList notificationKeys, LauncherLib launcher, ItemInfo itemInfo,
                             Handler uiHandler, PopupContainerWithArrow popup, ComponentName component,
                             ArrayList shortcutViews) {
        this.notificationKeys = notificationKeys;
        this.launcher = launcher;
        this.itemInfo = itemInfo;
        this.uiHandler = uiHandler;
        this.popup = popup;
        this.component = component;
        this.shortcutViews = shortcutViews;
    }

    @Override
    public void run() {
        // Returns before anything is posted, so the rows keep whatever they showed before.
        if (component == null || launcher == null) {
            return;
        }
        Context context = launcher;
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // The item's user wrapper gives the profile to query; without one, the query uses this
        // process's own user.
        UserHandle user = itemInfo.user != null ? itemInfo.user.user : Process.myUserHandle();
        List<ShortcutInfo> shortcuts = null;
        // If LauncherApps is missing or the query throws, shortcuts stays null, the list below is
        // empty and every row ends up hidden.
        if (launcherApps != null) {
            try {
                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                query.setPackage(component.getPackageName());
                query.setActivity(component);
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                shortcuts = launcherApps.getShortcuts(query, user);
            } catch (SecurityException | IllegalStateException e) {
                // Only the default home app may read shortcuts.
                Log.w(TAG, "Failed to query for shortcuts", e);
            }
        }
        // Sorts a copy, so the list LauncherApps returned is left as it came.
        ArrayList<ShortcutInfo> sorted = shortcuts != null ? new ArrayList<>(shortcuts) : new ArrayList<>();
        // Manifest shortcuts first, then dynamic ones, each by rank.
        Collections.sort(sorted, (a, b) -> {
            if (a.isDeclaredInManifest() != b.isDeclaredInManifest()) {
                // Manifest beats dynamic before rank is looked at: a manifest shortcut of rank 2
                // sorts ahead of a dynamic one of rank 0.
                return a.isDeclaredInManifest() ? -1 : 1;
            }
            return Integer.compare(a.getRank(), b.getRank());
        });

        // Six shortcuts and four rows give four items; two shortcuts and four rows give two, and
        // the UI step hides the last two rows.
        int count = Math.min(sorted.size(), shortcutViews.size());
        int density = context.getResources().getDisplayMetrics().densityDpi;
        final ArrayList<ShortcutInfo2> items = new ArrayList<>();
        final ArrayList<Drawable> icons = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ShortcutInfo shortcut = sorted.get(i);
            ShortcutInfo2 item = new ShortcutInfo2();
            item.itemType = DeepShortcutView.ITEM_TYPE_DEEP_SHORTCUT;
            item.user = itemInfo.user;
            // The launch intent carries the shortcut id as an extra and falls back to the popup's
            // component when the shortcut names no activity.
            item.intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(DeepShortcutView.INTENT_CATEGORY)
                    .setComponent(shortcut.getActivity() != null ? shortcut.getActivity() : component)
                    .setPackage(shortcut.getPackage())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    .putExtra("shortcut_id", shortcut.getId());
            CharSequence label = shortcut.getShortLabel();
            // An empty short label falls back to the long one, and the title becomes an empty
            // string when both are missing, so it is never null.
            if (label == null || label.length() == 0) {
                label = shortcut.getLongLabel();
            }
            item.title = label != null ? label : "";
            item.contentDescription = shortcut.getLongLabel() != null ? shortcut.getLongLabel() : item.title;
            Drawable icon = null;
            try {
                // launcherApps is non-null here, because a null one leaves count at zero and this
                // loop never runs.
                icon = launcherApps.getShortcutIconDrawable(shortcut, density);
            } catch (SecurityException | IllegalStateException e) {
                Log.w(TAG, "Failed to load shortcut icon", e);
            }
            if (icon != null) {
                item.iconBitmap = Utilities2.drawableToBitmap(icon, context);
            }
            items.add(item);
            // The icon is added even when null, so icons.get(i) always pairs with items.get(i) in
            // the UI step.
            icons.add(icon);
        }

        // A null popup does not stop the update; only a popup that reports itself closed does.
        uiHandler.post(() -> {
            // The popup may have closed while the shortcuts loaded.
            if (popup != null && !popup.isOpen()) {
                return;
            }
            for (int i = 0; i < shortcutViews.size(); i++) {
                DeepShortcutView view = (DeepShortcutView) shortcutViews.get(i);
                if (i < items.size()) {
                    view.applyShortcutInfo(items.get(i), icons.get(i));
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }
}

package com.calleren.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;

import app.util3.WallpaperCache;

/**
 * One Runnable for several small launcher jobs; mode picks the job and the type of target:
 * 1 fires a pending long press (LongPressHelper), 2 deletes an item from the database and the
 * model, 4 shows the time on a DigitalClock, 8 and 10 end the press or swipe animation of a view
 * (FolderIcon, CellInfo), 16 caches the blurred wallpaper again after a wallpaper change
 * (LauncherReceiver) and 22 redraws an icon that lost its highlight (PagedViewIcon).
 */
public final class LauncherTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final ContentResolver resolver;
    public final Uri uri;
    public final Context context;
    public final ItemInfo item;

    public LauncherTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
        this.resolver = null;
        this.uri = null;
        this.context = null;
        this.item = null;
    }

    /** mode 2: deletes the row at uri, which is the item's row. */
    public LauncherTaskRunnable(ContentResolver resolver, Uri uri, Context context, ItemInfo item, int mode) {
        this.mode = mode;
        this.target = null;
        this.resolver = resolver;
        this.uri = uri;
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                LongPressHelper helper = (LongPressHelper) target;
                View view = helper.view;
                // The press must still be on an attached view that has focus, and each press
                // fires once: pending stays set until the next press is scheduled.
                if (view.getParent() != null && view.hasWindowFocus() && !helper.pending) {
                    if (view.performLongClick()) {
                        view.setPressed(false);
                        helper.pending = true;
                    }
                }
                return;
            }
            case 2: {
                resolver.delete(uri, null, null);
                synchronized (LauncherModel.sLock) {
                    LauncherModel.sItemsById.remove(item.id);
                    LauncherModel.sWorkspaceItems.remove(item);
                    LauncherModel.sAppWidgets.remove(item);
                    if (item instanceof FolderInfo2) {
                        LauncherModel.sFolders.remove(item.id);
                        LauncherModel.sLoadedMap.remove(item.id);
                    } else {
                        // An item inside a folder also leaves the folder's list.
                        FolderInfo2 folder = LauncherModel.sFolders.get(item.container);
                        if (folder != null) {
                            folder.items.remove(item);
                        }
                    }
                }
                return;
            }
            case 4: {
                DigitalClock clock = (DigitalClock) target;
                if (clock.detached || clock.calendar == null) {
                    return;
                }
                clock.calendar.setTimeInMillis(System.currentTimeMillis());
                clock.setText(DateFormat.format(clock.timeFormat, clock.calendar));
                clock.invalidate();
                return;
            }
            case 8:
                ((View) target).clearAnimation();
                return;
            case 10: {
                View view = ((CellInfo) target).view;
                if (view != null) {
                    view.clearAnimation();
                }
                return;
            }
            case 16:
                try {
                    WallpaperCache.cacheBlurredWallpaper(((LauncherReceiver) target).launcher.getApplicationContext());
                } catch (Exception ignored) {
                }
                return;
            default:
                ((View) target).invalidate();
                return;
        }
    }
}

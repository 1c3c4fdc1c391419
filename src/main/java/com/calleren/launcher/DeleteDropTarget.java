package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * The remove target of the drop bar. An item from the home screen, the dock or a folder dropped
 * here is removed from the launcher and its database; an app from the drawer is offered for
 * uninstall.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    public DragController dragController;
    /**
     * The drag whose item was already removed, so a second call for it does nothing.
     */
    public DragObject completedDrag;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean isRemovable(DragObject d) {
        ItemInfo item = d.dragItem;
        return item instanceof ShortcutInfo2 || item instanceof FolderInfo2 || item instanceof AppWidgetItemInfo
                || item instanceof AppInfo;
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        dropEnabled = dragObject instanceof DragObject && isRemovable((DragObject) dragObject);
        completedDrag = null;
    }

    @Override
    public void onDragEnd() {
        dropEnabled = false;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return isRemovable(d);
    }

    /**
     * Removes the item at once, then lets the drag view shrink into the icon.
     */
    @Override
    public void onDrop(DragObject d, DragOptions options) {
        onDrop(d);
        super.onDrop(d, options);
    }

    public void onDrop(DragObject d) {
        if (completedDrag == d) {
            return;
        }
        completedDrag = d;
        ItemInfo item = d.dragItem;
        Launcher launcher = this.launcher;
        if (item == null || launcher == null) {
            return;
        }
        if (item instanceof AppInfo && !(d.dragSource instanceof Workspace)) {
            ComponentName cn = item.getTargetComponent();
            if (cn != null) {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.startActivity(intent);
            }
            d.isDropAllowed = false;
            return;
        }
        if (item.container >= 0) {
            FolderInfo2 folder = LauncherModel.sFolders.get(item.container);
            if (folder != null && item instanceof ShortcutInfo2) {
                folder.removeItem((ShortcutInfo2) item, false);
            }
        }
        if (item instanceof FolderInfo2) {
            LauncherModel.sFolders.remove(item.id);
            LauncherModel.deleteFolder(launcher, (FolderInfo2) item);
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, item);
            if (item instanceof AppWidgetItemInfo && launcher.appWidgetHost != null) {
                new WidgetDeleteThread(launcher.appWidgetHost, (AppWidgetItemInfo) item, 0).start();
            }
        }
    }

    /**
     * Runs when the drop animation ends.
     */
    @Override
    public void prepareDragState(DragObject d) {
        onDrop(d);
    }
}

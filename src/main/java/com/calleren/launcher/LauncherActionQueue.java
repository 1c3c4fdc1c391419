/*
 * Shares three Object fields between a runnable queue and a menu action handler, their types set
 * by the use. For the queue, pending is a LinkedList of runnable and delay pairs, handler a
 * QueueDrainHandler and messageQueue a MessageQueue. enqueue adds under the list's lock and calls
 * scheduleDrain when the list goes from empty to one entry, and runPending empties the list and
 * runs what it held. For the menu, pending is the item, messageQueue the drag object and handler
 * the workspace, and handleMenuAction maps a numeric action id to an activity launch, a removal or
 * a settings screen.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.MessageQueue;
import android.util.Pair;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.editlib.EditInfoActivity;
import com.gardera.launcher.DragSourceLib;
import com.calleren.launcher.WidgetHost;
import com.gardera.launcher.LauncherAppWidgetHostView;
import com.gardera.launcher.PendingAddItemInfo;
import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.customwidget.clock.ClockSettingActivity;
import com.calleren.customwidget.freestyle.FreeStyleSettingActivity;
import com.calleren.launcher.setting.SearchStyleActivity;
import compat.AppComponentInfo;
import compat.AppListManager;
import app.prefs.PrefsUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs queued runnables one at a time through a handler or an idle handler, and
 * carries out the actions of the workspace item menu.
 */
public final class LauncherActionQueue {
    /**
     * If it holds the other use's type, the casts in these methods throw ClassCastException.
     */
    public Object pending;

    /**
     * Process any pending runnables.
     */
    public void runPending() {
        LinkedList<Pair<Runnable, Integer>> queue = (LinkedList<Pair<Runnable, Integer>>) pending;
        // Copies and clears the list under its lock, then runs the entries outside it, so other
        // threads can enqueue meanwhile; an enqueue after the clear finds the list empty and
        // schedules a fresh drain. The Integer delay is not read here.
        LinkedList<Pair<Runnable, Integer>> ll = new LinkedList<Pair<Runnable, Integer>>();
        synchronized (queue) {
            ll.addAll(queue);
            queue.clear();
        }
        for (Pair<Runnable, Integer> p : ll) {
            p.first.run();
        }
    }

    // In menu use this holds the drag object of the item the menu was opened for
    public Object messageQueue;

    // In menu use this holds the workspace
    public Object handler;

    /**
     * Runs the menu action with the given id for the item held in {@link #pending}.
     */
    public void handleMenuAction(View v, int menuActionId, Object mMenuObject) {
        // The item may be null; only remove then falls back to the drag object's item.
        ItemInfo item = (ItemInfo) pending;
        DragObject dragObject = (DragObject) mMenuObject;
        String pkg;
        // The package comes from the app's component, the shortcut's target or the pending item's
        // component. Any other item type, or any exception while reading it, leaves it null, and
        // share, uninstall and app details then do nothing.
        try {
            if (item instanceof AppInfo) {
                AppInfo appEntry = (AppInfo) item;
                pkg = appEntry.componentName.getPackageName();
            } else if (item instanceof ShortcutInfo2) {
                ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2) item;
                pkg = shortcutInfo2.getTargetPackage();
            } else if (item instanceof PendingAddItemInfo) {
                PendingAddItemInfo pendingAddItemInfo = (PendingAddItemInfo) item;
                pkg = pendingAddItemInfo.componentName.getPackageName();
            } else {
                pkg = null;
            }
        } catch (Exception e) {
            pkg = null;
        }
        Workspace workspace = (Workspace) handler;
        switch (menuActionId) {
            case 105: { // edit icon and label, or search widget style
                // A widget with this id opens the search style screen instead of the editor.
                if (item instanceof AppWidgetItemInfo && ((AppWidgetItemInfo) item).appWidgetId == 8081) {
                    try {
                        Intent intent = new Intent(workspace.mLauncher, SearchStyleActivity.class);
                        workspace.mLauncher.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Editing reads the drag object's item, not the menu item. Only shortcuts open the
                // editor; for anything else originalIcon stays null and nothing happens.
                ItemInfo dragItem = ((DragObject) messageQueue).dragItem;
                Bitmap originalIcon;
                Bitmap icon;
                ComponentName component;
                if (dragItem instanceof ShortcutInfo2) {
                    ShortcutInfo2 shortcut = (ShortcutInfo2) dragItem;
                    component = shortcut.intent.getComponent();
                    originalIcon = shortcut.iconBitmap;
                    icon = null;
                    // The icon of the activity that the shortcut's intent resolves to for the
                    // shortcut's user is offered next to the current icon; the editor also gets
                    // the item id, title and component.
                    AppComponentInfo activityInfo = AppListManager.getInstance(workspace.mLauncher)
                            .resolveActivity(shortcut.intent, dragItem.user);
                    if (activityInfo != null) {
                        IconCache iconCache = Workspace.getIconCache(workspace);
                        Context context = iconCache.context;
                        icon = Utilities2.drawableToBitmap(activityInfo.getIcon(iconCache.iconDpi, context),
                                workspace.mLauncher);
                    }
                    // Fall back to the current icon when the activity icon can't be loaded
                    if (icon == null) {
                        icon = originalIcon;
                    }
                } else {
                    originalIcon = null;
                    icon = null;
                    component = null;
                }
                if (originalIcon != null) {
                    EditInfoActivity.start(workspace.mLauncher, dragItem.id, dragItem.title.toString(),
                            originalIcon, icon, component, true, component == null);
                }
                break;
            }
            case 106: // share
                if (pkg != null) {
                    // A title is only known for apps and shortcuts; other items pass a null title
                    // into the formatted text.
                    Object title = null;
                    if (item instanceof AppInfo) {
                        AppInfo appEntry = (AppInfo) item;
                        title = appEntry.title;
                    } else if (item instanceof ShortcutInfo2) {
                        ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2) item;
                        title = shortcutInfo2.title;
                    }
                    Context context = workspace.mLauncher;
                    // Plain-text share whose subject and body come from string resources, the body
                    // formatted with the title and package name, sent through a chooser; a failed
                    // start is printed and dropped.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131952834));
                    intent.putExtra("android.intent.extra.TEXT",
                            String.format(context.getString(2131952831), title, pkg));
                    Intent chooser = Intent.createChooser(intent, context.getString(2131952835));
                    try {
                        context.startActivity(chooser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 103: // uninstall
                if (pkg != null) {
                    Context context = workspace.mLauncher;
                    // Asks the system to uninstall the package named by a package: URI.
                    Uri uri = Uri.parse("package:".concat(pkg));
                    Intent intent = new Intent("android.intent.action.DELETE", uri);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101: // app details
                if (pkg != null) {
                    Context context = workspace.mLauncher;
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", pkg, null));
                    // Starts the settings screen in a new task, since the context may not be an
                    // activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 102: { // remove
                if (item instanceof FolderInfo2) {
                    // The private folder (item type -4) is kept if the saved list holds at least one
                    // parsed component name. Only an empty list, or one of all nulls, lets removal
                    // go on. The dialog shows and the method returns before the view is touched.
                    if (item.itemType == -4) {
                        ArrayList<ComponentName> comNames = AppUtils
                                .parseComponentNames(PrefsUtil.getPrivateFolderApps(workspace.mLauncher));
                        if (!comNames.isEmpty()) {
                            boolean showHint = true;
                            for (int i = 0; i < comNames.size(); i++) {
                                if (comNames.get(i) != null) {
                                    showHint = false;
                                    break;
                                }
                            }
                            if (!showHint) {
                                // The private folder still holds apps, so it can't be removed
                                Launcher launcher = workspace.mLauncher;
                                MaterialAlertDialogBuilder builder = Utilities2.createDialogBuilder(launcher);
                                builder.setTitle(2131952370);
                                builder.setMessage(2131952673);
                                String ok1 = launcher.getString(2131952056);
                                builder.setPositiveButton(ok1, null);
                                builder.show();
                                return;
                            }
                        }
                    }
                }
                // Removal detaches the view from its cell layout, drops its time-tick observer for
                // that screen, and unregisters it when it is also a drop target.
                CellLayout parent = workspace.getParentCellLayoutForView(v);
                if (parent != null) {
                    parent.removeView(v);
                    workspace.removeTimeTickObserver(v, workspace.getIdForScreen(parent));
                }
                if (v instanceof DropTarget) {
                    Workspace.getDragController(workspace).removeDropTarget((DropTarget) v);
                }
                // Removing from the dock shrinks it by a cell with hotseat updates switched off.
                // It stores the new icon count for the current dock screen (columns when the
                // workspace is vertical, rows otherwise) and rewrites dock positions in the
                // database before updates are switched back on.
                if (parent instanceof HotseatCellLayout) {
                    Workspace.setHotseatUpdatesEnabled(workspace, false);
                    workspace.removeCellToHotseat();
                    long id11 = workspace.mLauncher.hotseat.getCurrentLayout().mHotseatScreenId;
                    PrefsUtil.setDockIconCount(workspace.getContext(), id11, workspace.mVertical ?
                            Workspace.getHotseatLayout(workspace).getCountX()
                            : Workspace.getHotseatLayout(workspace).getCountY());
                    workspace.updateDockLocationsInDatabase((HotseatCellLayout) parent);
                    Workspace.setHotseatUpdatesEnabled(workspace, true);
                }
                Launcher launcher = workspace.mLauncher;
                if (item == null) {
                    item = dragObject.dragItem;
                }
                // Database cleanup depends on the drag source and on the drag object's item type.
                // Shortcuts from the workspace or a folder lose their row, and workspace folders
                // are removed from the launcher and deleted. Widgets lose their host view and row,
                // with the widget deleted on a WidgetDeleteThread when the launcher has a widget
                // host. Any other combination only removes the view.
                DragSourceLib source = dragObject.dragSource;
                if ((source instanceof Workspace || source instanceof Folder)
                        && dragObject.dragItem instanceof ShortcutInfo2) {
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                } else if (source instanceof Workspace && dragObject.dragItem instanceof FolderInfo2) {
                    FolderInfo2 folderInfo = (FolderInfo2) item;
                    launcher.removeFolder(folderInfo);
                    LauncherModel.deleteFolder(launcher, folderInfo);
                } else if ((source instanceof Workspace || source instanceof Folder)
                        && dragObject.dragItem instanceof AppWidgetItemInfo) {
                    AppWidgetItemInfo widgetInfo = (AppWidgetItemInfo) item;
                    widgetInfo.hostView = null;
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                    WidgetHost host = launcher.appWidgetHost;
                    if (host != null) {
                        new WidgetDeleteThread(host, widgetInfo, 1).start();
                    }
                }
                break;
            }
            case 104: // edit widget
                // Platform widget host views and custom drag widgets each go to their own editor,
                // along with the current drop layout.
                if (v instanceof LauncherAppWidgetHostView) {
                    workspace.mLauncher.widgetEditor.editAppWidget((LauncherAppWidgetHostView) v,
                            workspace.getCurrentDropLayout());
                } else if (v instanceof AbstractDragWidgetView) {
                    workspace.mLauncher.widgetEditor.editCustomWidget((AbstractDragWidgetView) v,
                            workspace.getCurrentDropLayout());
                }
                break;
            case 107: // gesture settings
                workspace.showWorkspaceItemGestureSetting(item);
                break;
            case 108: { // free style widget settings
                // Expects the drag item to be an AppWidgetItemInfo, or the cast throws; only the
                // widget id checked below opens the free style settings, keyed by the item id cast
                // to int.
                ItemInfo info1 = dragObject.dragItem;
                if (info1 != null) {
                    AppWidgetItemInfo itemInfo = (AppWidgetItemInfo) info1;
                    if (itemInfo.appWidgetId == 8091) {
                        FreeStyleSettingActivity.startActivityByChange(workspace.mLauncher, (int) itemInfo.id);
                    }
                }
                break;
            }
            case 109: { // clock widget settings
                // Same pattern as action 108, opening the clock settings for the widget id checked
                // below.
                ItemInfo info2 = dragObject.dragItem;
                if (info2 != null) {
                    AppWidgetItemInfo itemInfo = (AppWidgetItemInfo) info2;
                    if (itemInfo.appWidgetId == 8090) {
                        ClockSettingActivity.startClockSettingActivity(workspace.mLauncher, 102, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the entry that makes the list non-empty schedules a drain, so one drain request covers
     * every entry added before runPending empties the list.
     */
    public void enqueue(Runnable action, int delay) {
        LinkedList<Pair<Runnable, Integer>> queue = (LinkedList<Pair<Runnable, Integer>>) pending;
        synchronized (queue) {
            queue.add(new Pair<Runnable, Integer>(action, delay));
            if (queue.size() == 1) {
                scheduleDrain();
            }
        }
    }

    /**
     * Idle runnables wait for the message queue to go idle, all others are posted to the handler.
     */
    public void scheduleDrain() {
        // Only the first entry decides how the batch is drained: an IdleRunnable there registers
        // the drain handler as an idle handler on the message queue, and anything else sends it
        // message 1. The size check takes no lock itself; enqueue calls this while holding the
        // list's lock. An empty list schedules nothing.
        LinkedList queue = (LinkedList) this.pending;
        if (queue.size() > 0) {
            Runnable runnable = (Runnable) ((Pair) queue.getFirst()).first;
            QueueDrainHandler h = (QueueDrainHandler) handler;
            if (runnable instanceof IdleRunnable) {
                MessageQueue queue1 = (MessageQueue) messageQueue;
                queue1.addIdleHandler(h);
            } else {
                h.sendEmptyMessage(1);
            }
        }
    }
}

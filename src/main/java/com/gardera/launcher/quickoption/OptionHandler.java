package com.gardera.launcher.quickoption;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.LauncherUtils2Kt;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.AppWidgetItemInfo;
import com.calleren.launcher.CellLayout;
import com.calleren.launcher.DragObject;
import com.calleren.launcher.FolderInfo2;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherActionQueue;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.ShortcutsAndWidgetsContainer;
import com.calleren.launcher.WidgetHost;
import com.calleren.launcher.Workspace;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

import config.WeatherConfigStore;

/**
 * Carries out the item options of the quick-option popup through the launcher's item menu
 * actions (LauncherActionQueue): remove from home (102), edit widget (104), edit icon and label or
 * search widget style (105), free style (108) and clock (109) widget settings.
 */
public class OptionHandler {

    /** Request code of a widget's configure activity started to change an existing widget. */
    public static final int REQUEST_RECONFIGURE_APPWIDGET = 12;

    // Ids of the launcher's own widgets that have a settings screen.
    private static final int SEARCH_WIDGET_ID = 8081;
    private static final int CLOCK_WIDGET_ID = 8090;
    private static final int FREE_STYLE_WIDGET_ID = 8091;
    private static final int WEATHER_DATE_WIDGET_ID = 8096;

    public final LauncherLib launcher;

    public OptionHandler(LauncherLib launcher) {
        this.launcher = launcher;
    }

    /**
     * Removes the item from the home screen or dock (or from its folder) and from the database.
     */
    public void removeFromHome(ItemInfo info, View view) {
        if (info.container >= 0) {
            // An item inside a folder.
            FolderInfo2 folder = LauncherModel.sFolders.get(info.container);
            if (folder != null && info instanceof ShortcutInfo2) {
                folder.removeItem((ShortcutInfo2) info, true);
            }
            LauncherModel.deleteItemFromDatabase(launcher, info);
            return;
        }
        Workspace workspace = launcher.getWorkspace();
        if (workspace == null) {
            LauncherModel.deleteItemFromDatabase(launcher, info);
            return;
        }
        runMenuAction(workspace, findItemView(workspace, info), info, info, 102);
    }

    /**
     * Widgets whose provider allows resizing, and the launcher's own widgets, can be resized.
     */
    public boolean canResize(ItemInfo info) {
        if (!(info instanceof AppWidgetItemInfo)) {
            return false;
        }
        AppWidgetProviderInfo provider = getProviderInfo((AppWidgetItemInfo) info);
        if (provider != null) {
            return provider.resizeMode != AppWidgetProviderInfo.RESIZE_NONE;
        }
        return true;
    }

    /**
     * Opens the widget editor for the widget view.
     */
    public void resizeWidgetFromOption(View view, ItemInfo info) {
        Workspace workspace = launcher.getWorkspace();
        if (workspace != null) {
            runMenuAction(workspace, view, info, info, 104);
        }
    }

    /**
     * Whether the widget has settings; with a view, also opens them (the provider's configure
     * activity, or the settings screen of the launcher's own widget).
     */
    public boolean widgetConfigFromOption(View view, ItemInfo info) {
        if (!(info instanceof AppWidgetItemInfo)) {
            return false;
        }
        AppWidgetItemInfo widget = (AppWidgetItemInfo) info;
        int action;
        switch (widget.appWidgetId) {
            case SEARCH_WIDGET_ID:
                action = 105;
                break;
            case CLOCK_WIDGET_ID:
                action = 109;
                break;
            case FREE_STYLE_WIDGET_ID:
                action = 108;
                break;
            default:
                action = 0;
                break;
        }
        if (widget.appWidgetId == WEATHER_DATE_WIDGET_ID) {
            // The weather & date widget's settings: the weather config screen for this widget.
            if (view != null) {
                LauncherUtils2Kt.startWeatherConfig((Launcher) launcher,
                        (int) widget.id, WeatherConfigStore.load((int) widget.id, launcher));
            }
            return true;
        }
        if (action != 0) {
            Workspace workspace = launcher.getWorkspace();
            if (view != null && workspace != null) {
                runMenuAction(workspace, view, info, info, action);
            }
            return true;
        }
        AppWidgetProviderInfo provider = getProviderInfo(widget);
        if (provider == null || provider.configure == null) {
            return false;
        }
        if (view != null) {
            WidgetHost host = launcher.getAppWidgetHost();
            try {
                host.startAppWidgetConfigureActivityForResult(launcher, widget.appWidgetId, 0,
                        REQUEST_RECONFIGURE_APPWIDGET, null);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * Opens the editor of the item's icon and label: the folder dialog for a folder, the icon
     * editor for an app or shortcut.
     */
    public void editIcon(View view, ItemInfo info) {
        Workspace workspace = launcher.getWorkspace();
        if (workspace == null || info == null) {
            return;
        }
        if (info instanceof FolderInfo2) {
            workspace.mLauncher.editFolderInfo((FolderInfo2) info);
            return;
        }
        ItemInfo dragItem = info;
        if (info instanceof AppInfo) {
            ShortcutInfo2 shortcut = new ShortcutInfo2((AppInfo) info);
            shortcut.iconBitmap = ((AppInfo) info).iconBitmap;
            dragItem = shortcut;
        }
        runMenuAction(workspace, view, info, dragItem, 105);
    }

    /**
     * Runs an item menu action for the item as if it had been dragged from the workspace.
     */
    private void runMenuAction(Workspace workspace, View view, ItemInfo info, ItemInfo dragItem, int action) {
        DragObject dragObject = new DragObject();
        dragObject.dragItem = dragItem;
        dragObject.dragSource = workspace;
        LauncherActionQueue menu = new LauncherActionQueue();
        menu.pending = info;
        menu.handler = workspace;
        menu.messageQueue = dragObject;
        menu.handleMenuAction(view, action, dragObject);
    }

    /**
     * The view of the item on a home screen page or in the dock, or null.
     */
    private View findItemView(Workspace workspace, ItemInfo info) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getTag() == info) {
                    return child;
                }
            }
        }
        return null;
    }

    private AppWidgetProviderInfo getProviderInfo(AppWidgetItemInfo info) {
        AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
        return manager != null ? manager.getAppWidgetInfo(info.appWidgetId) : null;
    }
}

/*
 * Shows a paged grid of launcher edit-mode entries and, in a second mode, a one-row strip of
 * wallpaper-related tiles, and turns a tap on either into an action on the launcher. setItems
 * stores the given app entries behind seven built-in entries and recalculates page counts. The
 * first onMeasure that has items fixes the grid size and content area, then syncPages builds empty
 * page layouts and syncPageItems fills each page from items or widgetItems. onClick dispatches on
 * the tapped entry's actionType to open app pickers, show dialogs, or create folders and shortcuts
 * in a vacant cell of the workspace page nearest the screen centre. Page-move callbacks switch
 * child drawing caches or hardware layers on and off around scrolling, and launcher2 must be
 * assigned before pages are filled or tapped.
 */
package com.calleren.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ironsource.sdk.mediation.R;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.wallpaper.LauncherLiveWallpaper;

import compat.UserHandleCompat;
import drawer.AppDrawerManager;
import icons.BitmapDrawableWrapper;
import icons.BitmapInfo;
import app.prefs.PrefsUtil;
import app.util.AppUtils;
import widgets.WidgetEntry;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the drag source, the click and key listener and the icon-pick listener for its own
 * pages. Pages are stored as children in reverse order, so getPageAt and indexToPage map page 0 to
 * the last child.
 */
public class EditModePagedView
        extends PagedViewWithDraggableItems
        implements LauncherDragSource, View.OnClickListener, View.OnKeyListener, PagedViewIconListener {
    /**
     * Inflater bound to this view's context; syncPageItems uses it for every icon and widget tile
     * it creates.
     */
    public final LayoutInflater inflater;
    /**
     * Shared icon cache, used to build the auto-folder shortcuts and the themed icon of the
     * custom-page shortcut.
     */
    public final IconCache iconCache;
    public static final int NO_TYPE = 0;
    /**
     * APPS_TYPE and WIDGETS_TYPE select the kind of page; syncPages and getCurrentPageDescription
     * also accept 1 and throw for any other value.
     */
    private static final int APPS_TYPE = 2;
    private static final int WIDGETS_TYPE = 3;
    /**
     * Chooses which list syncPages and syncPageItems work from: items on cell-grid pages, or
     * widgetItems on WidgetPage grids.
     */
    public int contentType = APPS_TYPE;
    /**
     * contentWidth and contentHeight are the measured size minus padding, set in onMeasure and
     * used to measure new pages and to size widget cells.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Entries shown in APPS_TYPE; after setItems the first seven are the built-in entries with
     * itemType 1, followed by the caller's entries.
     */
    public ArrayList items;
    /**
     * Page counts are derived in recalculatePageCounts and decide how many pages syncPages creates
     * for each content type.
     */
    public int pageCount;
    /**
     * Tiles for WIDGETS_TYPE, filled once in the constructor.
     */
    public final ArrayList widgetItems;
    public int widgetPageCount;
    /**
     * widgetSpacing is the pixel gap between widget cells; columns and rows set how many
     * widgetItems fit on one page.
     */
    public final int widgetSpacing;
    public final int widgetColumns;
    public final int widgetRows;
    /**
     * Always 1 after recalculatePageCounts; used as the page count when contentType is 1.
     */
    public int listPageCount;
    /**
     * Must be assigned before pages are filled or tapped, because syncPageItems, onClick and
     * onDropCompleted dereference it without a null check.
     */
    public Launcher launcher2;
    /**
     * Holds an item index, not a page index; onMeasure divides it by the cells per page to pick
     * the first page, and onPageEndMoving resets it to -1.
     */
    public int pendingPage = -1;
    /**
     * The icon last passed to onIconPicked; it is un-highlighted when another icon is picked.
     */
    public PagedViewIcon selectedIcon;
    public final com.android.wallpaper.module.ModuleBroadcastReceiver pageRefreshCallback = new com.android.wallpaper.module.ModuleBroadcastReceiver(this, 2);

    /**
     * Sets up the widget tiles and widget grid here; the app grid size and page counts are fixed
     * later, in onMeasure and setItems.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(getContext());
        context.getPackageManager();
        this.iconCache = AppContextHolder.getInstance(getContext()).iconCache;
        this.items = new ArrayList();
        int iconResIds[] = LauncherLiveWallpaper.iconResIds;
        ArrayList entries = new ArrayList();
        // Builds exactly three tiles from the first three positions of the LauncherLiveWallpaper
        // icon, title and tab arrays; each tab index becomes the action that onClick switches on.
        for (int i = 0; i < 3; i++) {
            WidgetEntry widgetEntry = new WidgetEntry();
            widgetEntry.iconRes = LauncherLiveWallpaper.iconResIds[i];
            widgetEntry.titleRes = LauncherLiveWallpaper.titleResIds[i];
            widgetEntry.action = LauncherLiveWallpaper.tabIndexes[i];
            entries.add(widgetEntry);
        }
        // The list is copied once and the field is final, so the widget tiles never change after
        // construction.
        this.widgetItems = new ArrayList(entries);
        // With three tiles and a 3 by 1 grid, recalculatePageCounts yields ceil(3 / 3) = 1 widget
        // page.
        this.widgetSpacing = 5;
        this.widgetColumns = 3;
        this.widgetRows = 1;
        // Adjacent pages are not faded in while this view scrolls.
        this.mFadeInAdjacentScreens = false;
        // contentType starts as APPS_TYPE, and edit modes 2, 3 and 4 set it to that value again.
        int editMode = PrefsUtil.getDesktopEditMode(context);
        if (editMode == 2 || editMode == 4 || editMode == 3) {
            this.contentType = APPS_TYPE;
        } else {
            BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
        }
        // An automatic setting is raised to YES, and an explicit setting is left as it is.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public final void onClick(View view) {
        // Taps on grid icons are handled here; the PagedViewWidget branch below handles the widget
        // tiles.
        if ((view instanceof PagedViewIcon)) {
            // The tag is cast to AppInfo; itemType 1 marks the built-in entries added by setItems,
            // and any other entry is placed on the workspace as an app shortcut further down.
            AppInfo appEntry = (AppInfo) view.getTag();
            PackageInfo packageInfo = null;
            if (appEntry.itemType == 1) {
                // Opens the filtered app picker with an empty preselection, the stored hidden-app
                // string and the code 35, which tells this picker apart from the 36 and 69 pickers
                // below.
                if (appEntry.actionType == 256) {
                    Launcher pickerActivity = this.launcher2;
                    ArrayList preselectedApps = new ArrayList();
                    String hiddenApps = PrefsUtil.getHiddenApps(this.launcher2);
                    Launcher titleLauncher = this.launcher2;
                    // The same title string serves both the 256 and the 257 pickers.
                    String pickerTitle = titleLauncher.getString(2131952788);
                    ChoseAppsActivity.startFilteredPicker(pickerActivity, preselectedApps, hiddenApps, pickerTitle, 35);
                    return;
                }
                // The picker for 257 opens only after the intro preference has been set; until
                // then every tap shows the intro dialog and stops.
                if (appEntry.actionType == 257) {
                    boolean introShown = PreferenceManager.getDefaultSharedPreferences(this.launcher2).getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false);
                    if (!introShown) {
                        // The intro dialog cannot be cancelled by back or by an outside touch, so
                        // it closes only through its button and the EditModeDialogClickListener
                        // built with 1.
                        MaterialAlertDialogBuilder dialogBuilder = Utilities2.createDialogBuilder(this.launcher2);
                        dialogBuilder.setTitle(2131951968);
                        dialogBuilder.setMessage(2131952902);
                        dialogBuilder.setNegativeButton(2131952056, new EditModeDialogClickListener(this, 1));
                        Dialog dialog = dialogBuilder.create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        return;
                    }
                    // Same picker call as for 256, differing only in the code 36.
                    Launcher pickerActivity = this.launcher2;
                    int defaultCode = SettingsActivity.defaultCode;
                    ArrayList preselectedApps = new ArrayList();
                    String hiddenApps = PrefsUtil.getHiddenApps(this.launcher2);
                    Launcher titleLauncher = this.launcher2;
                    String pickerTitle = titleLauncher.getString(2131952788);
                    ChoseAppsActivity.startFilteredPicker(pickerActivity, preselectedApps, hiddenApps, pickerTitle, 36);
                    return;
                }
                // Branch for 258: needs the private-folder preference, and allows at most one
                // folder with itemType -4.
                if (appEntry.actionType == 258) {
                    boolean privateFolderEnabled = PreferenceManager.getDefaultSharedPreferences(this.launcher2).getBoolean("pref_common_enable_private_folder", false);
                    if (privateFolderEnabled) {
                        // Scans every known folder; finding one with itemType -4 shows a dialog
                        // and ends the tap before any picker opens.
                        Iterator folderIterator = LauncherModel.sFolders.values().iterator();
                        // Only one private folder may exist
                        while (folderIterator.hasNext()) {
                            if (((FolderInfo2) folderIterator.next()).itemType == -4) {
                                MaterialAlertDialogBuilder dialogBuilder = Utilities2.createDialogBuilder(this.launcher2);
                                dialogBuilder.setTitle(2131952370);
                                dialogBuilder.setMessage(2131952671);
                                dialogBuilder.setPositiveButton(this.launcher2.getString(2131952056), null);
                                dialogBuilder.show();
                                return;
                            }
                        }
                        // No such folder exists, so the picker opens with the stored
                        // private-folder apps, parsed into component names, as its preselection,
                        // no hidden-app string and the code 69.
                        Launcher pickerActivity = this.launcher2;
                        ArrayList componentNames = AppUtils.parseComponentNames(PrefsUtil.getPrivateFolderApps(pickerActivity));
                        String pickerTitle = this.launcher2.getString(2131952438);
                        ChoseAppsActivity.startFilteredPicker(pickerActivity, componentNames, null, pickerTitle, 69);
                        return;
                    } else {
                        // With the preference off, only a dialog appears; its OK button carries
                        // EditModeDialogClickListener built with 0.
                        MaterialAlertDialogBuilder dialogBuilder = Utilities2.createDialogBuilder(this.launcher2);
                        dialogBuilder.setTitle(2131952370);
                        dialogBuilder.setMessage(2131952670);
                        String okLabel = this.launcher2.getString(R.string.ok);
                        dialogBuilder.setPositiveButton(okLabel, new EditModeDialogClickListener(this, 0));
                        dialogBuilder.show();
                        return;
                    }
                }

                // Branch for 259: builds one auto folder, filled from the app drawer's list,
                // unless a folder already carries isAutoFolder.
                if (appEntry.actionType == 259) {
                    // Any folder with isAutoFolder set shows a dialog and stops, so at most one
                    // auto folder is created through this path.
                    Iterator folderIterator = LauncherModel.sFolders.values().iterator();
                    while (folderIterator.hasNext()) {
                        if (((FolderInfo2) folderIterator.next()).isAutoFolder) {
                            MaterialAlertDialogBuilder dialogBuilder = Utilities2.createDialogBuilder(this.launcher2);
                            dialogBuilder.setTitle(2131952370);
                            dialogBuilder.setMessage(2131952277);
                            dialogBuilder.setPositiveButton(this.launcher2.getString(2131952056), null);
                            dialogBuilder.show();
                            return;
                        }
                    }
                    // The drawer's app list is read before any placement, and every entry is
                    // expected to be a flattened component name or an empty string.
                    ArrayList appsTypeList = AppDrawerManager.getInstance(this.launcher2).getAppList();
                    Workspace workspace = this.launcher2.workspace;
                    // The target page is the one nearest the screen centre, or the next page when
                    // that lookup returns -1.
                    int pageIndex = workspace.getPageNearestToCenterOfScreen();
                    if (pageIndex == -1) {
                        pageIndex = workspace.getNextPage();
                    }
                    CellLayout pageLayout = (CellLayout) workspace.getChildAt(pageIndex);
                    long screenId = workspace.getIdForScreen(pageLayout);
                    // A page without a valid screen id ends the tap silently, with no message and
                    // no folder.
                    if (screenId < 0L) {
                        return;
                    }
                    int[] vacantCell = new int[2];
                    int spanX;
                    int spanY;
                    // The folder is 1 by 1 unless IS_S10_LAUNCHER is set, in which case it spans
                    // the whole page width and two rows.
                    if (!Utilities2.IS_S10_LAUNCHER) {
                        spanX = 1;
                        spanY = 1;
                    } else {
                        spanX = pageLayout.mCountX;
                        spanY = 2;
                    }
                    // getVacantCell fills vacantCell with the free cell's column and row; when no
                    // area of the requested span is free, the out-of-space message is shown
                    // instead.
                    if (pageLayout.getVacantCell(vacantCell, spanX, spanY)) {
                        int x = vacantCell[0];
                        int y = vacantCell[1];
                        final Launcher launcher = this.launcher2;
                        long folderId = -100L;
                        FolderInfo2 folderInfo = new FolderInfo2();
                        folderInfo.title = launcher.getText(2131952278);
                        folderInfo.spanX = spanX;
                        folderInfo.spanY = spanY;
                        // Only a folder wider than 2 and taller than 1 becomes large with preview
                        // style 2; a 4-column page under IS_S10_LAUNCHER gives 4 by 2, which
                        // qualifies.
                        if (spanX > 2 && spanY > 1) {
                            folderInfo.isLargeFolder = true;
                            folderInfo.previewStyle = 2;
                        }
                        // The folder is written to the database first, then registered by
                        // folderInfo.id and marked as the auto folder, and only then gets its
                        // view, so every registration reads the id left by the database call.
                        LauncherModel.addItemToDatabase(launcher, folderInfo, folderId, screenId, x, y);
                        Launcher.sFolderInfos.put(folderInfo.id, folderInfo);
                        FolderInfo2.markAutoFolder(launcher, folderInfo.id);
                        // The icon is inflated against the target page, added at the free cell
                        // with the folder's span, then measured right away so it has a size before
                        // items are added.
                        FolderIcon icon = FolderIcon.inflateWithLayoutId(2131558648, launcher, pageLayout, folderInfo);
                        launcher.workspace.addInScreen(icon, folderId, screenId, x, y, spanX, spanY, launcher.shouldInsert());
                        launcher.workspace.getParentCellLayoutForView(icon).getShortcutsAndWidgets().measureChild(icon);
                        String hiddenApps = PrefsUtil.getHiddenApps(this.launcher2);
                        String ignoreApps = PrefsUtil.getPrivateFolderApps(this.launcher2);
                        // Walks the app list from the end, skipping empty strings and adding a
                        // shortcut for each remaining component.
                        for (int iterCounter = appsTypeList.size() - 1; iterCounter >= 0; iterCounter--) {
                            if (!((String) appsTypeList.get(iterCounter)).isEmpty()) {
                                ComponentName componentName = ComponentName.unflattenFromString((String) appsTypeList.get(iterCounter));
                                ShortcutInfo2 shortcut = new ShortcutInfo2(componentName, this.iconCache);
                                // Hidden apps are matched by package name and private-folder apps
                                // by flattened component, both as ';'-separated lists. Example:
                                // hidden "a.b;c.d;" becomes ";a.b;c.d;", which contains ";c.d;",
                                // so package c.d is left out. An entry matches only when a ';'
                                // follows it.
                                if (!(";" + hiddenApps).contains(";" + componentName.getPackageName() + ";") && !(";" + ignoreApps).contains(";" + componentName.flattenToString() + ";")) {
                                    icon.addItem(shortcut);
                                }
                            }
                        }
                        // Nothing was added: fall back to the hotseat shortcuts
                        if (AppUtils.isCollectionEmpty(icon.mInfo.items)) {
                            // Runs only when nothing was added; it takes ShortcutInfo2 items in
                            // container -101 for which hasLaunchableIntent returns false, and adds
                            // a fresh shortcut for each one that has an intent with a component.
                            for (int itemIndex = 0; itemIndex < LauncherModel.sWorkspaceItems.size(); itemIndex++) {
                                ItemInfo workspaceItem = (ItemInfo) LauncherModel.sWorkspaceItems.get(itemIndex);
                                if (workspaceItem instanceof ShortcutInfo2 &&
                                        workspaceItem.container == -101L &&
                                        !this.launcher2.hasLaunchableIntent((ShortcutInfo2) workspaceItem)) {
                                    WorkspaceItemInfo itemInfo = (ShortcutInfo2) workspaceItem;
                                    Intent itemIntent = itemInfo.intent;
                                    if (itemIntent != null && itemIntent.getComponent() != null) {
                                        icon.addItem(new ShortcutInfo2(itemInfo.intent.getComponent(), this.iconCache));
                                    }
                                }
                            }
                        }
                        return;
                    }
                    // Reached only when no free area of the folder's span exists on the chosen
                    // page.
                    this.launcher2.showOutOfSpaceMessage(false);
                    return;
                }
                // Branch for 262: builds a single 1 by 1 shortcut and places it in the first free
                // cell of the centre page.
                if (appEntry.actionType == 262) {
                    ShortcutInfo2 shortcut = new ShortcutInfo2();
                    Launcher titleLauncher = this.launcher2;
                    String title = titleLauncher.getString(2131951682);
                    shortcut.title = title;
                    shortcut.spanX = 1;
                    shortcut.spanY = 1;
                    // If any step throws, the trace is printed and the shortcut is still placed
                    // with whatever icon and intent fields were set before the failure.
                    try {
                        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this.launcher2, 2131230880);
                        shortcut.iconResource = iconResource;
                        int iconRes = 2131230880;
                        Resources resources = this.launcher2.getResources();
                        IconCache cache = this.iconCache;
                        Drawable iconDrawable = cache.getFullResIcon(resources, iconRes);
                        String titleText = shortcut.title.toString();
                        shortcut.iconBitmap = Utilities2.drawableToBitmap(cache.getThemedDrawable(titleText, iconDrawable), this.launcher2);
                        // The intent is parsed from a URI whose scheme is this app's package name,
                        // and it starts a new task.
                        String uri = this.launcher2.getPackageName() + "://kk_launcher_custompageview/";

                        Intent intent = Intent.parseUri(uri, 0);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shortcut.intent = intent;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Workspace workspace = this.launcher2.workspace;
                    int pageIndex = workspace.getPageNearestToCenterOfScreen();
                    if (pageIndex == -1) {
                        pageIndex = workspace.getNextPage();
                    }
                    CellLayout pageLayout = (CellLayout) workspace.getChildAt(pageIndex);
                    long screenId = workspace.getIdForScreen(pageLayout);
                    if (screenId < 0L) {
                        return;
                    }

                    int[] vacantCell = new int[2];
                    // Placement uses a 1 by 1 search; when it fails the out-of-space message is
                    // shown and nothing is added.
                    if (pageLayout.getVacantCell(vacantCell, 1, 1)) {
                        int cellX = vacantCell[0];
                        int cellY = vacantCell[1];
                        // The found column and row are passed twice, once as the target cell and
                        // once as the trailing x and y arguments.
                        workspace.addApplicationShortcut(shortcut, pageLayout, -100L, screenId, cellX, cellY, false, cellX, cellY);
                        return;
                    }
                    this.launcher2.showOutOfSpaceMessage(false);
                    return;
                }
                // Branch for 260: inflates the widgets bottom sheet against the drag layer without
                // attaching it, then lets the sheet populate and show itself.
                if (appEntry.actionType == 260) {
                    ((com.gardera.launcher.widget.WidgetsBottomSheet) this.launcher2.getLayoutInflater().inflate(
                            com.calleren.launcher.R.layout.widgets_bottom_sheet, this.launcher2.dragLayer, false)).populateAndShowCustomWidgets();
                    return;
                }
                // Branch for 261: builds seven shortcuts, each with a bitmap drawn from a
                // drawable, a title and an intent built from this package name and a fixed path,
                // then puts them all into one new 1 by 1 folder.
                if (appEntry.actionType == 261) {
                    Resources resources = this.launcher2.getResources();

                    ArrayList shortcuts = new ArrayList();
                    ShortcutInfo2 appsManagerShortcut = new ShortcutInfo2();
                    appsManagerShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231599), this.launcher2));
                    appsManagerShortcut.title = resources.getString(2131952256);
                    appsManagerShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "kk_apps_manager");
                    shortcuts.add(appsManagerShortcut);

                    ShortcutInfo2 usageDataShortcut = new ShortcutInfo2();
                    usageDataShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231600), this.launcher2));
                    usageDataShortcut.title = resources.getString(2131952905);
                    usageDataShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "kk_usage_data");
                    shortcuts.add(usageDataShortcut);

                    ShortcutInfo2 helpShortcut = new ShortcutInfo2();
                    helpShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231603), this.launcher2));
                    helpShortcut.title = resources.getString(2131952072);
                    helpShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "kk_help");
                    shortcuts.add(helpShortcut);

                    ShortcutInfo2 t9SearchShortcut = new ShortcutInfo2();
                    t9SearchShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131232361), this.launcher2));
                    t9SearchShortcut.title = resources.getString(2131952927);
                    t9SearchShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "kk_t9_search");
                    shortcuts.add(t9SearchShortcut);

                    ShortcutInfo2 roundCornerShortcut = new ShortcutInfo2();
                    roundCornerShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231648), this.launcher2));
                    roundCornerShortcut.title = resources.getString(2131952736);
                    roundCornerShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "round_corner");
                    shortcuts.add(roundCornerShortcut);

                    ShortcutInfo2 classifyFolderShortcut = new ShortcutInfo2();
                    classifyFolderShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231445), this.launcher2));
                    classifyFolderShortcut.title = resources.getString(2131951798);
                    classifyFolderShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "classify_folder");
                    shortcuts.add(classifyFolderShortcut);

                    ShortcutInfo2 hideAppsShortcut = new ShortcutInfo2();
                    hideAppsShortcut.bitmapInfo = BitmapInfo.fromBitmap(Utilities2.drawableToBitmap(resources.getDrawable(2131231283), this.launcher2));
                    hideAppsShortcut.title = resources.getString(2131952261);
                    hideAppsShortcut.intent = AppUtils.createSchemeIntent(this.launcher2.getPackageName(), "hide_apps");
                    shortcuts.add(hideAppsShortcut);

                    final Launcher launcher = this.launcher2;
                    Workspace workspace = launcher.workspace;
                    int pageIndex = workspace.getPageNearestToCenterOfScreen();
                    if (pageIndex == -1) {
                        pageIndex = workspace.getNextPage();
                    }
                    CellLayout pageLayout = (CellLayout) workspace.getChildAt(pageIndex);
                    long screenId = workspace.getIdForScreen(pageLayout);
                    if (screenId < 0L) {
                        return;
                    }

                    int[] vacantCell = new int[2];
                    if (pageLayout.getVacantCell(vacantCell, 1, 1)) {
                        int cellX = vacantCell[0];
                        int cellY = vacantCell[1];
                        FolderInfo2 folderInfo = new FolderInfo2();
                        folderInfo.title = launcher.getText(2131952964);
                        // The folder takes the same container value -100 as the auto folder and is
                        // registered by id before FolderInfo2.addToToolbox records it.
                        long folderId = -100;
                        LauncherModel.addItemToDatabase(launcher, folderInfo, folderId, screenId, cellX, cellY);
                        Launcher.sFolderInfos.put(folderInfo.id, folderInfo);
                        FolderInfo2.addToToolbox(launcher.getApplicationContext(), folderInfo.id);
                        FolderIcon folderIcon = FolderIcon.inflateWithLayoutId(2131558648, launcher, pageLayout, folderInfo);
                        launcher.workspace.addInScreen(folderIcon, folderId, screenId, cellX, cellY, 1, 1, launcher.shouldInsert());
                        launcher.workspace.getParentCellLayoutForView(folderIcon).getShortcutsAndWidgets().measureChild(folderIcon);
                        // Shortcuts go in the order they were built; the folder view is already
                        // placed and measured, so each addItem lands in a visible folder.
                        for (ShortcutInfo2 shortcut : (ArrayList<ShortcutInfo2>) shortcuts) {
                            if (shortcut == null) continue;
                            folderIcon.addItem(shortcut);
                        }
                        return;
                    }
                    // Reached when the centre page has no free 1 by 1 cell.
                    launcher.showOutOfSpaceMessage(false);
                }
                return;
            }
            // Entries without itemType 1 are ordinary apps: a launcher shortcut for the entry's
            // intent goes into a free 1 by 1 cell of the centre page.
            Intent appIntent = appEntry.intent;
            Workspace workspace = this.launcher2.workspace;
            int pageIndex = workspace.getPageNearestToCenterOfScreen();
            if (pageIndex == -1) {
                pageIndex = workspace.getNextPage();
            }
            CellLayout pageLayout = (CellLayout) workspace.getChildAt(pageIndex);
            long screenId = workspace.getIdForScreen(pageLayout);
            if (screenId < 0L) {
                return;
            }

            int[] vacantCell = new int[2];
            if (pageLayout.getVacantCell(vacantCell, 1, 1)) {
                int x = vacantCell[0];
                int y = vacantCell[1];

                Launcher launcher = this.launcher2;
                long folderId = -100L;
                // The cell layout is looked up again by container -100 and screen id; a null
                // result ends the tap without a message.
                final CellLayout cellLayout = launcher.getCellLayout(folderId, screenId);
                if (cellLayout == null) {
                    return;
                }
                // Writes into the launcher's shared cellCoordinates array, so the chosen cell
                // stays there after this call.
                final int[] cellCoordinates = launcher.cellCoordinates;
                // The free cell from getVacantCell is used whenever both coordinates are
                // non-negative; otherwise findCellForSpan searches again, and its failure shows
                // the out-of-space message with the hotseat check.
                if (x >= 0 && y >= 0) {
                    cellCoordinates[0] = x;
                    cellCoordinates[1] = y;
                } else if (!cellLayout.findCellForSpan(cellCoordinates, 1, 1)) {
                    launcher.showOutOfSpaceMessage(launcher.isHotseatCell(cellLayout));
                    return;
                }

                final LauncherModel launcherModel = launcher.model;
                launcher.getPackageManager();
                // createAppItem returns null when no activity can be resolved for the intent; that
                // case only logs below.
                ShortcutInfo2 shortcut = launcherModel.createAppItem(appIntent, UserHandleCompat.myUserHandle(), launcher, null, -1, -1);
                if (shortcut != null) {
                    final ComponentName component = appIntent.getComponent();
                    shortcut.intent = new Intent("android.intent.action.MAIN");
                    shortcut.intent.addCategory("android.intent.category.LAUNCHER");
                    shortcut.intent.setComponent(component);
                    // The stored intent is rebuilt as a plain MAIN/LAUNCHER intent for the picked
                    // component.
                    shortcut.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // itemType 0 is set on the rebuilt shortcut before placement.
                    shortcut.itemType = 0;
                    String packageName = shortcut.intent.getComponent().getPackageName();
                    // The package must still be installed; if the lookup throws
                    // NameNotFoundException the tap logs and returns without adding anything.
                    try {
                        packageInfo = launcher.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("Launcher", "Couldn't find package for selected application: " + packageName);
                        return;
                    }
                    int flag = packageInfo.applicationInfo.flags;
                    // container is set to -1 on the item, while the call below passes -100 as the
                    // container argument.
                    shortcut.container = -1L;
                    // The resolved cell comes from cellCoordinates, and the raw x and y from
                    // getVacantCell are passed as the trailing arguments.
                    launcher.workspace.addApplicationShortcut(shortcut, cellLayout, folderId, screenId, cellCoordinates[0], cellCoordinates[1], launcher.shouldInsert(), x, y);
                    return;
                }

                Log.e("Launcher", "Couldn't find ActivityInfo for selected application: " + appIntent);
                return;
            }
            // Reached when the centre page has no free 1 by 1 cell for the app.
            this.launcher2.showOutOfSpaceMessage(false);
        } else if ((view instanceof PagedViewWidget)) {
            Object tag = view.getTag();
            // Only tiles tagged with a WidgetEntry trigger an action; syncPageItems sets this tag
            // only on WidgetEntry items.
            if ((tag instanceof WidgetEntry)) {
                try {
                    // Any exception thrown by these actions is swallowed, so a failed launch never
                    // blocks the bounce below.
                    switch (((WidgetEntry) tag).action) {
                        case 48:
                            this.launcher2.openWallpaperPicker();
                            break;
                        case 49: {
                            Intent wallpaperIntent = new Intent("android.intent.action.SET_WALLPAPER");
                            Launcher activity = this.launcher2;
                            activity.startActivity(Intent.createChooser(wallpaperIntent, activity.getString(2131952793)));
                            break;
                        }
                        case 50: {
                            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.launcher2);
                            String prefKey = "pref_desktop_kk_color_wallpaper";
                            colorPickerPreference.setKey(prefKey);
                            colorPickerPreference.alphaSliderEnabled = true;
                            colorPickerPreference.hexValueEnabled = true;
                            // The stored color, or 16777215 when nothing is stored, becomes the
                            // picker's starting value.
                            int storedColor = PreferenceManager.getDefaultSharedPreferences(this.launcher2).getInt(prefKey, 16777215);
                            colorPickerPreference.setValue(storedColor);
                            colorPickerPreference.showDialog();
                            // The change listener is attached after showDialog, so it is in place
                            // before the user can confirm a color.
                            ColorPreferenceListener changeListener = new ColorPreferenceListener(this, 0);
                            colorPickerPreference.setOnPreferenceChangeListener(changeListener);
                            break;
                        }
                        case 51:
                        case 52:
                        case 53:
                            // Actions 51, 52 and 53 share one path: try to launch the fixed
                            // package, and open its store page when launchApp returns false.
                            if (!AppUtils.launchApp(this.launcher2, "com.calleren.wallpaper")) {
                                com.bumptech.glide.LauncherUtils2Kt.openMarket(this.launcher2, "com.calleren.wallpaper");
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
            // Bounce: the image moves down by the dimension value over 125 ms, then back to 0 over
            // 100 ms, both under an accelerating interpolator.
            float bounceDistance = getResources().getDimensionPixelSize(2131165952);
            ImageView imageView = (ImageView) view.findViewById(2131363825);
            AnimatorSet bounceAnimation = com.gardera.launcher.util.LauncherAnimUtils.createAnimatorSet();
            ValueAnimator downAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(imageView, "translationY", bounceDistance);
            downAnimator.setDuration(125L);
            ValueAnimator upAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(imageView, "translationY", 0.0F);
            upAnimator.setDuration(100L);
            // before() chains the two animators so the upward move starts only after the downward
            // move ends.
            bounceAnimation.play(downAnimator).before(upAnimator);
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            bounceAnimation.setInterpolator(interpolator);
            bounceAnimation.start();
        }
    }

    /**
     * Returns exactly what the superclass decides; no long press is handled here.
     */
    @Override
    public final boolean consumeLongPress(View view) {
        boolean consumed = super.consumeLongPress(view);
        if (!consumed) {
            return false;
        }
        return true;
    }

    /**
     * Pages are laid out from the top instead of being centred vertically.
     */
    @Override
    public final void init() {
        super.init();
        this.mCenterPagesVertically = false;
    }

    /**
     * Padding comes from the device profile's edge margin, doubled on top and bottom; with an edge
     * margin of 16 px the padding is 16, 32, 16, 32.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int side = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile).edgeMarginPx;
        int side2 = 2 * side;
        setPadding(side, side2, side, side2);
    }

    /**
     * On the first measure after data changes, and only when items exist, fixes the grid size and
     * content area and rebuilds the pages before measuring as usual.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean dataReady = this.isDataReady();
        // When data is already marked ready, or there are no items yet, this is a plain measure
        // and no pages are built.
        if ((dataReady) || (this.items.isEmpty())) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // Marking data ready first means the next measure takes the plain path until setItems
            // or the superclass clears the flag.
            setDataIsReady();
            setMeasuredDimension(measuredWidth, measureHeight);
            // The app grid is 4 by 3 cells; for WIDGETS_TYPE it becomes 3 by 2, although widget
            // page counts use widgetColumns and widgetRows instead.
            this.mCellCountX = 4;
            this.mCellCountY = 3;
            int count = 3;
            if (this.contentType == WIDGETS_TYPE) {
                this.mCellCountX = count;
                int count2 = 2;
                this.mCellCountY = count2;
            }
            // Must follow the grid assignment, because page counts divide by mCellCountX times
            // mCellCountY.
            this.recalculatePageCounts();
            // Reads the dimensions just set by setMeasuredDimension, so the content area is known
            // before invalidatePageData builds pages against it.
            this.contentWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            this.contentHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int newPageIndex = 0;
            // pendingPage is an item index: with 12 cells per page, pendingPage 14 gives page 1;
            // an index that is negative or not below items.size() gives page 0.
            int index = this.pendingPage;
            int cellCount = this.mCellCountX * this.mCellCountY;
            boolean isIndexValid = index >= 0 && (index < this.items.size());
            int i = isIndexValid ? index / cellCount : 0;
            newPageIndex = Math.max(0, i);
            invalidatePageData(newPageIndex, false);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Key events from icons and tiles are handed to FocusNavigationUtils, whose result decides
     * whether the event is consumed.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return FocusNavigationUtils.handleKeyNavigation(view, keyCode, event);
    }

    /**
     * Forwards to the superclass's three-argument variant with false as the last argument.
     */
    @Override
    public final void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child, false);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Ends the drag from these pages, and on a failed drop onto a workspace shows the out-of-space
     * message when the current page has no room.
     */
    @Override
    public final void onDropCompleted(View target, DropTargetLib.DragObjectLib d, boolean accepted, boolean success) {
        // Spring-loaded mode is left after a failed drop, and after a successful drop onto
        // anything other than the launcher's workspace or a DeleteDropTarget.
        if (!success || target != this.launcher2.workspace && !(target instanceof DeleteDropTarget)) {
            this.launcher2.exitSpringLoadedDragMode();
        }
        this.launcher2.finishDragging(false, false);

        // Only failed drops reach this block; cleanup is never deferred for them.
        if (!success) {
            if ((target instanceof Workspace)) {
                Workspace targetWorkspace = (Workspace) target;
                Workspace launcherWorkspace = this.launcher2.workspace;
                // Uses the launcher's current page, or page 2 if the launcher has no workspace.
                int pageIndex = launcherWorkspace != null ? launcherWorkspace.getCurrentPage() : 2;
                CellLayout cellLayout = (CellLayout) targetWorkspace.getChildAt(pageIndex);
                ItemInfo dragItem = ((DragObject) d).dragItem;
                if (cellLayout != null) {
                    cellLayout.calculateSpans(dragItem);
                    // Passing null only tests whether a free area of the item's span exists, after
                    // calculateSpans has set that span.
                    boolean hasSpace = cellLayout.findCellForSpan(null, dragItem.spanX, dragItem.spanY);
                    if (!hasSpace) {
                        this.launcher2.showOutOfSpaceMessage(false);
                    }
                }
            }
            ((DragObject) d).deferCleanup = false;
        }
    }

    /**
     * Keeps at most one highlighted icon: the previous selection is un-highlighted before the new
     * icon is stored.
     */
    @Override
    public final void onIconPicked(PagedViewIcon pagedViewIcon) {
        PagedViewIcon previousIcon = this.selectedIcon;
        if (previousIcon != null) {
            previousIcon.isHighlighted = false;
            PagedViewIcon icon = previousIcon;
            int id = 22;
            // A LauncherTaskRunnable built with the previous icon and 22 is posted to that icon's
            // message queue, so it runs on a later pass.
            Runnable runnable = new LauncherTaskRunnable(icon, id);
            icon.post(runnable);
        }
        this.selectedIcon = pagedViewIcon;
    }

    /**
     * Prepares pages for a scroll: without hardware acceleration page layers are refreshed; with
     * it, child drawing caches are turned on for the pages between the current and the target
     * page.
     */
    @Override
    public final void onPageBeginMoving() {
        boolean accelerated = this.isHardwareAccelerated();
        if (!accelerated) refreshPageLayers(true);
        else {
            int nextPage = this.mNextPage;
            int lowerPage = -1;
            // mNextPage is -1 when no target page is set; the cache then covers the current page
            // and both neighbours, which enableChildrenCache clamps to existing pages.
            if (nextPage != lowerPage) enableChildrenCache(mCurrentPage, nextPage);
            else {
                int currentPage = this.mCurrentPage;
                int offset = 1;
                lowerPage = currentPage - offset;
                int upperPage = currentPage + offset;
                enableChildrenCache(lowerPage, upperPage);
            }
        }
    }

    /**
     * Undoes onPageBeginMoving: hardware-accelerated views drop or refresh page layers, others
     * turn off child caches on every page.
     */
    @Override
    public final void onPageEndMoving() {
        boolean accelerated = this.isHardwareAccelerated();
        if (accelerated) refreshPageLayers(false);
        else {
            int childCount = getChildCount();
            int childIndex = 0;
            while (childIndex < childCount) {
                View child = getChildAt(childIndex);
                if ((child instanceof CellLayout)) {
                    ((CellLayout) child).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) ((CellLayout) child).setChildrenDrawingCacheEnabled(false);
                } else if ((child instanceof WidgetPage)) {
                    ((WidgetPage) child).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) ((WidgetPage) child).setChildrenDrawingCacheEnabled(false);
                }
                childIndex++;
            }
        }
        // The next frame draws all children, and the pending item index is cleared so a later
        // onMeasure does not jump back to it.
        mForceDrawAllChildrenNextFrame = true;
        pendingPage = -1;
    }

    /**
     * Overscroll is delegated to the accelerated effect in every case.
     */
    @Override
    public final void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    /**
     * Gives hardware layers to the visible pages and takes them away from all others. Example with
     * 5 pages: visible range 2..2 widens to 2..3 with page 3 layered; range 4..4 widens to 3..4
     * with page 3 layered; a single page keeps layerScreen -1.
     */
    public final void updateChildLayers() {
        int countChildren = getChildCount();
        getVisiblePages(this.mTempVisiblePagesRange);
        int leftScreen = this.mTempVisiblePagesRange[0];
        int rightScreen = this.mTempVisiblePagesRange[1];
        int layerScreen;
        // With a single visible page, also give a hardware layer to a neighbour
        if (leftScreen == rightScreen) {
            if (rightScreen < countChildren - 1) {
                rightScreen++;
                layerScreen = rightScreen;
            } else if (leftScreen > 0) {
                leftScreen--;
                layerScreen = leftScreen;
            } else {
                layerScreen = -1;
            }
        } else layerScreen = leftScreen + 1;
        // Layers are removed from every page outside the chosen set first, so the second loop only
        // adds layers.
        for (int i = 0; i < countChildren; i++) {
            View child = getPageAt(i);
            if (!(leftScreen <= i && i <= rightScreen && (i == layerScreen || shouldDrawChild(child)))) {
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        // A page gets a hardware layer when it lies in the widened range and is either the
        // layerScreen or a page shouldDrawChild accepts; pages already layered are left alone.
        for (int i = 0; i < countChildren; i++) {
            View child = getPageAt(i);
            if (leftScreen <= i && i <= rightScreen && (i == layerScreen || shouldDrawChild(child))
                    && child.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * No per-scroll effect is applied to the pages.
     */
    @Override
    public final void screenScrolled(int screenCenter) {}

    /**
     * Replaces the item list, puts the seven built-in entries in front of it and recalculates page
     * counts. A null argument leaves everything unchanged, and because every call adds the seven
     * entries, items is never empty afterwards.
     */
    public final void setItems(ArrayList newItems) {
        if (newItems == null) return;
        ArrayList currentItems = this.items;
        // The existing list object is kept and refilled, so any reference to it sees the new
        // contents.
        if (currentItems != null) {
            currentItems.clear();
            this.items.addAll(newItems);
        } else this.items = new ArrayList(newItems);

        // Each built-in entry below is inserted at index 0, so the final order is the reverse of
        // this code. The entries end up as 256, 257, 258, 259, 260, 262, 261, followed by the given
        // items. onClick dispatches on these actionType values.
        int listType;
        // Every built-in entry uses itemType 1, which onClick uses to send a tap to the actionType
        // dispatch instead of app placement.
        AppInfo entry = new AppInfo();
        Resources resources2 = this.getResources();
        int toolsFolderID = 2131952964;
        String toolsFolderString = resources2.getString(toolsFolderID);
        entry.title = toolsFolderString;
        int toolsFolderIconRes = 2131231160;
        Bitmap toolsFolderIcon = BitmapFactory.decodeResource(this.getResources(), toolsFolderIconRes);
        entry.iconBitmap = toolsFolderIcon;
        listType = 261;
        entry.actionType = listType;
        entry.itemType = 1;
        this.items.add(0, entry);

        entry = new AppInfo();
        Resources resources3 = this.getResources();
        int customPageID = 2131951682;
        String customPageString = resources3.getString(customPageID);
        entry.title = customPageString;
        int customPageIconRes = 2131231716;
        Bitmap customPageIcon = BitmapFactory.decodeResource(this.getResources(), customPageIconRes);
        entry.iconBitmap = customPageIcon;
        listType = 262;
        entry.actionType = listType;
        entry.itemType = 1;
        this.items.add(0, entry);

        // 260: the widget list of the launcher's own widgets.
        entry = new AppInfo();
        entry.title = getResources().getString(com.calleren.launcher.R.string.widgets_tab_label);
        entry.iconBitmap = BitmapFactory.decodeResource(getResources(), com.calleren.launcher.R.drawable.ic_widget);
        entry.actionType = 260;
        entry.itemType = 1;
        this.items.add(0, entry);

        AppInfo entry2 = new AppInfo();
        Resources resources4 = this.getResources();
        int autoFolderID = 2131951966;
        String autoFolderString = resources4.getString(autoFolderID);
        entry2.title = autoFolderString;
        int autoFolderIconRes = 2131231157;
        Bitmap autoFolderIcon = BitmapFactory.decodeResource(this.getResources(), autoFolderIconRes);
        entry2.iconBitmap = autoFolderIcon;
        listType = 259;
        entry2.actionType = listType;
        entry2.itemType = 1;
        this.items.add(0, entry2);

        entry2 = new AppInfo();
        Resources resources5 = this.getResources();
        int privateFolderID = 2131951967;
        String privateFolderString = resources5.getString(privateFolderID);
        entry2.title = privateFolderString;
        int privateFolderIconRes = 2131231158;
        Bitmap privateFolderIcon = BitmapFactory.decodeResource(this.getResources(), privateFolderIconRes);
        entry2.iconBitmap = privateFolderIcon;
        listType = 258;
        entry2.actionType = listType;
        entry2.itemType = 1;
        this.items.add(0, entry2);

        AppInfo entry3 = new AppInfo();
        Resources resources6 = this.getResources();
        int superFolderID = 2131951968;
        String superFolderString = resources6.getString(superFolderID);
        entry3.title = superFolderString;
        int superFolderIconRes = 2131231159;
        Bitmap superFolderIcon = BitmapFactory.decodeResource(this.getResources(), superFolderIconRes);
        entry3.iconBitmap = superFolderIcon;
        listType = 257;
        entry3.actionType = listType;
        entry3.itemType = 1;
        this.items.add(0, entry3);

        entry3 = new AppInfo();
        Resources resources7 = this.getResources();
        int setHiddenAppID = 2131952531;
        String setHiddenAppString = resources7.getString(setHiddenAppID);
        entry3.title = setHiddenAppString;
        int setHiddenAppIconRes = 2131231155;
        Bitmap setHiddenAppIcon = BitmapFactory.decodeResource(this.getResources(), setHiddenAppIconRes);
        entry3.iconBitmap = setHiddenAppIcon;
        listType = 256;
        entry3.actionType = listType;
        entry3.itemType = 1;
        this.items.add(0, entry3);

        // Counts are recalculated with the current grid size; before the first measure that grid
        // comes from the superclass.
        this.recalculatePageCounts();

        // Before data is ready a layout pass is requested so onMeasure builds the pages;
        // afterwards the existing pages are invalidated so they are rebuilt.
        boolean ready = this.isDataReady();
        if (!ready) requestLayout();
        else invalidatePageData();
    }

    /**
     * Fills one page: icons from items for APPS_TYPE, or widget tiles for every other type except
     * 1, then shows the page indicator only when it has two or more children.
     */
    @Override
    public final void syncPageItems(int page, boolean immediate) {
        int type = this.contentType;
        LayoutInflater layoutInflater = this.inflater;
        if (type == APPS_TYPE) {
            boolean layoutRtl = this.isLayoutRtl();
            int numCells = this.mCellCountX * this.mCellCountY;
            int startIndex = page * numCells;
            int endIndex = numCells + startIndex;
            // The slice is capped at items.size(); with 19 items and 12 cells, page 1 covers
            // indices 12 to 18, which is 7 icons.
            int lastIndex = Math.min(endIndex, this.items.size());
            if (page > 0) {
                lastIndex = Math.min(endIndex, this.items.size());
            }

            // getPageAt reverses the index, so page 0 is filled into the last child view.
            PagedCellLayout pageLayout = (PagedCellLayout) this.getPageAt(page);
            pageLayout.refresh();
            Resources resources = this.launcher2.getResources();

            // A failed get leaves the entry null, and that slot is skipped with no icon.
            for (int i = startIndex; i < lastIndex; i++) {
                AppInfo appEntry = null;
                try {
                    appEntry = (AppInfo) this.items.get(i);
                } catch (Exception e) {
                }
                if (appEntry != null) {
                    PagedViewIcon icon = (PagedViewIcon) layoutInflater.inflate(2131558511, pageLayout, false);
                    icon.applyFromAppEntry(appEntry, this);
                    icon.setOnClickListener(this);
                    icon.setOnKeyListener(this);
                    icon.setTextColor(resources.getColor(android.R.color.white));

                    // Position within the page maps to column and row: index 5 on a 4-wide grid
                    // gives cellX 1 and cellY 1, mirrored to cellX 2 in right-to-left layouts.
                    int index = i - startIndex;
                    int countX = this.mCellCountX;
                    int cellX = index % countX;
                    int cellY = index / countX;
                    if (layoutRtl) cellX = countX - cellX - 1;
                    CellLayout.LayoutParams vgLP = new CellLayout.LayoutParams(cellX, cellY, 1, 1);

                    // The item's overall index is passed as the view id argument.
                    pageLayout.addViewToCellLayout(icon, -1, i, vgLP, false);
                }
            }
            // Hardware layers are updated after each apps page is filled; the widget branch does
            // not do this.
            updateChildLayers();
        } else if (type != 1) {
            int columnCount = this.widgetColumns;
            int rowCount = this.widgetRows;
            int numCells = columnCount * rowCount;
            ArrayList widgetEntries = new ArrayList();
            // The usable width removes the page layout padding. Example: 1000 px with no padding,
            // spacing 5 and 3 columns gives (1000 - 2 * 5) / 3 = 330 px per cell.
            int availableWidth = this.contentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight;
            int spacing = this.widgetSpacing;
            int cellWidth = (availableWidth - (columnCount - 1) * spacing) / columnCount;
            int cellHeight = (this.contentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (rowCount - 1) * spacing) / rowCount;
            int startIndex = page * numCells;
            int endIndex = startIndex + numCells;
            // Copies only this page's slice of widgetItems; with three entries on a 3 by 1 grid,
            // page 0 takes all three.
            for (int index = startIndex; index < Math.min(endIndex, this.widgetItems.size()); index++) {
                widgetEntries.add(this.widgetItems.get(index));
            }

            WidgetPage widgetPage = (WidgetPage) this.getPageAt(page);
            // The column count comes from the WidgetPage itself, which syncPages set from
            // widgetColumns.
            widgetPage.setColumnCount(widgetPage.columns);
            Resources resources = this.launcher2.getResources();
            for (int i = 0; i < widgetEntries.size(); i++) {
                Object item = widgetEntries.get(i);
                PagedViewWidget widget = (PagedViewWidget) layoutInflater.inflate(2131558638, widgetPage, false);
                if ((item instanceof WidgetEntry)) {
                    WidgetEntry widgetEntry = (WidgetEntry) item;
                    // The icon is decoded straight from the entry's resource and wrapped, with no
                    // cache involved.
                    BitmapDrawableWrapper iconDrawable = new BitmapDrawableWrapper(BitmapFactory.decodeResource(this.getResources(), widgetEntry.iconRes), 0, false);
                    PagedViewWidgetImageView imageView = (PagedViewWidgetImageView) widget.findViewById(2131363825);
                    // allowRequestLayout is off while the drawable and alpha are set and turned
                    // back on afterwards.
                    imageView.allowRequestLayout = false;
                    imageView.setImageDrawable(iconDrawable);
                    imageView.setAlpha(1.0F);
                    imageView.allowRequestLayout = true;

                    TextView titleView = (TextView) widget.findViewById(2131363824);
                    if (titleView != null) {
                        titleView.setText(widgetEntry.titleRes);
                    }
                    int tabColor = resources.getColor(android.R.color.white);
                    if (widget.labelView != null) widget.labelView.setTextColor(tabColor);
                    if (widget.subtitleView != null) widget.subtitleView.setTextColor(tabColor);
                    widget.setTag(widgetEntry);
                }
                widget.setOnClickListener(this);
                widget.setOnKeyListener(this);
                // Tiles fill rows left to right; the gap goes only before columns after the first
                // and rows after the first, so tile 2 gets leftMargin 5 and no top margin.
                int remainder = i % columnCount;
                int quotient = i / columnCount;
                GridLayout.Spec rowSpec = GridLayout.spec(quotient, GridLayout.TOP);
                GridLayout.Spec columnSpec = GridLayout.spec(remainder, GridLayout.TOP);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = cellWidth;
                layoutParams.height = cellHeight;
                layoutParams.setGravity(Gravity.START | Gravity.TOP);
                if (remainder > 0) layoutParams.leftMargin = spacing;
                if (quotient > 0) layoutParams.topMargin = spacing;
                widgetPage.addView(widget, layoutParams);
            }
        }
        // The page indicator is checked after every page fill; fewer than two children hides it.
        if (this.getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds every page from scratch for the current content type; contentType 1 builds no pages
     * and any other unknown value throws.
     */
    @Override
    public final void syncPages() {
        // Page animations stay off while all pages are removed and re-created, and are turned back
        // on at the end.
        disablePagedViewAnimations();
        removeAllViews();
        Context context = this.getContext();
        // Builds pageCount grid pages sized mCellCountX by mCellCountY, which onMeasure must set
        // first for the counts to match.
        if (this.contentType == APPS_TYPE) {
            for (int i = 0; i < this.pageCount; i++) {
                PagedCellLayout pageLayout = new PagedCellLayout(this.launcher2, this, null);
                int countX = this.mCellCountX;
                int countY = this.mCellCountY;
                pageLayout.setGridSize(countX, countY);
                // Any children of the new layout are hidden while it is measured and shown again
                // afterwards.
                int count = pageLayout.getChildCount();
                for (int j = 0; j < count; j++)
                    pageLayout.getChildAt(j).setVisibility(View.GONE);

                // Pages are measured with the content area as an upper bound and the content width
                // as a minimum, so each page is at least as wide as the content area.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.contentHeight, View.MeasureSpec.AT_MOST);
                pageLayout.setMinimumWidth(this.contentWidth);
                pageLayout.measure(widthMeasureSpec, heightMeasureSpec);

                int count2 = pageLayout.getChildCount();
                for (int j = 0; j < count2; j++)
                    pageLayout.getChildAt(j).setVisibility(View.VISIBLE);
                PageLayoutParams pageLayoutParams = new PageLayoutParams(-1, -1);
                addView(pageLayout, pageLayoutParams);
            }
        } else if (this.contentType == WIDGETS_TYPE) {
            // Widget pages copy widgetColumns and widgetRows and get no long-click listener.
            for (int i = 0; i < this.widgetPageCount; i++) {
                WidgetPage widgetPage = new WidgetPage(context, null, 0);
                widgetPage.columns = this.widgetColumns;
                widgetPage.rows = this.widgetRows;
                widgetPage.longClickListener = null;
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.contentHeight, View.MeasureSpec.AT_MOST);
                widgetPage.setMinimumWidth(this.contentWidth);
                widgetPage.measure(widthMeasureSpec, heightMeasureSpec);
                PageLayoutParams pageLayoutParams = new PageLayoutParams(-1, -1);
                addView(widgetPage, pageLayoutParams);
            }
        } else if (this.contentType != 1) throw new RuntimeException("Invalid ContentType");
        enablePagedViewAnimations();
    }

    /**
     * During a scroll, or when starting one, hardware layers follow updateChildLayers; otherwise
     * every page drops its layer.
     */
    public final void refreshPageLayers(boolean start) {
        if ((start) || isPageMoving()) {
            updateChildLayers();
        } else {
            int i = 0;
            while (i < getPageCount()) {
                View child = getChildAt(i);
                if ((child instanceof CellLayout)) ((CellLayout) child).enableHardwareLayer(false);
                else if ((child instanceof WidgetPage)) ((WidgetPage) child).setLayerType(View.LAYER_TYPE_NONE, null);
                i++;
            }
        }
    }

    /**
     * Rounds each count up, computed in float. Example: 19 items on a 4 by 3 grid gives ceil(19 /
     * 12) = 2 pages.
     */
    public final void recalculatePageCounts() {
        this.pageCount = (int) Math.ceil((float) this.items.size() / (mCellCountX * mCellCountY));
        this.widgetPageCount = (int) Math.ceil((float) widgetItems.size() / (widgetColumns * widgetRows));
        this.listPageCount = 1;
    }

    /**
     * Accepts the bounds in either order and clamps them to existing children. Example: current
     * page 0 with no target gives -1..1, clamped to 0..1.
     */
    public final void enableChildrenCache(int fromScreen, int toScreen) {
        if (fromScreen > toScreen) {
            int temp = fromScreen;
            fromScreen = toScreen;
            toScreen = temp;
        }

        int count = getChildCount();

        fromScreen = Math.max(fromScreen, 0);
        toScreen = Math.min(toScreen, count - 1);

        for (int i = fromScreen; i <= toScreen; i++) {
            View layout = getChildAt(i);

            if ((layout instanceof CellLayout)) {
                ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);

                ((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
            } else if ((layout instanceof WidgetPage)) {
                ((WidgetPage) layout).setChildrenDrawnWithCacheEnabled(true);

                ((WidgetPage) layout).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Returns the lower end of a window of up to five pages around page. Example with 8 pages:
     * page 6 gives min(4, 3) = 3; page 0 gives max(-2, 0) = 0.
     */
    @Override
    public final int getAssociatedLowerPageBound(int page) {
        int count = this.getChildCount();

        int windowSize = Math.min(count, 5);
        int windowMinIndex = Math.min(page - 2, count - windowSize);
        windowMinIndex = Math.max(windowMinIndex, 0);
        return windowMinIndex;
    }

    /**
     * Upper end of the same window. Example with 8 pages: page 6 gives min(max(8, 4), 7) = 7, so
     * the window is 3..7; page 0 gives max(2, 4) = 4.
     */
    @Override
    public final int getAssociatedUpperPageBound(int page) {
        int count = this.getChildCount();
        int windowSize = Math.min(count, 5);
        int windowMaxIndex = Math.max(page + 2, windowSize - 1);
        windowMaxIndex = Math.min(windowMaxIndex, count - 1);
        return windowMaxIndex;
    }

    /**
     * The string is formatted with a 1-based page number and the page count of the current content
     * type, so index 0 of 3 pages is shown as 1 and 3.
     */
    @Override
    public final String getCurrentPageDescription() {
        int stringId;
        // While a scroll has a target, the target page is described instead of the current one.
        int page = (mNextPage == -1) ? mCurrentPage : mNextPage;
        int count = 0;
        if (contentType == APPS_TYPE) {
            count = pageCount;
            stringId = 2131951721;
        } else if (contentType == WIDGETS_TYPE) {
            count = widgetPageCount;
            stringId = 2131953022;
        } else {
            if (contentType == 1) {
                count = listPageCount;
                stringId = 2131952264;
            } else {
                throw new RuntimeException("Invalid ContentType");
            }
        }

        return String.format(getContext().getString(stringId), Integer.valueOf(page + 1), Integer.valueOf(count));
    }

    /**
     * Fetches a page through indexToPage, so page indexes and child indexes run in opposite
     * directions.
     */
    @Override
    public final View getPageAt(int index) {
        int position = indexToPage(index);
        View view = getChildAt(position);
        return view;
    }

    /**
     * Reverses the order: with 4 children, page 0 is child 3 and page 3 is child 0.
     */
    @Override
    public final int indexToPage(int index) {
        int count = getChildCount();
        int page = count - index - 1;
        return page;
    }
}

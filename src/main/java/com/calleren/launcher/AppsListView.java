/*
 * Shows an apps page as one scrolling list. onRelease clears the list and picks its entries. If
 * the tab name equals a folder's name it takes that folder's entries; otherwise it takes all apps
 * plus the apps matching shortcuts in loaded folders. It then sorts them with a collator and
 * installs a new adapter. When gestures are enabled, dispatchTouchEvent swallows downward moves
 * while dragging. listView, pagedView and launcher must be assigned before onRelease runs.
 */
package com.calleren.launcher;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.calleren.launcher.widget.RulerView;

import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class AppsListView extends PagedCellLayout {
  public boolean dragging;
  public float touchDownY;
  public Launcher launcher;
  public RulerView ruler;
  public LayoutInflater inflater;
  public SimpleListView listView;
  public SectionIndexer indexer;
  public AppsCustomizePagedView pagedView;

  public AppsListView(Launcher launcher, PagedView view, String name) {
    super(launcher,view,name);
  }

  @Override public final int getItemCount() {
    return 1;
  }

  /**
   * The page index is used directly as a list position.
   */
  @Override public final void selectIcon(int pageIndex) {
    listView.setSelection(pageIndex);
  }

  /**
   * Drops the list's child views without requesting a layout pass and turns off any layer on this
   * view.
   */
  @Override public final void refresh() {
    listView.removeAllViewsInLayout();
    setLayerType(LAYER_TYPE_NONE, null);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    if (PagedViewWithDraggableItems.gesturesEnabled) {
      int action = ev.getAction() & MotionEvent.ACTION_MASK;
      switch (action) {

       case MotionEvent.ACTION_DOWN: {
         touchDownY = ev.getY();
         break;
       }
       case MotionEvent.ACTION_MOVE: {
         if (dragging) {
           // For a touch down at y 100 and a move to 130, delta is 30, so the move is consumed and
           // children never see it; upward or zero moves go on to super.
           float delta = ev.getY() - touchDownY;
           if (delta > 0) {
             return true;
           }
         }
         break;
       }
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  @Override public final void clearKeyListeners() {
    ViewGroup container = getShortcutsAndWidgets();
    int count = container.getChildCount();
    for (int i = 0; i < count; i++) {
      View view = container.getChildAt(i);
      view.setOnKeyListener(null);
    }
  }

  @Override public final void onRelease() {
    // Returning before refresh leaves the page untouched when no list is attached.
    if (listView == null) {
      return;
    }
    refresh();
    ArrayList dataList = new ArrayList();
    ArrayList data2 = new ArrayList();
    String tabName = name;
    boolean isAll = TextUtils.equals(tabName, "APPS");
    AppsCustomizePagedView appsCustomizePagedView = this.pagedView;
    // a tab that names a folder shows that folder's entries, any other tab shows all apps
    boolean found = false;
    if (!isAll) {
      for (Object entry : appsCustomizePagedView.folderList) {
        FolderItemData item = (FolderItemData) entry;
        if (TextUtils.equals(tabName, item.name)) {
          dataList.addAll(item.entries);
          data2.clear();
          found = true;
          break;
        }
      }
    }
    if (!found) {
      dataList.addAll(appsCustomizePagedView.appList);
      data2 = getShortcutsForComponents();
    }

    // Shortcut matches come first, but the sort decides the final order; Collections.sort is
    // stable, so entries that compare equal keep this order.
    ArrayList appItemDataList = new ArrayList();
    appItemDataList.addAll(data2);
    appItemDataList.addAll(dataList);
    Collator collator = Collator.getInstance();
    Collections.sort(appItemDataList, new ItemComparator(collator, 0));
    final AppsListAdapter adapter = new AppsListAdapter(this, appItemDataList);
    listView.setAdapter(adapter);
  }

  /**
   * Returns each app whose component equals that of a shortcut in any loaded folder, testing every
   * folder item against every app, so an app is added once per matching shortcut; each item must
   * be a ShortcutInfo2 whose intent names a component.
   */
  public final ArrayList getShortcutsForComponents() {
    ArrayList shortcuts = new ArrayList();
    for (FolderInfo2 folder : (Collection<FolderInfo2>) LauncherModel.sLoadedMap.values()) {
      Iterator iterator = folder.items.iterator();
      while (iterator.hasNext()) {
        WorkspaceItemInfo si = (ShortcutInfo2) iterator.next();
        for (AppInfo info : (ArrayList<AppInfo>) launcher.model.mDataModel.data) {
          if (si.intent.getComponent().compareTo(info.componentName) == 0) {
            shortcuts.add(info);
          }
        }
      }
    }
    return shortcuts;
  }
}

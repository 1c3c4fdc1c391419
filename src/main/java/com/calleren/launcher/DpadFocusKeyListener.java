/*
 * Moves keyboard focus between launcher views for D-pad, page and Home/End keys, with kind
 * choosing the layout: 0 a tab host, 1 icons in a folder, 2 a row of views beside the workspace,
 * and any other value icons on a workspace page. Each branch climbs the view tree with casts from
 * the focused view to reach its containers. It then asks FocusNavigationUtils for the next icon in
 * a direction and requests focus on it. When no icon is found, it falls back to another view or to
 * a page snap. Returning true consumes the key, and false leaves it to default focus search and
 * other listeners.
 */
package com.calleren.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;

import java.util.ArrayList;

public final class DpadFocusKeyListener implements View.OnKeyListener {
  public final int kind;

  public DpadFocusKeyListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    switch (kind) {
      case 0:
      {
        TabHost tabHost = FocusNavigationUtils.getTabHost(view);
        View tabContentView = tabHost.getTabContentView();
        View findViewById = tabHost.findViewById(2131362751);
        // Any action other than ACTION_UP counts as a press. The branches act on the down event,
        // and where they return true they also swallow the matching release.
        boolean isKeyDown = event.getAction() != 1;
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            // DOWN acts only when pressed on the view with that id, moving focus into the tab
            // content. From other views, or on release, false hands the key on.
            if (!isKeyDown || view != findViewById) {
              return false;
            }
            tabContentView.requestFocus();
            return true;

          case KeyEvent.KEYCODE_DPAD_RIGHT:
            // RIGHT is consumed in every case. On release, or when already on that view, it does
            // nothing; otherwise focus jumps to that view.
            if (!isKeyDown || view == findViewById) {
              return true;
            }
            findViewById.requestFocus();
            return true;

          default:
            return false;
        }
      }

      case 1:
      {
        // A failed cast or lookup in this branch, such as a hierarchy of a different shape, lands
        // in the catch and returns false, so the key falls through.
        try {
          ShortcutsAndWidgetsContainer parent = (ShortcutsAndWidgetsContainer)view.getParent();
          CellLayout cellLayout = (CellLayout)parent.getParent();
          View viewRootImpl = (ViewGroup)cellLayout.getParent();
          // Walk up to the Folder; the depth depends on whether the pages are wrapped in a ScrollView.
          View titleEditor = ((Folder)(viewRootImpl instanceof ScrollView ? ((LinearLayout)viewRootImpl.getParent()).getParent() : viewRootImpl.getParent().getParent().getParent())).titleEditor;
          boolean isKeyDown = event.getAction() != 1;
          View findNextIconView;

          switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
              if (!isKeyDown) {
                return true;
              }
              // Direction -1 searches upward from the focused icon. With nothing above, focus
              // stays put but the key is still consumed.
              findNextIconView = FocusNavigationUtils.findNearestVertical(cellLayout, parent, view, -1);
              if (findNextIconView != null) {
                findNextIconView.requestFocus();
              }
              return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
              if (!isKeyDown) return true;
              findNextIconView = FocusNavigationUtils.findNearestVertical(cellLayout, parent, view, 1);
              if (findNextIconView != null) {
                findNextIconView.requestFocus();
              } else {
                // Past the bottom row, focus leaves the grid for the folder's title editor.
                titleEditor.requestFocus();
              }
              return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
              if (!isKeyDown) return true;
              // LEFT and RIGHT follow the order from getSortedChildren, starting at the focused
              // view's index and stepping by -1 or 1.
              ArrayList children = FocusNavigationUtils.getSortedChildren(cellLayout, parent);
              findNextIconView = FocusNavigationUtils.findNextIconView(children, children.indexOf(view), -1);
              if (findNextIconView != null) {
                findNextIconView.requestFocus();
              }
              return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
              if (!isKeyDown) return true;
              ArrayList arrayList = FocusNavigationUtils.getSortedChildren(cellLayout, parent);
              findNextIconView = FocusNavigationUtils.findNextIconView(arrayList, arrayList.indexOf(view), 1);
              if (findNextIconView != null) {
                findNextIconView.requestFocus();
              } else {
                // Past the last icon, RIGHT also moves to the title editor, while LEFT past the
                // first icon does nothing.
                titleEditor.requestFocus();
              }
              return true;

            case KeyEvent.KEYCODE_MOVE_HOME:
              if (!isKeyDown) return true;
              ArrayList homeChildren = FocusNavigationUtils.getSortedChildren(cellLayout, parent);
              // HOME passes -1 as the start with step 1, so the search begins before the list's
              // first element. END starts at the child count with step -1; with 5 children it
              // begins at 5 and walks back.
              findNextIconView = FocusNavigationUtils.findNextIconView(homeChildren, -1, 1);
              if (findNextIconView != null) {
                findNextIconView.requestFocus();
              }
              return true;

            case KeyEvent.KEYCODE_MOVE_END:
              if (!isKeyDown) return true;
              int childCount = parent.getChildCount();
              findNextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout, parent), childCount, -1);
              if (findNextIconView != null) findNextIconView.requestFocus();
              return true;
          }
          // Keys not listed here are unhandled and return false.
          return false;
        } catch (Exception ignored) {}
        return false;
      }

      case 2:
      {
        int orientation = view.getResources().getConfiguration().orientation;
        ViewGroup viewGroup = (ViewGroup)view.getParent();
        // The workspace is found by id in the row's parent, so the row and the workspace must
        // share that ancestor.
        Workspace workspace = (Workspace)((ViewGroup)viewGroup.getParent()).findViewById(2131363846);
        int indexOfChild = viewGroup.indexOfChild(view);
        int childCount = viewGroup.getChildCount();
        int currentPage = workspace.getCurrentPage();
        boolean isKeyDown = event.getAction() != 1;
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP:
            if (!isKeyDown) return true;
            CellLayout cellLayout = (CellLayout)workspace.getChildAt(currentPage);
            // UP leaves the row for the first icon of the workspace's current page. On a page with
            // no icons, focus goes to the workspace itself.
            View findNextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout, cellLayout.getShortcutsAndWidgets()), -1, 1);
            if (findNextIconView != null) {
              findNextIconView.requestFocus();
            } else {
              workspace.requestFocus();
            }
            return true;

          case KeyEvent.KEYCODE_DPAD_DOWN:
            // DOWN is consumed on both press and release, so focus can't leave the row downward.
            return true;

          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (!isKeyDown) return true;
            // LEFT moves to the previous sibling in the row. At the row's first child it scrolls
            // the workspace back one page and moves no focus; with the view at index 0 on page 2,
            // the workspace snaps to page 1.
            if (indexOfChild > 0) {
              viewGroup.getChildAt(indexOfChild - 1).requestFocus();
            } else {
              workspace.snapToPage(currentPage - 1);
            }
            return true;

          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (!isKeyDown) return true;
            // RIGHT mirrors LEFT. From the last child, for example index 3 of 4, it snaps to the
            // next page.
            if (indexOfChild < childCount - 1) {
              viewGroup.getChildAt(indexOfChild + 1).requestFocus();
            } else {
              workspace.snapToPage(currentPage + 1);
            }
            return true;
        }
        return false;
      }

      default:
      {
        // The focused view must sit in a ShortcutsAndWidgetsContainer inside a CellLayout page of
        // a Workspace. The workspace's parent is searched by id for the views that take focus past
        // the top and bottom edges.
        ShortcutsAndWidgetsContainer currShortcutsAndWidgets = (ShortcutsAndWidgetsContainer)view.getParent();
        CellLayout cellLayout2 = (CellLayout)currShortcutsAndWidgets.getParent();
        Workspace workspace = (Workspace)cellLayout2.getParent();
        ViewGroup dockView = (ViewGroup)workspace.getParent();
        ViewGroup minusOneView = (ViewGroup)dockView.findViewById(2131363061);
        ViewGroup allAppsView = (ViewGroup)dockView.findViewById(2131362568);
        // The page position is the CellLayout's index among the workspace's children, not the
        // workspace's current page.
        int currPageIndex = workspace.indexOfChild(cellLayout2);
        int pageCount = workspace.getChildCount();
        boolean isKeyDown = event.getAction() != 1;
        View nextIconView;

        switch (keyCode) {
          case KeyEvent.KEYCODE_PAGE_DOWN:
            if (!isKeyDown) return true;
            // PAGE_DOWN focuses the first icon of the next page, or snaps to that page when it has
            // no icon. On the last page it focuses the current page's last icon instead; with 3
            // pages at index 2, focus goes to the last icon of page 2.
            if (currPageIndex < pageCount - 1) {
              // Each page's icon container is taken to be its first child.
              ShortcutsAndWidgetsContainer shortcutsAndWidgets = (ShortcutsAndWidgetsContainer)((ViewGroup)workspace.getChildAt(currPageIndex + 1)).getChildAt(0);
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, shortcutsAndWidgets), -1, 1);
              if (nextIconView != null) nextIconView.requestFocus();
              else workspace.snapToPage(currPageIndex + 1);
            } else {
              int childCount = currShortcutsAndWidgets.getChildCount();
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets), childCount, -1);
              if (nextIconView != null) nextIconView.requestFocus();
            }
            return true;

          case KeyEvent.KEYCODE_PAGE_UP:
            if (!isKeyDown) return true;
            // PAGE_UP mirrors PAGE_DOWN. On page 0 it focuses the current page's first icon.
            if (currPageIndex > 0) {
              ShortcutsAndWidgetsContainer shortcutsAndWidgets = (ShortcutsAndWidgetsContainer)((ViewGroup)workspace.getChildAt(currPageIndex - 1)).getChildAt(0);
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, shortcutsAndWidgets), -1, 1);
              if (nextIconView != null) nextIconView.requestFocus();
              else workspace.snapToPage(currPageIndex - 1);
            } else {
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets), -1, 1);
              if (nextIconView != null) nextIconView.requestFocus();

            }
            return true;

          case KeyEvent.KEYCODE_DPAD_UP:
            // UP and DOWN consume the key only when focus moves within the grid. On release, or
            // after handing focus to an edge view, they return false, so other handlers still see
            // the key.
            if (!isKeyDown) return false;
            nextIconView = FocusNavigationUtils.findNearestVertical(cellLayout2, currShortcutsAndWidgets, view, -1);
            if (nextIconView != null) {
              nextIconView.requestFocus();
              return true;
            }
            // With no icon above, focus goes to the first view found by id. With none below, it
            // goes to the second view, which is checked for null first.
            minusOneView.requestFocus();
            return false;

          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (!isKeyDown) return false;
            nextIconView = FocusNavigationUtils.findNearestVertical(cellLayout2, currShortcutsAndWidgets, view, 1);
            if (nextIconView != null) {
              nextIconView.requestFocus();
              return true;
            }
            if (allAppsView != null) allAppsView.requestFocus();
            return false;

          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (!isKeyDown) return true;
            ArrayList leftChildren = FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets);
            // LEFT steps back in sorted order. At the first icon it crosses to the previous page's
            // last icon, or snaps to that page when it has none. On page 0 nothing moves, but the
            // key is still consumed.
            nextIconView = FocusNavigationUtils.findNextIconView(leftChildren, leftChildren.indexOf(view), -1);
            if (nextIconView != null) {
              nextIconView.requestFocus();
            } else if (currPageIndex > 0) {
              int leftPageIndex = currPageIndex - 1;
              ShortcutsAndWidgetsContainer shortcutsAndWidgets = (ShortcutsAndWidgetsContainer)((ViewGroup)workspace.getChildAt(leftPageIndex)).getChildAt(0);
              int childCount = shortcutsAndWidgets.getChildCount();
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, shortcutsAndWidgets), childCount, -1);
              if (nextIconView != null) nextIconView.requestFocus();
              else workspace.snapToPage(leftPageIndex);
            }
            return true;

          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (!isKeyDown) return true;
            ArrayList sortedChildren = FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets);
            // RIGHT mirrors LEFT and crosses to the next page's first icon.
            nextIconView = FocusNavigationUtils.findNextIconView(sortedChildren, sortedChildren.indexOf(view), 1);
            if (nextIconView != null) {
              nextIconView.requestFocus();
            } else if (currPageIndex < pageCount - 1) {
              int rightPageIndex = currPageIndex + 1;
              ShortcutsAndWidgetsContainer shortcutsAndWidgets = (ShortcutsAndWidgetsContainer)((ViewGroup)workspace.getChildAt(rightPageIndex)).getChildAt(0);
              nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, shortcutsAndWidgets), -1, 1);
              if (nextIconView != null) nextIconView.requestFocus();
              else workspace.snapToPage(rightPageIndex);
            }
            return true;

          case KeyEvent.KEYCODE_MOVE_HOME:
            if (!isKeyDown) return true;
            // HOME and END stay on the current page, reaching its first and last icons with the
            // same start positions as the folder branch.
            nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets), -1, 1);
            if (nextIconView != null) nextIconView.requestFocus();
            return true;

          case KeyEvent.KEYCODE_MOVE_END:
            if (!isKeyDown) return true;
            int childCount = currShortcutsAndWidgets.getChildCount();
            nextIconView = FocusNavigationUtils.findNextIconView(FocusNavigationUtils.getSortedChildren(cellLayout2, currShortcutsAndWidgets), childCount, -1);
            if (nextIconView != null) nextIconView.requestFocus();
            return true;
        }
        // Other keys are left unhandled.
        return false;
      }
    }
  }
}

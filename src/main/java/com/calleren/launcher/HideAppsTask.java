/*
 * Runs one of two actions on a hide-apps view: kind 0 marks its data ready and then invalidates
 * its page data, and any other kind sets canAnimate.
 */
package com.calleren.launcher;

public final class HideAppsTask implements Runnable {
  public final SimpleHideAppsView view;
  public final int kind;

  public HideAppsTask(SimpleHideAppsView simpleHideAppsView, int type) {
    kind = type;
    view = simpleHideAppsView;
  }

  @Override
  public final void run() {
    switch (kind) {
     case 0: {
       PagedView pagedView = view;
       pagedView.setDataIsReady();
       pagedView.invalidatePageData();
       return;
     }
     default:view.canAnimate = true;
    }
  }
}

/*
 * Groups the launcher, arrow popup and drag handler used for a deep shortcut list, plus a layout
 * slot and a raw list for the shortcut views. The nested handler redirects long clicks on a
 * shortcut row to that row's bubble text.
 */
package com.gardera.launcher.quickoption;

import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.popup.ArrowPopup;
import com.gardera.launcher.popup.PopupContainerWithArrow;
import com.gardera.launcher.shortcuts.DeepShortcutView;

import java.util.ArrayList;

class DeepShortcutContainer<T extends LauncherLib> {

    public final LauncherLib launcher;
    public final ArrowPopup popup;
    public final PopupContainerWithArrow.PopupItemDragHandler dragHandler;

    public ViewGroup shortcutsLayout;
    public final ArrayList shortcutViews = new ArrayList();

    public DeepShortcutContainer(LauncherLib launcher, ArrowPopup popup,
                                 PopupContainerWithArrow.LauncherPopupItemDragHandler dragHandler) {
        this.launcher = launcher;
        this.popup = popup;
        this.dragHandler = dragHandler;
    }

    public static class QuickOptionItemDragHandler<T extends LauncherLib> extends PopupContainerWithArrow.LauncherPopupItemDragHandler {

        /**
         * Passes null for both arguments of the parent handler's constructor.
         */
        protected QuickOptionItemDragHandler() {
            super(null, null);
        }

        @Override
        public boolean onLongClick(View v) {
            DeepShortcutView sv = (DeepShortcutView) v;
            super.onLongClick(sv.bubbleText);
            return false;
        }
    }
}

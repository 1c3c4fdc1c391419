/*
 * Defines the 4x1 expand quick option for tags with itemType 2 in container -100. Its factory
 * hides it when the callbacks report that the item already matches expand state 1. A click closes
 * every open floating view and then calls expandFolder with that same state 1.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * Quick option for expanding a folder to 4x1.
 */
public class Expand4x1 extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            return new Expand4x1(R.drawable.ic_order_expand_4x1_25,
                    R.string.global_option_expand_4x1,
                    launcher, (ItemInfo) originalView.getTag());
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo info = (ItemInfo) originalView.getTag();
            // The callback is asked only when both field tests pass, because && short-circuits;
            // the state argument is the only difference from Expand2x2.
            return info.itemType == 2 &&
                    info.container == -100L &&
                    !launcher.getQuickOptionCallbacks().isSameExpandFolder(info, 1);
        }
    };

    public Expand4x1(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public boolean isDimmed() {
        return false;
    }

    /**
     * Delegates to showPrimeTips, and GlobalOptionView uses the answer to show or hide the prime
     * tips icon.
     */
    @Override
    public boolean isPrimeOnly() {
        return launcher.getQuickOptionCallbacks().showPrimeTips(this);
    }

    @Override
    public void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        launcher.getQuickOptionCallbacks().expandFolder(itemInfo, 1);
    }
}

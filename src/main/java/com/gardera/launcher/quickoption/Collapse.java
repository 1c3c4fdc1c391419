/*
 * Defines the collapse quick option for tags with itemType 2 in container -100. Its factory offers
 * it only when the quick option callbacks report that the item is not already in the expand state
 * passed as -1. Clicking closes every open floating view, then asks the callbacks to collapse the
 * item.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * Quick option for collapsing an expanded folder.
 */
public class Collapse extends GlobalOption<LauncherLib> {

    public final static GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
            return new Collapse(
                    R.drawable.ic_order_collapse_25_alternative,
                    R.string.global_option_collapse,
                    launcher, (ItemInfo) originalView.getTag());
        }

        @Override
        public boolean isAvailable(LauncherLib launcher, View originalView) {
            ItemInfo info = (ItemInfo) originalView.getTag();
            // The callback is reached only after both field tests pass, because && short-circuits.
            return info.itemType == 2 &&
                    info.container == -100L &&
                    !launcher.getQuickOptionCallbacks().isSameExpandFolder(info, -1);
        }
    };

    public Collapse(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public boolean isDimmed() {
        return false;
    }

    /**
     * GlobalOptionView shows the prime tips icon on this row when this returns true, so that
     * icon's visibility follows showPrimeTips.
     */
    @Override
    public boolean isPrimeOnly() {
        return launcher.getQuickOptionCallbacks().showPrimeTips(this);
    }

    @Override
    public void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        launcher.getQuickOptionCallbacks().collapseFolder(itemInfo);
    }
}

package com.gardera.launcher.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * One option of the popup for an item (remove, uninstall, app info...): an icon, a label and the
 * action run when the option's row is clicked.
 */
public abstract class SystemShortcut implements View.OnClickListener {

    public final int iconRes;
    public final int labelRes;
    /** The launcher the popup is shown in. */
    public final LauncherLib launcher;
    /** The item the popup was opened for. */
    public final ItemInfo itemInfo;

    public SystemShortcut(int iconRes, int labelRes, LauncherLib launcher, ItemInfo itemInfo) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.launcher = launcher;
        this.itemInfo = itemInfo;
    }

    /**
     * Shows the option's icon in the image view and, when a label view is given, its label.
     */
    public void setIcon(ImageView iconView, TextView labelView) {
        iconView.setImageResource(iconRes);
        if (labelView != null) {
            labelView.setText(labelRes);
        }
    }

    @Override
    public abstract void onClick(View view);
}

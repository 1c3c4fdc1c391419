/*
 * Defines a folder-renaming quick option that uses the edit icon and the edit-name label. Its
 * factory is built in a static initializer and offers the option for any FolderInfo2 tag.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.calleren.launcher.FolderInfo2;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * Quick option for renaming a folder.
 */
public class EditFolderName extends GlobalOption<LauncherLib> {

    static {
        new GlobalOption.Factory<LauncherLib>() {
            @Override
            public GlobalOption<LauncherLib> create(LauncherLib launcher, View originalView) {
                return new EditFolderName(R.drawable.ic_order_edit_info_25,
                        R.string.edit_name_option,
                        launcher, (ItemInfo) originalView.getTag());
            }

            @Override
            public boolean isAvailable(LauncherLib launcher, View originalView) {
                ItemInfo tag = (ItemInfo)originalView.getTag();
                // Offered for any FolderInfo2 tag, whatever its container.
                boolean show = tag instanceof FolderInfo2;

                return show;
            }
        };
    }

    /**
     * Passes both resource ids through to GlobalOption, which keeps them for applyIconAndLabel.
     */
    public EditFolderName(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
    }

    @Override
    public void onClick(View view) {
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * Has no members, so implementing it adds no behavior.
     */
    public interface EditFolderFocusChangeListener {
    }
}

package com.gardera.launcher.quickoption;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

/**
 * The header row of the quick-option popup: the item's title and, for apps, the app info button.
 */
public class QuickOptionTitle extends LinearLayout {

    /** The view the popup was opened for. */
    public ArrowPopupAnchorView anchorView;
    /** The item the popup was opened for. */
    public ItemInfo itemInfo;

    public QuickOptionTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

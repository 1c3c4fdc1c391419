package com.gardera.launcher.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * One row of an app's shortcuts in the popup: the shortcut's icon and its label. The row and its
 * label carry the shortcut's item as tag, so a click starts the shortcut and a long press drags
 * it onto the home screen.
 */
public class DeepShortcutView extends FrameLayout {

    /** itemType of a deep shortcut item. */
    public static final int ITEM_TYPE_DEEP_SHORTCUT = 6;
    /** Intent category of a deep shortcut item's intent. */
    public static final String INTENT_CATEGORY = "com.gardera.launcher.DEEP_SHORTCUT";

    /** The label (R.id.title). */
    public TextView bubbleText;
    /** The icon (R.id.icon); the shortcut's icon is its background. */
    public View iconView;

    public DeepShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bubbleText = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
    }

    /**
     * Shows the shortcut: label, content description and icon, with the item as tag.
     */
    public void applyShortcutInfo(ItemInfo info, Drawable icon) {
        setTag(info);
        CharSequence label = info.title;
        if (bubbleText != null) {
            bubbleText.setTag(info);
            bubbleText.setText(label);
        }
        setContentDescription(info.contentDescription != null ? info.contentDescription : label);
        if (iconView != null) {
            iconView.setBackground(icon);
        }
    }
}

/*
 * Shows one switch's SettingTile and toggles it on click. The owner stores the tile in
 * imageRequest and calls attach on it. release detaches the tile and clears the field, and a click
 * with no tile does nothing.
 */
package com.calleren.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import tiles.SettingTile;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The field is public so that binders can set it directly, right after calling release.
     */
    public SettingTile imageRequest;

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        setOnClickListener(this);
    }

    public final void release() {
        SettingTile tile = this.imageRequest;
        if (tile != null) {
            tile.detach();
            this.imageRequest = null;
        }
    }

    @Override
    public final void onClick(View v) {
        SettingTile tile = this.imageRequest;
        if (tile != null) {
            tile.toggle();
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning true marks a long click as consumed.
        return true;
    }
}

/*
 * Inflates an item layout into this LinearLayout, chosen by a styled attribute or the default item
 * layout, and keeps its first child as the root. The icon pixel size is also fixed once in the
 * constructor, from the screen density. The cache and lock are created empty, and the callback and
 * resources fields are left unset here.
 */
package com.welrovan.editlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.favorite.WallpaperConfigTask;

import com.welrovan.editlib.R;

import java.util.HashMap;

import app.iconedit.AttrIds;

public class IconSingleListItemView extends LinearLayout {
    public final HashMap cache;
    public final Context context;
    public WallpaperConfigTask itemCallback;
    public final Object lock;
    public Resources resources;
    public final LinearLayout rootLayout;
    public final int iconSize;

    public IconSingleListItemView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public IconSingleListItemView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.lock = new Object();
        this.cache = new HashMap();
        this.context = ctx;
        // Index 1 of AttrIds.attrIds gives the layout to inflate. Without it,
        // R.layout.icon_list_item is used.
        TypedArray a = ctx.obtainStyledAttributes(attrs, AttrIds.attrIds, defStyle, 0);
        int layoutid = a.getResourceId(1, R.layout.icon_list_item);
        a.getInt(0, 5);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutid, this);
        // Inflating with this view as parent attaches the layout under it, so child 0 is the
        // inflated root. The cast fails if that root is not a LinearLayout.
        this.rootLayout = (LinearLayout) getChildAt(0);
        int density = ctx.getResources().getDisplayMetrics().densityDpi;
        // Pick the next higher density bucket for loading icons
        switch (density) {
            case 120:
                this.iconSize = 160;
                return;
            case 160:
                this.iconSize = 240;
                return;
            // 213 dpi falls through to the 240 branch, so it gets 320.
            case 213:
            case 240:
                this.iconSize = 320;
                return;
            case 320:
                this.iconSize = 480;
                return;
            case 480:
                this.iconSize = 640;
                return;
            default:
                // Densities not listed scale by 1.5 and round: 400 dpi gives 600.5, which the int
                // cast cuts to 600.
                this.iconSize = (int) (density * 1.5f + 0.5f);
                return;
        }
    }
}

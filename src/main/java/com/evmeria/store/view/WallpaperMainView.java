package com.evmeria.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the 3D wallpaper store: a two-column grid the store fills with wallpaper cards.
 */
public class WallpaperMainView extends FrameLayout {
    public RecyclerView recyclerView;

    public WallpaperMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Half of the 12dp gap around every card; the cards are sized for three such gaps.
        int padding = (int) (6.0f * getResources().getDisplayMetrics().density + 0.5f);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

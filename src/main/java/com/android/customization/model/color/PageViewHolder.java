/*
 * Holds one pager page along with its inner RecyclerView and PageIndicator. ColorPagerAdapter
 * assigns both fields right after inflating the page, and they stay null until then.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public PageIndicator pageIndicator;

    public PageViewHolder(View view) {
        super(view);
    }
}

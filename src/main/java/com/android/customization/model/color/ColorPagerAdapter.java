/*
 * Supplies the pages of a paged RecyclerView of color option grids for ColorSectionController.
 * getItemCount gives one page in single-tab or tablet layouts and defaultItemCount pages
 * otherwise. onBindViewHolder hands each page's inner RecyclerView and PageIndicator to
 * ColorSectionController.showPage along with the option list for that position. expanded and
 * columns are not set in this class and are read at bind time.
 */
package com.android.customization.model.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ColorPagerAdapter extends RecyclerView.Adapter {
    public final int defaultItemCount;
    public final ColorSectionController controller;
    public boolean expanded;
    public int columns;

    public ColorPagerAdapter(ColorSectionController controller) {
        this.controller = controller;
        // Two pages in the normal layout: position 0 shows colorPresets and position 1 shows
        // presetList.
        this.defaultItemCount = 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageHolder = (PageViewHolder) holder;
        ColorSectionController section = this.controller;

        // Single-tab mode shows one page holding presetEntries followed by colorPresets, built in
        // a new list so neither controller list is changed.
        if (section.useSingleTabLayout) {
            ArrayList options = new ArrayList<>(section.presetEntries);
            options.addAll(section.colorPresets);
            ColorSectionController.showPage(this.controller, pageHolder.recyclerView, this.columns, position, options, pageHolder.pageIndicator);
        } else if (section.isTabletLayout && this.expanded) {
            ColorSectionController.showPage(section, pageHolder.recyclerView, this.columns, position, section.presetList, pageHolder.pageIndicator);
        } else if (position == 0) {
            ColorSectionController.showPage(section, pageHolder.recyclerView, this.columns, 0, section.colorPresets, pageHolder.pageIndicator);
        } else if (position == 1) {
            ColorSectionController.showPage(section, pageHolder.recyclerView, this.columns, 1, section.presetList, pageHolder.pageIndicator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        PageViewHolder holder = new PageViewHolder(view);
        holder.recyclerView = view.findViewById(R.id.page_content);
        holder.pageIndicator = view.findViewById(R.id.page_indicator);
        holder.pageIndicator.setVisibility(View.VISIBLE);
        view.setAccessibilityDelegate(new AppComparator("ColorSectionController_" + "itemView"));
        holder.recyclerView.setAccessibilityDelegate(new AppComparator("ColorSectionController_" + "container"));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Either layout flag collapses the pager to a single page; otherwise the count is 2, as
        // set in the constructor.
        return (this.controller.useSingleTabLayout || this.controller.isTabletLayout) ? 1 : this.defaultItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_view_pager;
    }
}

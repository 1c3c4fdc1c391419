package com.calleren.launcher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of the one-column drawer list page (AppsListView): one PagedViewIcon row per app, bound
 * and wired to the drawer's paged view the same way AppSectionAdapter binds its cells.
 */
public final class AppsListAdapter extends BaseAdapter {
    public final AppsListView page;
    public final ArrayList items;

    public AppsListAdapter(AppsListView page, ArrayList items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppsCustomizePagedView pagedView = page.pagedView;
        PagedViewIcon icon;
        if (convertView instanceof PagedViewIcon) {
            icon = (PagedViewIcon) convertView;
        } else {
            icon = (PagedViewIcon) page.launcher.getLayoutInflater().inflate(2131558511, parent, false);
        }
        icon.applyFromAppEntry((AppInfo) items.get(position), pagedView);
        icon.setOnClickListener(pagedView);
        // Same rule as the sectioned drawer: the widgets tab gets no long press.
        if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
            icon.setOnLongClickListener(pagedView);
        }
        icon.setOnTouchListener(pagedView);
        icon.setOnKeyListener(pagedView);
        return icon;
    }
}

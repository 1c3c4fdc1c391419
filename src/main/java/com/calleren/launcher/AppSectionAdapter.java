/*
 * Adapter for a sectioned app drawer list in which each list row is one group of up to
 * drawerColumns items. addAppToSection and addAppsToSection fill groups and record, in
 * sectionNames and sectionStarts, the row where each new section begins. sectionLabels and
 * sectionPositions drive the SectionIndexer lookups. getView builds a row of icon cells with ids
 * 1000 plus the slot number and shows a title on the first row of each section, while onScroll and
 * bindHeader keep the pinned header in step.
 */
package com.calleren.launcher;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.loader.R;

import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.launcher.list.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;

import pinnedheader.PinnedHeaderAdapter;
import app.prefs.PrefsUtil;
import app.util2.MathStringUtils;

public final class AppSectionAdapter extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, PinnedHeaderAdapter {

    public SectionIndexer indexer;
    /**
     * When false, the title is hidden on every row, even on a section's first row.
     */
    public boolean sectionsVisible;
    public ArrayList sectionNames;
    /**
     * Group index of each section's first row, in the same order as sectionNames.
     */
    public ArrayList sectionStarts;
    public String[] sectionLabels;
    /**
     * Row index where each section starts; getSectionForPosition binary-searches it, so it must be
     * sorted ascending.
     */
    public Integer[] sectionPositions;
    /**
     * Rows of the list; each element is an ArrayList, and the add methods never put more than
     * drawerColumns items in one.
     */
    public ArrayList groups;
    public AppsCustomizePagedView pagedView;
    public Launcher launcher;
    public ViewGroup headerContainer;
    public int cellWidth;
    public int cellHeight;
    public int cellMargin;
    public DeviceProfile cellHelper;

    /**
     * A name not yet in sectionNames starts a new row and records its index in sectionStarts. A
     * known name appends to the row returned by MathStringUtils.getObjectIndex(groups, 1), and
     * once that row holds drawerColumns items a fresh row is added without a new section start.
     */
    public final void addAppToSection(String s, AppInfo appentry) {
        ArrayList list;

        if (groups.size() == 0 || !sectionNames.contains(s)) {
            sectionNames.add(s);
            list = new ArrayList();
            list.add(appentry);
            groups.add(list);
            sectionStarts.add(Integer.valueOf(groups.size() - 1));
        } else {
            list = (ArrayList) MathStringUtils.getObjectIndex(groups, 1);
            if (list.size() >= cellHelper.drawerColumns) {
                list = new ArrayList();
                list.add(appentry);
                groups.add(list);
                return;
            }

            list.add(appentry);
        }
    }

    public final void addAppsToSection(String s, ArrayList arraylist) {
        ArrayList list;

        // An empty list adds neither a row nor a section name.
        if (arraylist.size() <= 0) {
            return;
        }

        if (groups.size() == 0 || !sectionNames.contains(s)) {
            // a new section starts on a new row
        } else {
            // For a known section, items fill the row returned by getObjectIndex, and a new row
            // opens each time that row is full.
            for (int i = 0; i < arraylist.size(); i++) {
                ItemInfo iteminfo = (ItemInfo) arraylist.get(i);
                list = (ArrayList) MathStringUtils.getObjectIndex(groups, 1);
                if (list.size() < cellHelper.drawerColumns) {
                    list.add(iteminfo);
                } else {
                    list = new ArrayList();
                    list.add(iteminfo);
                    groups.add(list);
                }
            }

            return;
        }

        sectionNames.add(s);
        // Recorded before any row is added, so it is the index of the section's first new row.
        sectionStarts.add(Integer.valueOf(groups.size()));
        // Runs size / drawerColumns + 1 times: 10 items with 4 columns give rows of 4, 4 and 2,
        // while 8 items give a third, empty pass that the size check below discards.
        for (int i = 0; i < (arraylist.size() / cellHelper.drawerColumns + 1); i++) {
            ArrayList list1 = new ArrayList();
            for (int j = 0; j < cellHelper.drawerColumns; j++) {
                if (i * cellHelper.drawerColumns + j < arraylist.size()) {
                    list1.add((ItemInfo) arraylist.get(i * cellHelper.drawerColumns + j));
                }
            }
            if (list1.size() > 0) {
                groups.add(list1);
            }
        }
    }

    public final void bindHeader(View view, int i, int j) {
        TextView textView = (TextView) view;
        // The header shows the label of the section that contains row i.
        int k = getSectionForPosition(i);
        if (sectionLabels != null && sectionLabels.length != 0) {
            textView.setText(sectionLabels[k].toString());
        }
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(PrefsUtil.getDrawerIconLabelColor(launcher));
        // j is an alpha from 0 to 255 mapped to 0 to 1, so 128 gives about 0.5.
        textView.setAlpha(j / 255F);
    }

    /**
     * Treats position as an index into the flattened items and returns the group that holds it:
     * with group sizes 4 and 2, position 5 returns 1. A position past the last item returns the
     * total item count.
     */
    public final int getGroupForPosition(int position) {
        if (groups.size() <= 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList group = (ArrayList) groups.get(i);
            for (int j = 0; j < group.size(); j++) {
                if (position == count) {
                    return i;
                }
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getCount() {
        return groups.size();
    }

    @Override
    public final Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getPositionForSection(int i) {
        // Out-of-range section indexes map to row 1.
        if (i < 0 || i >= sectionPositions.length) {
            return 1;
        } else {
            return sectionPositions[i].intValue();
        }
    }

    @Override
    public final int getSectionForPosition(int i) {
        if (i < 0 || i >= getCount()) {
            return -1;
        }

        // A miss returns minus the insertion point minus one, so -j - 2 is the section that starts
        // before i: with sectionPositions {0, 3, 7}, row 5 gives -3 and then section 1.
        int j = Arrays.binarySearch(sectionPositions, Integer.valueOf(i));
        if (j < 0) {
            return -j - 2;
        } else {
            return j;
        }
    }

    @Override
    public final Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        View view = null;
        int firstSlot = 0;

        LinearLayout.LayoutParams layoutparams;
        if (convertView == null) {
            // A new row gets drawerColumns icon cells with ids 1000 + k, all sharing one
            // LayoutParams of cellWidth by cellHeight with weight 1.
            view = launcher.getLayoutInflater().inflate(2131558538, null);
            layoutparams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutparams.weight = 1.0F;
            layoutparams.rightMargin = cellMargin;
            for (int k = 0; k < cellHelper.drawerColumns; k++) {
                PagedViewIcon appicon = (PagedViewIcon) launcher.getLayoutInflater().inflate(
                        2131558511, null);
                appicon.setId(k + 1000);
                ((ViewGroup)view).addView(appicon, layoutparams);
            }
        } else {
            view = convertView;
        }

        View cell;
        PagedViewIcon appicon;
        ArrayList list = (ArrayList)groups.get(position);
        // Every slot is rebound on each call, because a recycled row may hold cells of another
        // group, including FolderIcons left from an earlier bind.
        for (int slot = firstSlot; slot < cellHelper.drawerColumns; slot++) {
            cell = view.findViewById(1000 + slot);
            // Slots past the group's size show a blank AppInfo, with click, touch and key
            // listeners removed.
            if (slot >= list.size()) {
                // Replacements go in at child index slot + 1, which matches the cell's slot only
                // when exactly one child precedes the cells in the row layout.
                if (!(cell instanceof PagedViewIcon)) {
                    ((ViewGroup) view).removeView(cell);
                    layoutparams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                    layoutparams.weight = 1.0F;
                    layoutparams.rightMargin = cellMargin;
                    appicon = (PagedViewIcon) launcher.getLayoutInflater().inflate(
                            2131558511, null);
                    appicon.setId(1000 + slot);
                    ((ViewGroup)view).addView(appicon, slot + 1, layoutparams);
                    cell = appicon;
                }

                // Top padding centers the icon in the cell: a cellHeight of 120 and an icon size
                // of 80 give 20.
                cell.setPadding(cell.getPaddingLeft(),
                        (cellHeight - cellHelper.allAppsIconSizePx) / 2,
                        cell.getPaddingRight(), 0);
                ((PagedViewIcon)cell).applyFromAppEntry(new AppInfo(), pagedView);
                cell.setOnClickListener(null);
                // Blank cells keep their long-click listener on the NEWWIDGETS tab and lose it on
                // every other tab.
                if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
                    cell.setOnLongClickListener(null);
                }
                cell.setOnTouchListener(null);
                cell.setOnKeyListener(null);
                continue;
            }
            ItemInfo iteminfo = (ItemInfo) list.get(slot);
            // Any item that is not an AppInfo must be a FolderInfo2; a new FolderIcon replaces
            // the cell on every bind.
            if (!(iteminfo instanceof AppInfo)) {
                ((ViewGroup) view).removeView(cell);
                FolderInfo2 folderInfo = (FolderInfo2) iteminfo;
                FolderIcon foldericon = FolderIcon.inflateWithLayoutId(
                        2131558648, launcher, null, folderInfo);
                cell = foldericon;
                foldericon.setInDrawer(true);
                layoutparams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                layoutparams.weight = 1.0F;
                layoutparams.rightMargin = cellMargin;
                foldericon.setId(1000 + slot);
                foldericon.setPadding(
                        foldericon.getPaddingLeft(),
                        (cellHeight - cellHelper.allAppsIconSizePx) / 2,
                        foldericon.getPaddingRight(), 0);
                // Folder labels use the drawer icon label colour from preferences.
                int color = PrefsUtil.getDrawerIconLabelColor(launcher);
                BubbleTextView bubbletextview = foldericon.mLabelView;
                if (bubbletextview != null) {
                    bubbletextview.setTextColor(color);
                }
                ((ViewGroup) view).addView(foldericon, slot + 1, layoutparams);
            } else {
                // A slot that an earlier bind turned into a FolderIcon gets a fresh PagedViewIcon
                // before the app is applied.
                if (!(cell instanceof PagedViewIcon)) {
                    ((ViewGroup) view).removeView(cell);
                    layoutparams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
                    layoutparams.weight = 1.0F;
                    layoutparams.rightMargin = cellMargin;
                    appicon = (PagedViewIcon) launcher.getLayoutInflater().inflate(
                            2131558511, null);
                    appicon.setId(1000 + slot);
                    ((ViewGroup)view).addView(appicon, 1 + slot, layoutparams);
                    cell = appicon;
                }

                cell.setPadding(
                        cell.getPaddingLeft(),
                        (cellHeight - cellHelper.allAppsIconSizePx) / 2,
                        cell.getPaddingRight(), 0);
                ((PagedViewIcon)cell).applyFromAppEntry((AppInfo) iteminfo, pagedView);
                // Only app cells get a click listener; folder cells get the long-click, touch and
                // key listeners below but no click listener from this adapter.
                cell.setOnClickListener(pagedView);
            }
            // On the NEWWIDGETS tab, long click is left unset for both app and folder cells.
            if (!TextUtils.equals(pagedView.currentTabTag, "NEWWIDGETS")) {
                cell.setOnLongClickListener(pagedView);
            }
            cell.setOnTouchListener(pagedView);
            cell.setOnKeyListener(pagedView);
        }

        TextView title = (TextView) view.findViewById(R.id.title);
        // The title takes half a workspace cell's width, for example 100 px when cellWidthPx is
        // 200, and the icon's height.
        title.setWidth(((int) (0.5 * cellHelper.cellWidthPx)));
        title.setHeight(cellHelper.allAppsIconSizePx);
        title.setPadding(
                title.getPaddingLeft(),
                (cellHeight - cellHelper.allAppsIconSizePx) / 2,
                title.getPaddingRight(), 0);
        // Under the circle transition, the title uses a fixed colour resource instead of its
        // inflated colour.
        if (Launcher.useCircleTransition) {
            title.setTextColor(launcher.getResources().getColor(2131099834));
        }
        int section = getSectionForPosition(position);
        // The label appears only on the row where its section starts: with sectionPositions {0, 3,
        // 7}, row 3 shows section 1's label and row 4 does not.
        if (getPositionForSection(section) == position) {
            title.setText(sectionLabels[section].toString());
            title.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the icons line up in every
            // row.
            title.setVisibility(View.INVISIBLE);
        }
        if (!sectionsVisible) {
            title.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Passes the first visible row to the header; the list must be a PinnedHeaderListView, or the
     * cast throws.
     */
    @Override
    public final void onScroll(AbsListView listview, int i, int j, int k) {
        ((PinnedHeaderListView) listview).updateHeader(i);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // empty
    }
}

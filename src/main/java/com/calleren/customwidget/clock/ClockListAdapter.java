/*
 * Backs a list of clock choices. Each row hosts either the entry's prebuilt view, detached from
 * its previous parent first, or a fresh inflation of its layout id through the theme or row
 * inflater. Each row also restores or replaces its background, is tagged with the entry's key, and
 * shows a check mark on applied entries. recycle() clears the items and inflaters, after which
 * getCount reports zero.
 */
package com.calleren.customwidget.clock;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ClockListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ClockInfo> mClockList;
    private LayoutInflater mClockInflater;

    public ClockListAdapter(LayoutInflater inflater, List<ClockInfo> clockList, LayoutInflater clockInflater) {
        mClockList = clockList;
        mInflater = inflater;
        mClockInflater = clockInflater;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getCount working after recycle() or
        // resetClockList(null).
        return mClockList != null ? mClockList.size() : 0;
    }

    @Override
    public ClockInfo getItem(int position) {
        return mClockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_clock_list_item, parent, false);
            View rowBackground = convertView.findViewById(R.id.clock_background);
            // Saves the row's original background in a tag on first inflation. A reused row can
            // then get it back after a "default more" entry replaced it.
            rowBackground.setTag(R.id.clock_background, rowBackground.getBackground());
        }
        FrameLayout viewFramelayout = (FrameLayout) convertView.findViewById(R.id.clock_view);
        // Clears the clock a reused row held before, so each row shows exactly one entry.
        viewFramelayout.removeAllViews();
        ClockInfo clockInfo = mClockList.get(position);
        View clockContentView = null;
        if (clockInfo.mView != null) {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. That is why the prebuilt view is first removed from whichever
            // row held it.
            ViewGroup parentView = (ViewGroup) clockInfo.mView.getParent();
            if (parentView != null) {
                parentView.removeView(clockInfo.mView);
            }
            clockContentView = clockInfo.mView;
        } else {
            if (clockInfo.mIsAppTheme) {
                // App-theme entries inflate through mClockInflater and the rest through the row
                // inflater. These views are not stored in mView, so each getView call creates a
                // new one.
                clockContentView = mClockInflater.inflate(clockInfo.mViewId,null);
            } else {
                clockContentView = mInflater.inflate(clockInfo.mViewId,null);
            }
        }
        viewFramelayout.addView(clockContentView);
        View bacground = (View) convertView.findViewById(R.id.clock_background);
        if (TextUtils.equals(clockInfo.mKey, "kk_clock_theme_key_default_more")) {
            bacground.setBackgroundResource(R.drawable.widget_clock_background);
        } else {
            bacground.setBackground((Drawable) bacground.getTag(R.id.clock_background));
        }
        // Tagging the row with its key lets code holding the row read which entry it shows.
        convertView.setTag(clockInfo.mKey);
        ImageView applyState = (ImageView) convertView.findViewById(R.id.apply_state);
        if (clockInfo.mIsApply) {
            applyState.setVisibility(View.VISIBLE);
            applyState.setImageResource(R.drawable.widget_item_checked);
        } else {
            applyState.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void recycle() {
        mInflater = null;
        mClockInflater = null;
        if (mClockList != null) {
            for (ClockInfo item:mClockList) {
                item.recycle();
            }
            mClockList.clear();
            mClockList = null;
        }
    }

    public void resetClockList(List<ClockInfo> newList) {
        mClockList = newList;
        // Swaps in the new list without recycling the old items, then asks the list view to
        // rebuild its rows.
        notifyDataSetChanged();
    }
}

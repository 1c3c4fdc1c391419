/*
 * Serves two unrelated data sources behind one ArrayAdapter, picked by the constructor. Mode 0
 * binds the arrangement activity's apps list; mode 1 binds the list passed in and inflates rows
 * through a LauncherHelper. In mode 0, getCount, getItem, insert and remove all go to the
 * activity's apps instead of the adapter's storage, so moving an item through remove and insert
 * reorders that list in place. Mode 1 uses the plain ArrayAdapter behaviour for everything except
 * getView.
 */
package com.calleren.draggablegridviewpager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;

import app.iconpack.LauncherHelper;

import com.calleren.launcher.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Array adapter serving either the app arrangement grid (mode 0) or an icon list (mode 1).
 */
public final class GridItemAdapter extends ArrayAdapter {

    public final int mode;
    public final int layoutRes;
    /**
     * Either the DraggableGridViewPagerTestActivity (mode 0) or the LauncherHelper (mode 1); every
     * mode-dependent method casts it back to that type.
     */
    public final Object owner;

    public GridItemAdapter(DraggableGridViewPagerTestActivity activity, Context context) {
        // A null list leaves ArrayAdapter with no storage of its own, which mode 0 never touches.
        super(context, 2131558628, (List) null);

        mode = 0;
        owner = activity;
        layoutRes = 2131558628;
    }

    public GridItemAdapter(LauncherHelper helper, Context context, ArrayList list) {
        super(context, 2131558717, list);

        mode = 1;
        owner = helper;
        layoutRes = 2131558717;
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                // A null apps list counts as empty.
                return ((DraggableGridViewPagerTestActivity) owner).apps != null ?
                        ((DraggableGridViewPagerTestActivity) owner).apps.size() : 0;

            default:
                return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return (AppInfo) ((DraggableGridViewPagerTestActivity) owner).apps.get(position);

            default:
                return super.getItem(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                DraggableGridViewPagerTestActivity owner = ((DraggableGridViewPagerTestActivity) this.owner);
                View view;
                // A recycled row is rebound in place; only a missing row is inflated.
                if (convertView == null) {
                    view = convertView = owner.getLayoutInflater().inflate(layoutRes, parent, false);
                } else {
                    view = convertView;
                }
                if (owner.apps != null) {
                    final AppInfo info = (AppInfo) owner.apps.get(position);
                    ImageView iconView = view.findViewById(2131362315);
                    TextView textView = view.findViewById(2131362318);
                    textView.setText(info.title);

                    // A null or recycled bitmap falls back to the activity's default icon, since a
                    // recycled bitmap cannot be drawn.
                    if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
                        iconView.setImageBitmap(info.iconBitmap);
                    } else {
                        iconView.setImageDrawable(owner.defaultIcon);
                    }
                    // The tag carries the AppInfo so the view can be traced back to its app.
                    view.setTag(info);
                }
                return convertView;
            }

            default: {
                if (convertView == null) {
                    // The helper's lock field must hold a LayoutInflater here, or this cast
                    // throws.
                    LayoutInflater inflater = (LayoutInflater) ((LauncherHelper) owner).lock;
                    convertView = inflater.inflate(layoutRes, null, false);
                }

                app.iconedit.AppInfo info = (app.iconedit.AppInfo) getItem(position);
                TextView textView = convertView.findViewById(R.id.text);
                textView.setText(info.packageName);
                ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
                // The image is cleared first so a reused row never keeps the previous item's icon
                // if the checks below fail.
                iv.setImageDrawable(null);
                try {
                    // An icon that is null or not a BitmapDrawable throws inside the try, and the
                    // row stays without an image; a recycled bitmap is dropped from the item so it
                    // is not shown.
                    if (!((BitmapDrawable) info.icon).getBitmap().isRecycled())
                        iv.setImageDrawable(info.icon);
                    else
                        info.icon = null;
                } catch (Exception e) {
                }
                return convertView;
            }
        }
    }

    @Override
    public void insert(Object object, int index) {
        switch (mode) {
            case 0:
                AppInfo info = (AppInfo) object;
                ((DraggableGridViewPagerTestActivity) owner).apps.add(index, info);
                break;

            default:
                super.insert(object, index);
                break;
        }
    }

    @Override
    public void remove(Object object) {
        switch (mode) {
            case 0:
                AppInfo info = (AppInfo) object;
                ((DraggableGridViewPagerTestActivity) owner).apps.remove(info);
                break;

            default:
                super.remove(object);
                break;
        }
    }
}

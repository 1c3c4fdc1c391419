/*
 * Serves five kinds of list, chosen by mode when the adapter is built; every adapter method
 * switches on mode. Mode 0 shows apps with a check box set from the select activity's chosen set.
 * Mode 1 shows groups read live from the groups activity. Mode 2 shows plain icon-and-title rows,
 * and mode 3 shows labels through a stored inflater. Any other mode shows apps with a radio button
 * for the notification toolbar screen, and callers must give context and items the types the
 * chosen mode casts them to.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.loader.R;

import com.calleren.notificationtoolbar.NotificationToolbarMoreActivity;

import app.popup.LabelPair;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {

    /**
     * Holds whatever the mode needs: a LayoutInflater in mode 3 and the owning activity in modes
     * 0, 1 and the default.
     */
    public Object context;
    /**
     * Element type depends on mode: AppInfo for modes 0, 2 and the default, and LabelPair for mode
     * 3; mode 1 ignores this list and reads the activity's groups instead.
     */
    public Object items;
    public final int mode;

    public AppListAdapter(Context context, ArrayList items) {
        this.mode = 3;
        this.context = LayoutInflater.from(context);
        this.items = items;
    }

    public AppListAdapter() {
        this.mode = 2;
    }

    /**
     * Mode 0 starts with no items, so the count stays 0 until items is assigned.
     */
    public AppListAdapter(AppsDrawerGroupSelectAppsActivity context) {
        this.mode = 0;
        this.context = context;
    }

    public AppListAdapter(Object items, int i, Activity activity) {
        this.mode = i;
        this.context = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Modes 0 and 3 accept a null list and report 0 rows; mode 2 and the default mode need
        // items set.
        switch (mode) {
            case 0:
                return this.items != null ? ((ArrayList) this.items).size() : 0;
            case 1:
                return ((AppsDrawerGroupsActivity) this.context).groups.size();
            case 3:
                return this.items != null ? ((ArrayList) this.items).size() : 0;
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final Object getItem(int n) {
        switch (mode) {
            case 0:
                return this.items != null ? ((ArrayList) this.items).get(n) : null;
            case 1:
                return ((AppsDrawerGroupsActivity) this.context).groups.get(n);
            case 3:
                return this.items != null ? ((ArrayList) this.items).get(n) : null;
            default:
                return ((ArrayList) this.items).get(n);
        }
    }

    @Override
    public final long getItemId(int n) {
        // The id is the position except in mode 2, where every row is 0, and mode 3, where the
        // LabelPair's own id is used (0 when the list is null).
        switch (mode) {
            case 0:
                return n;
            case 1:
                return n;
            case 2:
                return 0;
            case 3:
                return this.items != null ? ((LabelPair) ((ArrayList) this.items).get(n)).id : 0;
            default:
                return n;
        }
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0: {
                AppsDrawerGroupSelectAppsActivity context = (AppsDrawerGroupSelectAppsActivity) this.context;
                if (view == null)
                    view = context.getLayoutInflater().inflate(2131558694, viewGroup, false);
                if (this.items != null) {
                    AppInfo item = (AppInfo) ((ArrayList) this.items).get(n);
                    ImageView icon = (ImageView) view.findViewById(R.id.icon);
                    CheckBox check = (CheckBox) view.findViewById(2131362749);
                    ((TextView) view.findViewById(2131361935)).setText(item.title);
                    // A null or recycled bitmap cannot be drawn, so the activity's default icon
                    // stands in.
                    if (item.iconBitmap != null && !item.iconBitmap.isRecycled()) {
                        icon.setImageBitmap(item.iconBitmap);
                    } else {
                        icon.setImageDrawable(context.defaultIcon);
                    }
                    // The box is set on every bind, so a recycled row never keeps the previous
                    // app's state.
                    check.setChecked(context.selectedApps.contains(item.componentName));
                    view.setTag(item);
                }
                return view;
            }
            case 1: {
                AppsDrawerGroupsActivity context = (AppsDrawerGroupsActivity) this.context;
                if (view == null)
                    view = context.layoutInflater.inflate(2131558630, viewGroup, false);
                AppGroupInfo item = (AppGroupInfo) context.groups.get(n);
                ((TextView) view.findViewById(2131362508)).setText(item.name);
                ImageView icon = (ImageView) view.findViewById(2131362506);
                boolean editMode = item.editMode;
                if (icon != null) {
                    // In edit mode the icon is shown and selected when the group's state is 1;
                    // otherwise INVISIBLE hides it but keeps its space in the layout.
                    if (editMode) {
                        icon.setSelected(item.state == 1);
                        icon.setVisibility(View.VISIBLE);
                    } else
                        icon.setVisibility(View.INVISIBLE);
                    // A new listener is built on each bind so it refers to this position's group
                    // and icon, not those of the row the view was recycled from.
                    icon.setOnClickListener(new ConfirmDialogClickListener(this, item, icon));
                }
                View view2 = view.findViewById(2131362509);
                if (view2 != null) {
                    if (editMode)
                        view2.setVisibility(View.VISIBLE);
                    else
                        view2.setVisibility(View.INVISIBLE);
                }
                return view;
            }
            case 2: {
                ImageView image;
                TextView text;
                if (view == null) {
                    view = LayoutInflater.from((Context) this.context)
                            .inflate(2131558717, viewGroup, false);
                }
                image = view.findViewById(R.id.icon);
                text = view.findViewById(R.id.text);
                AppInfo item = (AppInfo) ((ArrayList) this.items).get(n);
                // Null clears any icon left from a recycled row when this app has no usable
                // bitmap.
                image.setImageBitmap(item.iconBitmap != null && !item.iconBitmap.isRecycled()
                        ? item.iconBitmap : null);
                text.setText(item.title);
                return view;
            }
            case 3: {
                View itemView = (ViewGroup) (view == null
                        ? ((LayoutInflater) this.context).inflate(2131558632, viewGroup, false)
                        : view);
                LabelPair item = (LabelPair) getItem(n);
                ((TextView) itemView.findViewById(R.id.title)).setText(item.label);
                return itemView;
            }
            default: {
                NotificationToolbarMoreActivity context = (NotificationToolbarMoreActivity) this.context;
                // Starts false on each bind, so only a match below can check the radio.
                boolean checked = false;
                if (view == null) {
                    view = context.getLayoutInflater().inflate(2131558845, viewGroup, false);
                }
                if (this.items != null) {
                    AppInfo item = (AppInfo) ((ArrayList) this.items).get(n);
                    view.setTag(item);
                    ImageView icon = (ImageView) view.findViewById(2131362583);
                    RadioButton radio = (RadioButton) view.findViewById(2131362750);
                    ((TextView) view.findViewById(2131361936)).setText(item.title);
                    if (item.iconBitmap != null && !item.iconBitmap.isRecycled()) {
                        icon.setImageBitmap(item.iconBitmap);
                    } else {
                        icon.setImageDrawable(null);
                    }
                    // The first four positions get a background and 15-pixel padding; the else
                    // branch resets both because a recycled view may come from one of those rows.
                    if (n < 4) {
                        view.findViewById(2131362867).setBackgroundResource(2131231906);
                        icon.setPadding(15, 15, 15, 15);
                    } else {
                        view.findViewById(2131362867).setBackgroundResource(0);
                        icon.setPadding(0, 0, 0, 0);
                    }
                    // The parent view group's tag is the key into tabEntries, giving the entry
                    // currently chosen for this list.
                    String string = (String) context.tabEntries.get(viewGroup.getTag());
                    // The row is checked when the entry equals the item's tabKey, or else its
                    // component's short flattened name; an entry of "pkg/.Cls" checks the app
                    // whose component flattens to that string. TextUtils.equals treats two nulls
                    // as equal, so a null entry matches an item with a null tabKey.
                    if (!TextUtils.equals(string, item.tabKey)) {
                        ComponentName name = item.componentName;
                        if (name != null && TextUtils.equals(string, name.flattenToShortString())) {
                            checked = true;
                        }
                    } else {
                        checked = true;
                    }
                    radio.setChecked(checked);
                }
                return view;
            }
        }
    }
}

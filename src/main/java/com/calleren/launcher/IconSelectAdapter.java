/*
 * Backs a list of icons in one of two modes, chosen by the constructor. Kind 0, built with a
 * TNineAppSearch, shows AppInfo entries as BubbleTextViews and caches one holder per position in a
 * HashMap kept in source. Kind 1, built with a ChangeIconSelectActivity, treats each item as a
 * list of strings. Depending on that list, it renders a single drawable, a section label, or a row
 * of icons filled by a WallpaperConfigTask. Callers fill items directly, and count and lookup read
 * it by position.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.view.IconSingleListItemView;

import app.favorite.WallpaperConfigTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class IconSelectAdapter extends BaseAdapter {
    /**
     * Fixed by the constructor used: 0 for the app-search mode, 1 for the icon-choice mode. Every
     * switch sends any non-zero value down the kind 1 path.
     */
    public final int kind;
    /**
     * In kind 0 this holds a HashMap from position to BubbleHolder; in kind 1 it holds the owning
     * activity. getView casts it according to kind.
     */
    public final Object source;
    public ArrayList items;
    public final LayoutInflater inflater;

    /**
     * The TNineAppSearch argument is not stored. Only the inflater and an empty holder cache are
     * set up.
     */
    public IconSelectAdapter(TNineAppSearch source, Context context) {
        this.kind = 0;
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.source = new HashMap();
    }

    public IconSelectAdapter(ChangeIconSelectActivity activity, Context context) {
        this.kind = 1;
        this.items = new ArrayList();
        this.source = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        switch (kind) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (kind) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Kind 0 reports 0 for every row, while kind 1 reports the position itself.
        switch (kind) {
            case 0:
                return 0;
            default:
                return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0: {
                Object obj = this.source;
                HashMap viewHolderMap = (HashMap) obj;
                View view;
                BubbleHolder bubbleHolder;
                // A cached holder for the position is reused and convertView is ignored. As a
                // result, each position keeps its own inflated view for as long as the adapter
                // lives.
                if (viewHolderMap.containsKey(position) && viewHolderMap.get(position) != null) {
                    bubbleHolder = (BubbleHolder) viewHolderMap.get(position);
                    view = bubbleHolder.view;
                } else {
                    view = this.inflater.inflate(R.layout.second_apps_customize_application, null);
                    bubbleHolder = new BubbleHolder();
                    bubbleHolder.view = (BubbleTextView) view;
                    bubbleHolder.view.applyShortcut((AppInfo) items.get(position));
                    Intent intent = ((AppInfo) items.get(position)).intent;
                    viewHolderMap.put(position, bubbleHolder);
                }
                // The shortcut is applied again on every call, so a cached view picks up whatever
                // AppInfo is now at that position.
                bubbleHolder.view.applyShortcut((AppInfo) items.get(position));
                bubbleHolder.view.setFocusable(false);
                return view;
            }
            default: {
                // Each kind 1 item is an ArrayList of strings, and its shape picks which of three
                // layouts is returned.
                ArrayList choices = (ArrayList) items.get(position);
                ChangeIconSelectActivity activity = (ChangeIconSelectActivity) source;
                // A single "image" entry shows one drawable, found by name in documentHelper.iconMap
                // under the component name's string form.
                if (choices.size() == 1 && ((String) choices.get(0)).equals("image")) {
                    // Only an ImageView convertView can be reused here; anything else causes a
                    // fresh inflate.
                    if (!(convertView instanceof ImageView)) {
                        convertView = inflater.inflate(R.layout.view_icon_item, (ViewGroup) null);
                    }
                    try {
                        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_item_image);
                        HashMap iconNames = activity.documentHelper.iconMap;
                        if (iconNames != null) {
                            // The drawable is looked up by name in the activity's package
                            // resources. Any exception from the lookup or the load is caught
                            // below, and the view is returned as it stands.
                            int resId = activity.appResources.getIdentifier((String) iconNames.get(activity.componentName.toString()), "drawable", activity.packageName);
                            iconView.setImageDrawable(activity.appResources.getDrawable(resId));
                            iconView.setOnClickListener(activity);
                        } else {
                            iconView.setOnClickListener(null);
                        }
                        return convertView;
                    } catch (Exception e) {
                        return convertView;
                    }
                }
                if (choices.size() == 1) {
                    String label = (String) choices.get(0);
                    // Entries starting with "<>" are labels, and the two-character marker is
                    // stripped, so "<>Recent" displays "Recent".
                    if (label != null && label.startsWith("<>")) {
                        TextView label_text = (convertView instanceof TextView)
                                ? (TextView) convertView
                                : (TextView) inflater.inflate(R.layout.second_view_apply_iconpack_label, (ViewGroup) null);
                        label_text.setText(((String) choices.get(0)).substring(2));
                        return label_text;
                    }
                }
                View view = convertView;
                // A new row is inflated only when convertView is null, a TextView or a
                // LinearLayout. Any other convertView is returned unchanged, with no new load
                // started.
                if (convertView == null || (convertView instanceof TextView) || (convertView instanceof LinearLayout)) {
                    view = inflater.inflate(R.layout.view_icon_single_list_item, (ViewGroup) null);
                    IconSingleListItemView itemView = (IconSingleListItemView) view;
                    String packageName = activity.packageName;
                    WallpaperConfigTask loadTask = itemView.itemCallback;
                    if (loadTask != null) {
                        // Already loading this row
                        if (position == loadTask.configVersion) {
                            return view;
                        }
                        // A task started for a different position is cancelled so that its result
                        // cannot fill this row.
                        loadTask.cancel(true);
                    }
                    int childCount = itemView.rootLayout.getChildCount();
                    // Icons are loaded only when the row has at least as many children as there
                    // are choices. Otherwise the row is returned with no task started.
                    if (childCount >= choices.size()) {
                        ArrayList iconViews = new ArrayList(childCount);
                        for (int i = 0; i < childCount; i++) {
                            View child = itemView.rootLayout.getChildAt(i);
                            if (child instanceof FrameLayout) {
                                ImageView childIcon = (ImageView) ((FrameLayout) child).getChildAt(0);
                                // Slots within the choice count get the activity as click listener
                                // and a fixed image resource. Slots past the count have their
                                // bitmap cleared.
                                if (i < choices.size()) {
                                    childIcon.setOnClickListener(activity);
                                    childIcon.setImageResource(2131231498);
                                } else {
                                    childIcon.setImageBitmap(null);
                                }
                                // Weak references let the task reach the icons without holding
                                // strong references to the views.
                                iconViews.add(new WeakReference(childIcon));
                            }
                        }
                        // The task is stored on the item view before it executes, so a later call
                        // can compare its position or cancel it.
                        itemView.itemCallback = new WallpaperConfigTask(itemView, position, choices, iconViews, packageName);
                        itemView.itemCallback.execute(new String[0]);
                    }
                }
                return view;
            }
        }
    }
}

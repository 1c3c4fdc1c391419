/*
 * Fills a RecyclerView grid with up to nine pinned app icons followed by placeholder cells, always
 * two rows of spanCount cells. The constructor attaches itself as adapter, picks 4 or 5 columns
 * from the compact-mode flag, loads the lists through updateItems, then reads dimensions and adds
 * an item decoration. Binding looks each pinned app up first in iconCache and then in
 * LauncherItem.allItems, caching the match so later binds skip the scan. openAppPicker starts the
 * app chooser for a result, sending every entry of allApps under the selected-apps extra.
 */
package ui.appgrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.list.ItemClickListener;
import app.model.folder.LauncherItem;
import app.sidebar.ScaledBitmapDrawable;
import app.ui.click.ClickDispatcher;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.widget.BaseContainer;
import com.liblauncher.compat.ComponentKey;

import java.util.ArrayList;
import java.util.HashMap;

import compat.AppComponentInfo;
import compat.UserHandleCompat;

public final class AppGridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter shares it. Each new adapter sets it to 4 in compact mode and to 5
     * otherwise.
     */
    public static int spanCount = 5;
    /**
     * Maps component and user to the matching LauncherItem; filled lazily in onBindViewHolder and
     * not cleared by updateItems, so entries outlive list changes.
     */
    public final HashMap<ComponentKey, LauncherItem> iconCache = new HashMap<>();
    /**
     * At most the first nine entries of the list given to updateItems, bound to positions 0
     * onward.
     */
    public final ArrayList<AppComponentInfo> pinnedApps = new ArrayList<>();
    /**
     * Copy of the second list given to updateItems; only openAppPicker reads it.
     */
    public final ArrayList<AppComponentInfo> allApps = new ArrayList<>();

    public final Context context;
    public final RecyclerView recyclerView;
    public final LayoutInflater inflater;

    /**
     * Icon edge length in pixels, truncated to int from a dimension resource; used for drawable
     * bounds and cell height.
     */
    public final int iconSize;
    public final int iconSpacing;

    public AppGridAdapter(final Context context, final RecyclerView recyclerView, final ArrayList<AppComponentInfo> pinned,
                          final ArrayList<AppComponentInfo> all) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.recyclerView.setAdapter(this);

        // Set before the layout manager and updateItems, so the grid's columns and getItemCount
        // use the same value.
        spanCount = BaseContainer.isCompactMode() ? 4 : 5;
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        updateItems(pinned, all);

        this.iconSize = (int) context.getResources().getDimension(2131167073);
        this.iconSpacing = (int) context.getResources().getDimension(2131167081);

        this.recyclerView.addItemDecoration(new GridItemOffsetDecoration());
    }

    public final void updateItems(final ArrayList<AppComponentInfo> pinned,
                                  final ArrayList<AppComponentInfo> all) {
        // A null pinned list leaves both lists unchanged and sends no change notification; when
        // pinned is non-null, all must be non-null or addAll throws.
        if (pinned != null) {
            pinnedApps.clear();
            // Copies at most nine items: a list of 12 keeps indexes 0 to 8, and a list of 3 keeps
            // all three.
            for (int i = 0; i < 9; i++) {
                if (pinned.size() > i) {
                    pinnedApps.add(pinned.get(i));
                }
            }
            allApps.clear();
            allApps.addAll(all);
            notifyDataSetChanged();
        }
    }

    public final void openAppPicker() {
        // Does nothing while BaseContainer.sEnabled is set.
        if (BaseContainer.sEnabled) return;
        final ArrayList<ComponentKey> excludedApps = new ArrayList<>();
        for (int i = 0; i < allApps.size(); i++) {
            excludedApps.add(new ComponentKey(allApps.get(i).getComponentName(), allApps.get(i).getUser()));
        }
        final String hiddenPackages = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_hide_apps", "");
        // The context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) context;
        // The selection limit is 8 when sMode is 1, and 9 in every other mode.
        final int maxSelect = BaseContainer.sMode == 1 ? 8 : 9;
        final Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra("extra_selected_apps", excludedApps);
        intent.putExtra("extra_filter_pkgs", hiddenPackages);
        // The same code goes in as an extra and as the request code, so the returning result can
        // be matched to this request.
        intent.putExtra("extra_request_code", 3002);
        intent.putExtra("extra_activity_title", "Select favorite app");
        intent.putExtra("extra_max_select", maxSelect);
        activity.startActivityForResult(intent, 3002);
    }

    @Override
    public final int getItemCount() {
        // Fixed at two rows whatever the list sizes: 10 cells with 5 columns, 8 with 4, so with
        // nine pinned apps in compact mode only eight are shown.
        return spanCount * 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppIconViewHolder appIconViewHolder = (AppIconViewHolder) holder;
        final RecyclerView.LayoutParams layoutParams
                = (RecyclerView.LayoutParams) appIconViewHolder.label.getLayoutParams();
        // Compact cells get four spacings of height, others two; for example iconSize 48 and
        // iconSpacing 8 give 80 or 64 pixels.
        final int heightOffset = BaseContainer.isCompactMode() ? 4 : 2;
        layoutParams.height = iconSize + iconSpacing * heightOffset;
        // Splits the measured width evenly over the columns; before the view is measured this is
        // 0.
        layoutParams.width = recyclerView.getMeasuredWidth() / spanCount;

        // Set padding according to spacing.
        final int padding = iconSpacing / 2;
        appIconViewHolder.label.setPadding(0, padding, 0, padding);

        // Positions below the pinned count show apps; every position after them shows a
        // placeholder.
        if (position < pinnedApps.size()) {
            final AppComponentInfo appComponentInfo = pinnedApps.get(position);
            LauncherItem item = iconCache.get(new ComponentKey(appComponentInfo.getComponentName(), appComponentInfo.getUser()));
            if (item == null) {
                // Scans a copy of LauncherItem.allItems, matching both component and user; the
                // first match is cached and the scan stops.
                final ArrayList<LauncherItem> launcherItems = new ArrayList<>(LauncherItem.allItems);
                for (int i = 0; i < launcherItems.size(); i++) {
                    LauncherItem launcherItem = launcherItems.get(i);
                    if (appComponentInfo.getComponentName().equals(launcherItem.component)
                            && appComponentInfo.getUser().equals(UserHandleCompat.fromUser(launcherItem.user))) {
                        iconCache.put(new ComponentKey(appComponentInfo.getComponentName(), appComponentInfo.getUser()), launcherItem);
                        item = launcherItem;
                        break;
                    }
                }
            }
            if (item != null) {
                ScaledBitmapDrawable dr = new ScaledBitmapDrawable(item.icon);
                dr.setBounds(new Rect(0, 0, iconSize, iconSize));
                appIconViewHolder.label.setCompoundDrawables(null, dr, null, null);

                // Labels are set only in compact mode; otherwise the cell shows just the icon.
                if (BaseContainer.isCompactMode()) {
                    appIconViewHolder.label.setText(item.title);
                    appIconViewHolder.label.setTextColor(context.getResources().getColor(2131100722));
                }
                // Set click listener.
                appIconViewHolder.label.setOnClickListener(new ItemClickListener(4, this, appComponentInfo));
            }
        } else {
            if (!BaseContainer.isCompactMode()) {
                ScaledBitmapDrawable dr = null;
                // With 5 columns position 9 is the last cell, so it gets its own drawable; every
                // other empty cell gets the second one.
                if (position == 9) {
                    dr = new ScaledBitmapDrawable(((BitmapDrawable)
                            context.getResources().getDrawable(
                                    2131231214)).getBitmap());
                } else {
                    dr = new ScaledBitmapDrawable(((BitmapDrawable)
                            context.getResources().getDrawable(
                                    2131232168)).getBitmap());
                }
                dr.setBounds(new Rect(0, 0, iconSize, iconSize));
                appIconViewHolder.label.setCompoundDrawables(null, dr, null, null);
                appIconViewHolder.label.setOnClickListener(new ClickDispatcher(this, 7));
            } else {
                // In compact mode empty cells are cleared fully, so a recycled view shows no icon
                // or text and ignores clicks.
                appIconViewHolder.label.setCompoundDrawables(null, null, null, null);
                appIconViewHolder.label.setText(null);
                appIconViewHolder.label.setOnClickListener(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The inflated layout's root must be a TextView; the same view serves as the holder's item
        // view and as its label.
        final TextView label = (TextView) inflater.inflate(2131558758, parent, false);
        final AppIconViewHolder appIconViewHolder = new AppIconViewHolder(label);
        // The holder's constructor does not set label, so it is assigned here before
        // onBindViewHolder reads it.
        appIconViewHolder.label = label;
        return appIconViewHolder;
    }
}

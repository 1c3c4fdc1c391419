/*
 * Lets the user choose which app or built-in action fills each of five toolbar slots. onCreate
 * copies and sorts the launcher's app list and puts five built-in entries at its front. It then
 * reads the saved slot list, a semicolon-separated string in default shared preferences, and for
 * each saved key finds the matching item, adds a tab for it and records which page and list
 * position belong to that tab. Five lists share one adapter and carry their slot key as a tag.
 * ItemClick uses that tag to relabel the slot's tab and record the picked item's key in
 * tabEntries.
 */
package com.calleren.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.click.ClickDispatcher;
import app.store.PageAdapter;
import app.wallpaper.WallpaperHelper;

import com.material.widget.Switch;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.AppListAdapter;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.Utilities2;
import com.umeng.analytics.MobclickAgent;

import toolbar.PageHolder;
import toolbar.TabClickListener;
import toolbar.TabPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@Deprecated
public class NotificationToolbarMoreActivity extends Activity {

    public static final int DEFAULT_TAB;

    public AppListAdapter appAdapter;

    public View rootView;
    /**
     * Maps a slot key such as TAB_WIFI to the key of the item in that slot: either a built-in tab
     * key or a flattened short component name.
     */
    public HashMap tabEntries;

    /**
     * Set to this at the start of onCreate; addItem reads resources through it, so it must not be
     * called before that.
     */
    public NotificationToolbarMoreActivity hostActivity;

    public ListView allAppsList;
    public ListView wifiList;
    public ListView dataList;
    public ListView batteryList;
    public ListView boostList;

    public ArrayList items;

    static {
        DEFAULT_TAB = 0;
    }

    /**
     * Inserts at index 0, so later calls land earlier. After the five calls in onCreate the order
     * is ALL_APPS, WIFI, DATA, BATTERY, BOOST, then the sorted apps.
     */
    public final void addItem(int iconId, int titleId, String tabKey) {
        AppInfo item = new AppInfo();
        item.iconBitmap = Utilities2.drawableToBitmap(this.hostActivity.getResources().getDrawable(iconId), this.hostActivity);
        item.title = this.hostActivity.getResources().getString(titleId);
        item.tabKey = tabKey;
        this.items.add(0, item);
    }

    
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this;

        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(2131558851, null);

        ViewGroup pageTabContainer = (ViewGroup)rootView.findViewById(2131362872);
        ViewPager pager = (ViewPager)rootView.findViewById(2131362929);

        // 16 dp, which is 32 px at density 2.0.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        PageHolder pageHolder = new PageHolder();
        pageHolder.tabPositions = new HashMap<>();
        pageHolder.pageViewIds = new ArrayList<>();
        pageHolder.itemSelections = new ArrayList<>();
        pageHolder.tabClickListener = new ClickDispatcher(pageHolder, 9);
        PageAdapter pageAdapter = pageHolder.pageAdapter = new PageAdapter(pageHolder, 1);
        pageHolder.activity = hostActivity;
        pageHolder.tabContainer = pageTabContainer;
        pageHolder.pager = pager;
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(new TabPageChangeListener(pageHolder));

        AppContextHolder appsHolder = AppContextHolder.getInstance(this);
        // clone gives a separate list, so sorting it and adding built-ins leaves the model's own
        // list unchanged; the AppInfo elements themselves are shared.
        items = (ArrayList)appsHolder.model.mDataModel.data.clone();
        // Sorting before the addItem calls keeps the five built-ins at the front rather than mixed
        // in among the apps.
        Collections.sort(items, LauncherModel.getCollator());

        addItem(2131231912, 2131952908, "TAB_BOOST");
        addItem(2131231911, 2131951725, "TAB_BATTERY");
        addItem(2131232212, 2131952905, "TAB_DATA");
        addItem(2131232227, 2131952923, "TAB_WIFI");
        addItem(2131232367, 2131952904, "TAB_ALL_APPS");

        tabEntries = new HashMap();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        // split drops trailing empty strings, so the default yields exactly five keys despite its
        // final semicolon.
        String tabs = prefs.getString("pref_notification_toolbar_more", "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BATTERY;TAB_BOOST;");
        String[] tabTypes = tabs.split(";");

        AppInfo item;
        // A saved string made only of semicolons, such as ";;", splits to an empty array, and then
        // no tabs are built.
        if (tabTypes.length > 0) {

            int j = 0;
            while (j < tabTypes.length) { // for loop
                item = null;
                int itemIndex = 0;
                // Linear search for the first item whose tabKey, or for apps whose flattened short
                // component name, equals the saved key. With no match, item is null and itemIndex
                // 0, so the tab gets no title or icon and its list starts at the top.
                while (true) {

                    if (itemIndex >= this.items.size()) {
                        itemIndex = 0;
                        item = null;
                        break;
                    }
                    item = (AppInfo)this.items.get(itemIndex);
                    if (item != null) {
                        String tabKey = item.tabKey;
                        if (tabKey != null) {
                            String tabType = tabTypes[j];
                            if (TextUtils.equals(tabKey, tabType))
                                break;
                        } else {
                            ComponentName cn = item.componentName;
                            if (cn != null) {
                                String componentName = cn.flattenToShortString();
                                String tabType = tabTypes[j];
                                if (TextUtils.equals(componentName, tabType))
                                    break;
                            }
                        }
                    }
                    itemIndex++;
                }

                // The page is picked by position j and not by the saved key. The first saved key
                // always fills the TAB_ALL_APPS page, the second the TAB_WIFI page, and so on.
                String tabKey = "TAB_ALL_APPS";
                int pageViewId = 2131362873;
                // A sixth or later saved key reaches the break in this chain, which ends the outer
                // loop, so at most five tabs are built.
                if (j != 0) {
                    if (j == 1) {
                        tabKey = "TAB_WIFI";
                        pageViewId = 2131362874;
                    } else if (j == 2) {
                        tabKey = "TAB_DATA";
                        pageViewId = 2131362875;
                    } else if (j == 3) {
                        tabKey = "TAB_BATTERY";
                        pageViewId = 2131362876;
                    } else if (j == 4) {
                        tabKey = "TAB_BOOST";
                        pageViewId = 2131362877;
                    } else if (j > 4)
                        break;
                }

                // Add a tab for this page to the tab strip
                LayoutInflater tabInflater = LayoutInflater.from(pageHolder.activity);
                ViewGroup tabContainer = pageHolder.tabContainer;
                // Inflated with attachToRoot false; the view is attached later by addView, after
                // its click listener and selection state are set.
                View tabView = tabInflater.inflate(2131558990, tabContainer, false);
                if (item != null) {
                    ((TextView) tabView.findViewById(2131363485)).setText(item.title);
                    ((ImageView) tabView.findViewById(2131363483)).setImageBitmap(item.iconBitmap);
                }
                tabView.setOnClickListener(pageHolder.tabClickListener);
                ArrayList pageViewIds = pageHolder.pageViewIds;
                // The number of pages already added, which here equals j; it becomes both the
                // tab's position and its index in pageViewIds and itemSelections.
                int position = pageViewIds.size();
                tabView.setSelected(pageHolder.pager.getCurrentItem() == position);
                pageHolder.tabPositions.put(tabView, position);
                tabContainer.addView(tabView);
                // pageViewIds and itemSelections grow together, so index i in each describes the
                // same page and tab.
                pageViewIds.add(Integer.valueOf(pageViewId));
                pageHolder.itemSelections.add(Integer.valueOf(itemIndex));
                pageHolder.pageAdapter.notifyDataSetChanged();

                // Records the saved key for this slot; for example, with the default string and j
                // = 2 this stores TAB_DATA to TAB_DATA.
                tabEntries.put(tabKey, tabTypes[j]);
                j++; // for loop
            }
        }

        Switch switchView = (Switch)rootView.findViewById(2131362345);
        if (switchView != null) {
            switchView.setChecked(false);
            switchView.E = new WallpaperHelper(29);
        }

        Button switcher = (Button)rootView.findViewById(2131362303);
        switcher.setOnClickListener(new TabClickListener(hostActivity, 0));

        switcher = (Button)rootView.findViewById(2131362059);
        switcher.setOnClickListener(new TabClickListener(hostActivity, 1));

        // One adapter over the combined list feeds all five lists, so a single
        // notifyDataSetChanged refreshes every page.
        if (appAdapter == null)
            appAdapter = new AppListAdapter(items, 4, hostActivity);

        if (appAdapter != null) {

            allAppsList = (ListView)rootView.findViewById(2131362873);
            if (allAppsList != null) {
                allAppsList.setDividerHeight(0);
                // The slot key tag is what ItemClick reads from a clicked row's parent to know
                // which slot is being changed.
                allAppsList.setTag("TAB_ALL_APPS");
                allAppsList.setAdapter(appAdapter);
            }

            wifiList = (ListView)rootView.findViewById(2131362874);
            if (wifiList != null) {
                wifiList.setDividerHeight(0);
                wifiList.setTag("TAB_WIFI");
                wifiList.setAdapter(appAdapter);
            }
            dataList = (ListView)rootView.findViewById(2131362875);
            if (dataList != null) {
                dataList.setDividerHeight(0);
                dataList.setTag("TAB_DATA");
                dataList.setAdapter(appAdapter);
            }
            batteryList = (ListView)rootView.findViewById(2131362876);
            if (batteryList != null) {
                batteryList.setDividerHeight(0);
                batteryList.setTag("TAB_BATTERY");
                batteryList.setAdapter(appAdapter);
            }
            boostList = (ListView)rootView.findViewById(2131362877);
            if (boostList != null) {
                boostList.setDividerHeight(0);
                boostList.setTag("TAB_BOOST");
                boostList.setAdapter(appAdapter);
            }
        }
        
        // Scroll each page's list to the item chosen for its tab
        View pagerView = pageHolder.pager;
        if (pagerView != null) {
            ArrayList pageViewIds = pageHolder.pageViewIds;
            if (pageViewIds != null && pageViewIds.size() > 0) {
                // Index i pairs a page's list id with the item position found for it, so each list
                // opens scrolled to its current choice, or to the top when none matched.
                for (int index = 0; index < pageViewIds.size(); index++) {
                    ((ListView) pagerView.findViewById((Integer) pageViewIds.get(index)))
                            .setSelection((Integer) pageHolder.itemSelections.get(index));
                }
            }
        }

        // The content view is set only after every tab, list and scroll position is ready.
        setContentView(rootView);
    }

    
    public final void onPause() {
        super.onPause();
        // Ends the Umeng analytics session started in onResume.
        MobclickAgent.onPause(hostActivity);
    }

    
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(hostActivity);
    }

    /**
     * Expects view to be a row whose parent is one of the tagged lists and whose own tag is an
     * AppInfo; it updates that slot's tab and tabEntries.
     */
    public void ItemClick(View view) {

        View parent =  (View) view.getParent();
        String tab = (String)parent.getTag();

        // An unknown or missing tag keeps index 0. For example, TAB_BATTERY gives 3, so the fourth
        // tab in the strip is updated.
        int tabIndex = 0;

        if (!TextUtils.equals(tab, "TAB_ALL_APPS")) {
            if (TextUtils.equals(tab, "TAB_WIFI"))
                tabIndex = 1;
            else if (TextUtils.equals(tab, "TAB_DATA"))
                tabIndex = 2;
            else if (TextUtils.equals(tab, "TAB_BATTERY"))
                tabIndex = 3;
            else if (TextUtils.equals(tab, "TAB_BOOST"))
                tabIndex = 4;
        }

        ViewGroup container = (ViewGroup)rootView.findViewById(2131362872);
        // getChildAt returns null when fewer tabs were built than this index needs, and the null
        // check below then skips the update.
        View tabView = container.getChildAt(tabIndex);

        AppInfo item = (AppInfo) view.getTag();
        if (tabView != null && item != null) {
            TextView textView = (TextView) tabView.findViewById(2131363485);
            textView.setText(item.title);
            ImageView imageView = (ImageView) tabView.findViewById(2131363483);
            imageView.setImageBitmap(item.iconBitmap);

            // Built-ins keep their tab key, while apps use the flattened short component name, the
            // same form onCreate matches saved keys against.
            String tabKey = item.tabKey;
            if (tabKey == null) {
                ComponentName cn = item.componentName;
                tabKey = cn.flattenToShortString();
            }

            tabEntries.put(tab, tabKey);
        }

        if (appAdapter != null)
            appAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a sorted list of the launcher's apps so the user can pick one, starting from a value
 * handed in by launch. launch stores both the value and the name of its extra in the intent, and
 * also puts that name in the static extraKey. onCreate recovers the name, reads the current
 * selection under it, fills selectedItems, and feeds a filtered, sorted copy of the model's app
 * list to the adapter. ItemClick replaces the selection with the tapped app's key, or empties it
 * for the placeholder entry, then refreshes the list. onDestroy clears the list and drops the
 * references.
 */
package com.calleren.launcher.hide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.search.ItemComparator;
import com.solririo.preferencelib.preferences.AppListAdapter;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.BaseCompatActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import listeners.ClickHandler;

public class ChoseNotificationAppActivity extends BaseCompatActivity {
    /**
     * Static and written by launch just before the activity starts; launch also stores it in the
     * intent, so onCreate reads its incoming value under the key passed to the launch call.
     */
    public static String extraKey;
    /**
     * Extra that carries the name of the value's extra, so onCreate can recover extraKey from the
     * intent even when the static no longer holds it.
     */
    private static final String EXTRA_KEY_NAME = "com.calleren.launcher.hide.extraKey";
    /**
     * 选择的APP(组件)
     */
    public String selectedApp;
    /**
     * Forced visible in onCreate, after the views are looked up.
     */
    public LinearLayout contentLayout;
    public ListView listView;
    /**
     * 当前的APP列表
     */
    public ArrayList apps;
    /**
     * 应用列表适配器
     */
    public AppListAdapter adapter;
    /**
     * 默认APP图标
     */
    public Drawable defaultIcon;
    public String lastKey = null;
    /**
     * 选择的项组件
     */
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Taken from the shared AppContextHolder; its data list is cloned before use, so filtering and
     * sorting change only this activity's copy.
     */
    public LauncherModel launcherModel;

    /**
     * Order matters here: the key name must be settled before selectedApp is read, and
     * selectedItems must be filled before the adapter is attached and binds rows.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558510);
        AppContextHolder global=AppContextHolder.getInstance(this);
        launcherModel=global.model;
        defaultIcon = global.iconCache.getDefaultIcon();
        // 初始值
        String savedKey = getIntent().getStringExtra(EXTRA_KEY_NAME);
        // A key name found in the intent overrides the static; when the intent has none, the value
        // left by launch is used.
        if (savedKey != null) {
            extraKey = savedKey;
        }
        // A null or empty selection leaves selectedItems empty, as the check below shows.
        selectedApp = getIntent().getStringExtra(extraKey);
        // View
        listView = findViewById(2131361934);
        contentLayout = findViewById(R.id.layout_content);
        // 初始化
        selectedItems.clear();
        if (selectedApp != null && !selectedApp.isEmpty()) {
            String[] packages = selectedApp.split(";");
            for (int i = 0, j = packages.length; i < j; i += 3) {
                selectedItems.add(new StringBuffer().append(packages[0]).append(";").append(packages[1]).append(";").toString());
            }
        }
        contentLayout.setVisibility(View.VISIBLE);
        // OK/Cancel按钮
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new ClickHandler(this, 0));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new ClickHandler(this, 1));
        // 排序列表
        apps = (ArrayList) launcherModel.mDataModel.data.clone();
        // Excluded components are removed from the copy before sorting, so they never reach the
        // adapter.
        Launcher.removeExcludedComponents(this, apps);
        Collections.sort(apps, new ItemComparator(this, 2));
        adapter = new AppListAdapter(this, 7);
        listView.setAdapter(adapter);
    }

    /**
     * ItemClick uses this so that tapping the entry titled with this string clears the selection
     * instead of storing a key.
     */
    public final boolean isPlaceholder(CharSequence title) {
        return title.equals(getString(2131952796));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        selectedApp = null;
        apps.clear();
        apps = null;
        defaultIcon = null;
        lastKey = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 计算KEY
     */
    public static String buildKey(AppInfo appInfo) {
        // Each part is followed by a semicolon, so package a.b with class a.b.Main gives
        // "a.b;a.b.Main;".
        return new StringBuffer()
                .append(appInfo.componentName.getPackageName())
                .append(";")
                .append(appInfo.componentName.getClassName())
                .append(";")
                .toString();
    }

    /**
     * Casts the clicked view's tag to AppInfo without a check. The selection is cleared first, so
     * it never holds more than one key.
     */
    public void ItemClick(View v) {
        // 获取点击的应用
        AppInfo appInfo = (AppInfo) v.getTag();
        selectedItems.clear();
        if (!isPlaceholder(appInfo.title)) {
            selectedItems.add(buildKey(appInfo));
        }
        // 令列表更新数据
        if (adapter != null) {
            // Rebinds the rows so the list reflects the new selection; skipped if onCreate has not
            // created the adapter yet.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示APP选择列表
     */
    public static void launch(Activity activity, String value, String key) {
        // The static extraKey is set before the start so that the new instance sees it even
        // without the name extra.
        Intent launcherIntent = new Intent(activity, ChoseNotificationAppActivity.class);
        extraKey = key;
        launcherIntent.putExtra(key, value);
        launcherIntent.putExtra(EXTRA_KEY_NAME, key);
        // If the first start throws, it is retried once with FLAG_ACTIVITY_NEW_TASK; an exception
        // from the retry propagates to the caller.
        try {
            activity.startActivity(launcherIntent);
        } catch (Exception e) {
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launcherIntent);
        }
    }
}

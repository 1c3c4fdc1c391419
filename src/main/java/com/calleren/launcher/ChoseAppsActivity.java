/*
 * Shows a checkbox list of launchable apps so the user can pick some, then hands the picks back to
 * the caller as an activity result. Callers start it with startPicker or startFilteredPicker,
 * which put the current selection, title and request code into intent extras. onCreate reads those
 * extras and copies the model's app list. It then trims that list by request code, filter string,
 * workspace matches and excluded components, sorts it and attaches the adapter. ItemClick toggles
 * one row in either selectedPackages or selectedApps, and returnSelectedApps turns selectedApps
 * into a result string.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.solririo.preferencelib.preferences.AppListAdapter;
import com.umeng.analytics.MobclickAgent;

import app.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseAppsActivity extends BaseCompatActivity {
    /**
     * Working list shown to the user: filled from the model in onCreate, changed there, then
     * cleared and set to null in onDestroy.
     */
    public ArrayList<AppInfo> allApps;
    public LauncherModel launcherModel;
    public ListView listView;
    public LinearLayout buttonBar;
    public CheckBox hideSystemCheckBox;
    public Drawable defaultIcon;

    /**
     * Raw ";"-separated package string from "bound_selected_pkg". When it is non-null, ItemClick
     * edits selectedPackages instead of selectedApps.
     */
    public String selectedPkg;
    /**
     * Component selection from "bound_selected_apps". ItemClick edits it in place and
     * returnSelectedApps reads it, reporting a cancel when it is null.
     */
    public ArrayList<ComponentName> selectedApps;

    public static final int MODE_NONE = 0;
    /**
     * Packages split out of selectedPkg. The field is final, so onCreate clears and refills it
     * rather than replacing it.
     */
    public final ArrayList<String> selectedPackages = new ArrayList<String>();

    /**
     * Packages to leave out of the list, each followed by ";", for example "a.b;c.d;".
     */
    public String filterApps;
    public String activityTitle;
    /**
     * Falls back to 33 when the extra is absent. It decides which of the filters in onCreate
     * apply.
     */
    public int requestCode;

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chose_apps_activity);

        // 透明状态栏
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect with system bar backgrounds drawn and translucent
        // status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.transparent));

        // 获取LauncherModel
        AppContextHolder holder = AppContextHolder.getInstance(this);
        launcherModel = holder.model;
        defaultIcon = holder.iconCache.getDefaultIcon();

        // startPicker never sets "bound_selected_pkg" or "bound_filter_apps", so both stay null
        // for pickers it opens.
        selectedPkg = getIntent().getStringExtra("bound_selected_pkg");
        selectedApps = getIntent().getParcelableArrayListExtra("bound_selected_apps");
        filterApps = getIntent().getStringExtra("bound_filter_apps");
        requestCode = getIntent().getIntExtra("bound_request_code", 33);
        activityTitle = getIntent().getStringExtra("bound_activity_title");
        listView = (ListView) findViewById(R.id.my_list_data);
        buttonBar = (LinearLayout) findViewById(R.id.ButtonBar);

        // Only request code 33 shows the "hide apps system wide" checkbox.
        if (requestCode == 33) {
            View hideSystemCheckBoxFrame = findViewById(R.id.hide_system_checkbox_frame);
            if (hideSystemCheckBoxFrame != null) {
                hideSystemCheckBoxFrame.setVisibility(View.VISIBLE);
                hideSystemCheckBox = (CheckBox) findViewById(R.id.hide_system_checkbox);

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                // Shows checked when the preference has never been written.
                hideSystemCheckBox.setChecked(sp.getBoolean("pref_hide_apps_system_wide", true));
                // The whole frame, not just the checkbox, routes taps to ClickHandler mode 0.
                hideSystemCheckBoxFrame.setOnClickListener(new ClickHandler(this, 0));
            }
        }

        // Override the title
        if (null != activityTitle) {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle(activityTitle);
            }
        }

        // 解析已选的包名
        selectedPackages.clear();
        if (selectedPkg != null) {
            // "a.b;c.d" yields two entries, and split drops trailing empties, so "a.b;" yields
            // one. An empty string still yields one empty entry.
            String[] bits = selectedPkg.split(";");
            for (int i = 0; i < bits.length; i++) {
                selectedPackages.add(bits[i]);
            }
        }

        buttonBar.setVisibility(View.VISIBLE);

        Button okBtn = (Button) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new ClickHandler(this, 1));
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new ClickHandler(this, 2));

        // Later removals, additions and sorting act on the object clone returns, cast to a list of
        // AppInfo.
        allApps = (ArrayList<AppInfo>) launcherModel.mDataModel.data.clone();

        // For request 51, selected components missing from the list are resolved and appended, so
        // they still appear and can be unchecked.
        if (requestCode == 51) {
            // 添加已选但不在列表中的应用

            if (selectedApps != null && selectedApps.size() > 0) {
                ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
                PackageManager packageManager = this.getPackageManager();
                for (ComponentName name : selectedApps) {

                    boolean found = false;
                    for (AppInfo appInfo : allApps) {
                        // Matching on ComponentName.toString requires both package and class to
                        // agree.
                        if (TextUtils.equals(name.toString(), appInfo.componentName.toString())) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        continue;
                    }

                    // Any exception while resolving or building the entry is swallowed, and that
                    // component is simply left out.
                    try {
                        Intent mainIntent = new Intent();
                        mainIntent.setComponent(name);
                        ResolveInfo info = packageManager.resolveActivity(mainIntent, 0);
                        AppInfo appInfo = new AppInfo(info, launcherModel.mIconCache);
                        apps.add(appInfo);
                    } catch (Exception ignored) {
                    }
                }

                // New entries are appended only after the scan, because adding to allApps while it
                // is being iterated would throw ConcurrentModificationException.
                allApps.addAll(apps);
            }
        }

        // 删除已在桌面上的项
        if (requestCode == 34) {
            Launcher.removeWorkspaceMatches(allApps);
        }

        // Excluded components are removed for every request code except 33, 68, 69 and 71.
        if (requestCode != 33
                && requestCode != 68
                && requestCode != 69
                && requestCode != 71) {
            Launcher.removeExcludedComponents(this, allApps);
        }

        // 过滤指定应用
        if (!TextUtils.isEmpty(filterApps) && allApps != null) {
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
            for (AppInfo appInfo : allApps) {
                ComponentName cn = appInfo.componentName;
                // The leading ";" makes the match whole-package. With filter "com.a;", package
                // "com.a" searches ";com.a;" and matches, while "om.a" searches ";om.a;" and does
                // not.
                if ((";" + filterApps).contains(";" + cn.getPackageName() + ";")) {
                    apps.add(appInfo);
                }
            }
            // Matches are collected first and removed after the loop, so the list is not modified
            // mid-iteration.
            allApps.removeAll(apps);
            apps.clear();
        }

        // 去掉已隐藏的项和私密文件夹中的项
        if (requestCode == 51) {
            String hiddenApps = PrefsUtil.getHiddenApps(this);
            String privateFolderApps = PrefsUtil.getPrivateFolderApps(this);
            // Hidden apps match by package and private-folder apps by full flattened component
            // name. Matching components leave selectedApps, so they are not returned.
            if (selectedApps != null && (!hiddenApps.equals("") || !privateFolderApps.equals(""))) {
                ArrayList<ComponentName> apps = new ArrayList<>();
                for (ComponentName cn : selectedApps) {
                    if ((";" + hiddenApps).contains(";" + cn.getPackageName() + ";")
                            || (";" + privateFolderApps).contains(";" + cn.flattenToString() + ";")) {
                        apps.add(cn);
                    }
                }
                selectedApps.removeAll(apps);
                apps.clear();
            }
        }

        Collections.sort(allApps, new AppComparator(this, 2));
        AppListAdapter adapter = new AppListAdapter(this, 1);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        selectedPkg = null;
        // This assumes onCreate already set allApps; afterwards the field is null.
        allApps.clear();
        allApps = null;
        defaultIcon = null;
        hideSystemCheckBox = null;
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
        // The analytics agent's pause here pairs with its resume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The view's tag must be an AppInfo and the view must hold the row checkbox. If selectedPkg
     * and selectedApps are both null, nothing is recorded but the box is still checked.
     */
    public void ItemClick(View view) {
        AppInfo item = (AppInfo) view.getTag();
        CheckBox cb = (CheckBox) view.findViewById(R.id.h_lv_caidan_checkbox);
        String stringComponent = item.componentName.getPackageName();
        boolean isInList = false;

        if (selectedPkg != null) {
            isInList = selectedPackages.contains(item.componentName.getPackageName());
        } else if (selectedApps != null) {
            isInList = selectedApps.contains(item.componentName);
        }

        if (isInList) {
            if (selectedPkg != null) {
                selectedPackages.remove(stringComponent);
            } else if (selectedApps != null) {
                selectedApps.remove(item.componentName);
            }

            cb.setChecked(false);
        } else {
            if (selectedPkg != null) {
                selectedPackages.add(stringComponent);
            } else if (selectedApps != null) {
                // For request 51 the cap is 9. With 9 already selected, a tenth tap shows a toast
                // and returns before the box is checked.
                if (selectedApps.size() >= 9 && requestCode == 51) {
                    Toast.makeText(this, R.string.tips_max_app_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedApps.add(item.componentName);
            }

            cb.setChecked(true);
        }
    }

    /**
     * The request code is sent both as an extra and as the result code. A null list leaves
     * selectedApps null, so returnSelectedApps reports RESULT_CANCELED.
     */
    public static void startPicker(Activity context, ArrayList<ComponentName> list,
                                   String activityTitle, int requestCode) {
        Intent i = new Intent(context, ChoseAppsActivity.class);
        i.putParcelableArrayListExtra("bound_selected_apps", list);
        i.putExtra("bound_request_code", requestCode);
        i.putExtra("bound_activity_title", activityTitle);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Opens the picker with the given selected apps; packages listed in filter,
     * each followed by ";", are not shown.
     */
    public static void startFilteredPicker(Activity context, ArrayList<ComponentName> list,
                                           String filter, String activityTitle, int requestCode) {
        // Failing here with a null list means selectedApps is never null in the picker, so the
        // result is always RESULT_OK.
        if (list == null) {
            throw new NullPointerException(
                    "the param list cannot be null,you can make it a new ArrayList<ComponentName>() ");
        }
        Intent i = new Intent(context, ChoseAppsActivity.class);
        i.putParcelableArrayListExtra("bound_selected_apps", list);
        i.putExtra("bound_filter_apps", filter);
        i.putExtra("bound_request_code", requestCode);
        i.putExtra("bound_activity_title", activityTitle);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * 返回所选的应用
     */
    public final void returnSelectedApps() {
        // Components [a/.X, b/.Y] give "a/.X;b/.Y;" under "intent_key_apps", and null entries are
        // skipped. An empty selection still returns RESULT_OK with "". The result is only set; the
        // activity is not finished here.
        if (selectedApps == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {

            StringBuffer buffer = new StringBuffer();
            if (selectedApps != null) {
                for (ComponentName componentName : selectedApps) {
                    if (null == componentName) {
                        continue;
                    }
                    buffer.append(componentName.flattenToString());
                    buffer.append(";");
                }
            }
            // This local shadows the selectedApps field for the rest of the block.
            String selectedApps = buffer.toString();

            Intent returnedIntent = new Intent();
            returnedIntent.putExtra("intent_key_apps", selectedApps);
            setResult(Activity.RESULT_OK, returnedIntent);
        }
    }
}

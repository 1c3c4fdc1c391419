/*
 * Places app icons on a heart outline for a free-style widget, as a ShapeView.ShapeTemplate. The
 * constructor takes a copy of the launcher's app list, or builds one from the package manager when
 * that list is empty. The setters store the widget id, mode, slot data, label flag and slot count,
 * which getItem and getPointPosition then read, so they need to be set before views are built.
 * getItem turns each slot position into an app icon or an empty placeholder. All of those views
 * share one click listener, and the icon views also share one touch listener.
 */
package com.calleren.customwidget.freestyle.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;

import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.appselect.AppsSelectActivity;

import app.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeartShapeTemplate implements ShapeView.ShapeTemplate {
    public Context context;
    public int screenWidth;
    /**
     * Number of slots; getPointPosition uses the 12-point outline when this is below 13, and the
     * 14-point one otherwise.
     */
    public int count;
    private int widgetId;
    private boolean appNameVisible;
    private List<AppInfo> appInfoList;
    /**
     * Slot assignments, each entry holding a position and a ComponentName; getItem finds a slot's
     * app by matching that position.
     */
    private List<FreeStyleAppInfo> list;
    /**
     * Only values 0 and 1 have cases: they select the item size, the icon layout and what a tap
     * does.
     */
    private int modle;
    // Grid cells of the heart outline: 14 points for larger counts, 12 points otherwise
    private int[][][] data = new int[][][]{
            new int[][]{{6, 2}, {8, 1}, {10, 0}, {12, 1}, {12, 4}, {10, 6}, {8, 8}, {6, 10}, {4, 8}, {2, 6}, {0, 4}, {0, 1}, {2, 0}, {4, 1}},
            new int[][]{{6, 3}, {8, 1}, {11, 2}, {12, 4}, {11, 6}, {9, 8}, {6, 10}, {3, 8}, {1, 6}, {0, 4}, {1, 2}, {4, 1}}};
    /**
     * A single instance is attached to every icon view, so its isEnableDown flag is shared by all
     * icons of this template.
     */
    private View.OnTouchListener touchListener = new HeartShapeTemplate.MyTouchListener();
    /**
     * Clicks from icons and placeholders end up here; v.getId() is the slot position that getItem
     * set.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            int vid = v.getId();
            Context context;
            int widgetId;
            List list;
            int count;
            String action;
            switch (HeartShapeTemplate.this.modle) {
                case 0:
                    context = HeartShapeTemplate.this.context;
                    widgetId = HeartShapeTemplate.this.widgetId;
                    list = HeartShapeTemplate.this.list;
                    count = HeartShapeTemplate.this.count;
                    action = "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
                    // Mode 0 opens the app picker for the tapped slot, passing the current slot
                    // list and count with the setting-change action.
                    AppsSelectActivity.launchForWidget(context, widgetId, vid, action, (ArrayList) list, count);
                    break;
                case 1:
                    // Only icon views from createAppIcon carry a ComponentName tag, so a
                    // placeholder gives null and goes to the picker instead.
                    ComponentName cn = (ComponentName) v.getTag();
                    if (cn != null) {
                        Intent intent = new Intent();
                        // NEW_TASK is required when startActivity is called from a non-Activity
                        // context, and it starts the app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setComponent(cn);
                        context = HeartShapeTemplate.this.context;
                        context.startActivity(intent);
                    } else {
                        context = HeartShapeTemplate.this.context;
                        widgetId = HeartShapeTemplate.this.widgetId;
                        list = HeartShapeTemplate.this.list;
                        count = HeartShapeTemplate.this.count;
                        action = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
                        AppsSelectActivity.launchForWidget(context, widgetId, vid, action, (ArrayList) list, count);
                    }
            }

        }
    };

    public HeartShapeTemplate(Context context) {
        this.appNameVisible = false;
        this.list=new ArrayList<>();
        this.modle = 0;
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        AppContextHolder contextHolder = AppContextHolder.getInstance(context);
        LauncherModel model = contextHolder.model;
        // The shallow ArrayList clone lets createAppInfoList append entries without changing the
        // model's own list; the AppInfo objects are still shared with it.
        this.appInfoList = (ArrayList<AppInfo>) ((ArrayList) model.mDataModel.data).clone();
        if (this.appInfoList.size() == 0) {
            this.createAppInfoList(model, context);
        }

    }

    public int getCode() {
        return 102;
    }

    public int getGradeCount() {
        return 1;
    }

    public int getItemCount() {
        return this.count;
    }

    public int getMinItemCount() {
        // Minimum and maximum match the lengths of the two outlines in data: 12 and 14 points.
        return 12;
    }

    public int getMaxItemCount() {
        return 14;
    }

    public View getItem(int position) {
        Iterator iterator;
        iterator = this.list.iterator();
        FreeStyleAppInfo freeStyleAppInfo;
        View view = null;
        ViewGroup.LayoutParams lp = null;
        View v;
        int itemDefSize = 0;
        switch (this.modle) {
            case 0:
                // The slot size comes from a dimension resource chosen by mode, and stays 0 for
                // any other mode.
                itemDefSize = this.context.getResources().getDimensionPixelSize(2131166107);
                break;
            case 1:
                itemDefSize = this.context.getResources().getDimensionPixelSize(2131165321);
        }
        // Scans the slot list for an entry at this position and stops at the first match; if none
        // matches, the slot is shown empty.
        do {
            if (!iterator.hasNext()) {
                // Empty slot: a placeholder inflated at a square itemDefSize by itemDefSize.
                v=View.inflate(this.context, 2131558669, null);
                lp=new ViewGroup.LayoutParams(itemDefSize, itemDefSize);
                break;
            }
            freeStyleAppInfo = (FreeStyleAppInfo) iterator.next();
            if (freeStyleAppInfo.getPosition() == position) {
                v = this.createAppIcon(freeStyleAppInfo.getComponentName());
                if (v == null) {
                    // Returns null when the slot's component is not among the known apps, for
                    // instance an app that was uninstalled.
                    return view;
                }
                // -2 is WRAP_CONTENT, so the height can grow to fit the optional label under the
                // icon.
                lp = new ViewGroup.LayoutParams(itemDefSize, -2);
                break;
            }
        } while (true);

        v.setLayoutParams(lp);
        v.setOnClickListener(this.listener);
        // The id carries the slot position to the click listener, which passes it to the picker as
        // the slot to change.
        v.setId(position);
        return v;
    }

    /**
     * Maps a grid cell to pixels, taking columns as fourteenths and rows as twelfths of the screen
     * width. Example: width 1080 with the 12-point outline, index 0 is cell {6,3}, so x =
     * 7*1080/14 = 540 and y = 4*1080/12 = 360.
     */
    public ShapeView.PointPosition getPointPosition(int index, View view) {
        int x = 0;
        int y;
        if (this.count < 13) {
            // An index past the end of the chosen outline gets (0,0) instead of reading outside
            // the array.
            if (index >= 12) {
                y = 0;
            } else {
                x = (this.data[1][index][0] + 1) * this.screenWidth / 14;
                y = (this.data[1][index][1] + 1) * this.screenWidth / 12;
            }
        } else if (index >= 14) {
            y = 0;
        } else {
            x = (this.data[0][index][0] + 1) * this.screenWidth / 14;
            y = (this.data[0][index][1] + 1) * this.screenWidth / 12;
        }
        ShapeView.PointPosition pos = new ShapeView.PointPosition(x, y);
        return pos;
    }

    public void setWidgetId(int id) {
        this.widgetId = id;
    }

    public void setModle(int modle) {
        this.modle = modle;
    }

    public void setData(List<FreeStyleAppInfo> data) {
        this.list = data;
    }

    public void setAppNameVisible(boolean visible) {
        this.appNameVisible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Finds the app by a linear search on ComponentName equality, then inflates the icon layout
     * for the current mode.
     */
    private View createAppIcon(ComponentName cn) {
        AppInfo info = null;
        Iterator iterator = this.appInfoList.iterator();

        while (iterator.hasNext()) {
            AppInfo entry = (AppInfo) iterator.next();
            if (entry.componentName.equals(cn)) {
                info = entry;
                break;
            }
        }

        if (info == null) {
            return null;
        } else {
            View view = null;
            switch (this.modle) {
                case 0:
                    view = View.inflate(this.context, 2131558672, null);
                    break;
                case 1:
                    view = View.inflate(this.context, 2131558673, null);
            }

            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            TextView labelView = (TextView) view.findViewById(R.id.title);
            iconView.setImageBitmap(info.iconBitmap);
            view.setOnTouchListener(this.touchListener);
            if (this.appNameVisible) {
                labelView.setText(info.title);
            } else {
                labelView.setVisibility(View.GONE);
            }

            // This tag lets the click listener launch the app in mode 1.
            view.setTag(cn);
            return view;
        }
    }

    /**
     * Fallback source of apps: every activity in the launcher category, minus the guest-hidden
     * ones when guest mode is on.
     */
    private void createAppInfoList(LauncherModel model, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        if (apps != null && !apps.isEmpty()) {
            String hiddenApps = null;
            if (Launcher.guestModeEnabled) {
                hiddenApps = PrefsUtil.getGuestHiddenApps(context);
            }

            for (int i = 0; i < apps.size(); ++i) {
                ResolveInfo resolveInfo = (ResolveInfo) apps.get(i);
                ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                String flat = cn.flattenToString();
                // The hidden list is matched as ';'-separated entries by putting ';' on both sides
                // of the name. Example: hiddenApps "a/.B;c/.D;" becomes ";a/.B;c/.D;", which
                // contains ";c/.D;". An entry without a trailing ';' is not matched.
                if (hiddenApps == null || !(";" + hiddenApps).contains(";" + flat + ";")) {
                    AppInfo app = new AppInfo(resolveInfo, model.mIconCache);
                    this.appInfoList.add(app);
                }
            }
        }

    }

    /**
     * Shrinks an icon on press and restores it on release. A 100 ms delay stops a new press from
     * starting the shrink again while the restore is still running.
     */
    private class MyTouchListener implements View.OnTouchListener {
        private boolean isEnableDown;

        private MyTouchListener() {
            this.isEnableDown = true;
        }

        public boolean onTouch(View v, MotionEvent event) {
            View mIvIcon = v.findViewById(R.id.icon);
            if (mIvIcon != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && this.isEnableDown) {
                    // fillAfter keeps the icon at its shrunken size until the revert animation
                    // runs.
                    Animation shrinkAnim = AnimationUtils.loadAnimation(HeartShapeTemplate.this.context, R.anim.anim_004a);
                    shrinkAnim.setFillAfter(true);
                    mIvIcon.startAnimation(shrinkAnim);
                    this.isEnableDown = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Animation revertAnim = AnimationUtils.loadAnimation(HeartShapeTemplate.this.context, R.anim.anim_004b);
                    revertAnim.setFillAfter(true);
                    Runnable r = new Runnable() {
                        public void run() {
                            HeartShapeTemplate.MyTouchListener.this.isEnableDown = true;
                        }
                    };
                    mIvIcon.startAnimation(revertAnim);
                    ((Activity) HeartShapeTemplate.this.context).getWindow().getDecorView().getHandler().removeCallbacks(r);
                    ((Activity) HeartShapeTemplate.this.context).getWindow().getDecorView().getHandler().postDelayed(r, 100L);
                }
            }

            // Returning false leaves the event unconsumed, so the click listener still gets the
            // tap.
            return false;
        }
    }
}

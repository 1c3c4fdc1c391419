/*
 * Arranges app icons evenly around a circle for a free-style widget, implementing
 * ShapeView.ShapeTemplate. It starts from a copy of the launcher's app list, or queries the
 * package manager for launcher activities if that list is empty. The caller stores the widget id,
 * mode, slot data, label flag and count through the setters. getItem and getPointPosition then
 * build one view per slot and place it on the circle. Taps go through one shared click listener
 * and presses through one shared touch listener, both of which read the mode.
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

public class RingShapeTemplate implements ShapeView.ShapeTemplate {
    private Context context;
    private int screenWidth;
    /**
     * Number of slots; it sets the angular step, so it must be non-zero before getPointPosition is
     * called.
     */
    private int count;
    private int widgetId;
    private boolean appNameVisible;
    private List<AppInfo> appInfoList;
    private List<FreeStyleAppInfo> list;
    /**
     * 0 or 1: picks the item dimension, the icon layout and the tap behaviour; other values match
     * no case.
     */
    private int modle;
    /**
     * A single touch listener shared by all icon views, so a press on one icon blocks the shrink
     * on the others until the re-enable fires.
     */
    private View.OnTouchListener touchListener = new RingShapeTemplate.MyTouchListener();
    /**
     * Handles taps on both icons and placeholders; the view id holds the slot position set in
     * getItem.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            int vid = v.getId();
            Context context;
            int widgetId;
            List list;
            int count;
            String action;
            switch (RingShapeTemplate.this.modle) {
                case 0:
                    context = RingShapeTemplate.this.context;
                    widgetId = RingShapeTemplate.this.widgetId;
                    list = RingShapeTemplate.this.list;
                    count = RingShapeTemplate.this.count;
                    action = "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
                    // In mode 0 every tap opens the picker with the setting-change action, so the
                    // slot can be reassigned.
                    AppsSelectActivity.launchForWidget(context, widgetId, vid, action, (ArrayList) list, count);
                    break;
                case 1:
                    // Placeholders have no tag, so in mode 1 an empty slot opens the picker with
                    // the widget-change action rather than launching anything.
                    ComponentName cn = (ComponentName) v.getTag();
                    if (cn != null) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setComponent(cn);

                            try {
                                // Any exception from the launch, for example
                                // ActivityNotFoundException, is discarded and the tap has no
                                // visible effect.
                                RingShapeTemplate.this.context.startActivity(intent);
                            } catch (Exception ingnored) {}

                    } else {
                        context = RingShapeTemplate.this.context;
                        widgetId = RingShapeTemplate.this.widgetId;
                        list = RingShapeTemplate.this.list;
                        count = RingShapeTemplate.this.count;
                        action = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
                        AppsSelectActivity.launchForWidget(context, widgetId, vid, action, (ArrayList) list, count);
                    }
            }

        }
    };
    public RingShapeTemplate(Context context) {
        this.appNameVisible = false;
        this.list = new ArrayList<>();
        this.modle = 0;
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        AppContextHolder contextHolder = AppContextHolder.getInstance(context);
        LauncherModel model = contextHolder.model;
        // Cloning gives this template its own list, so the appends in createAppInfoList do not
        // alter the model's data.
        this.appInfoList = (ArrayList<AppInfo>) model.mDataModel.data.clone();
        if (this.appInfoList.size() == 0) {
            this.createAppInfoList(model, context);
        }

    }

    public int getCode() {
        return 101;
    }

    public int getGradeCount() {
        return 14;
    }

    public int getItemCount() {
        return this.count;
    }

    public int getMinItemCount() {
        // Slots are allowed from 6 to 20 around the ring.
        return 6;
    }

    public int getMaxItemCount() {
        return 20;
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
                itemDefSize = this.context.getResources().getDimensionPixelSize(2131166107);
                break;
            case 1:
                itemDefSize = this.context.getResources().getDimensionPixelSize(2131165321);
        }
        // Takes the first slot entry whose position matches; if there is none, the loop ends on a
        // square placeholder of the slot size.
        do {
            if (!iterator.hasNext()) {
                v=View.inflate(this.context, 2131558669, null);
                lp=new ViewGroup.LayoutParams(itemDefSize, itemDefSize);
                break;
            }
            freeStyleAppInfo = (FreeStyleAppInfo) iterator.next();
            if (freeStyleAppInfo.getPosition() == position) {
                v = this.createAppIcon(freeStyleAppInfo.getComponentName());
                if (v == null) {
                    // Returns null when the slot names a component not in appInfoList.
                    return view;
                }
                // The width is fixed to the slot size and the height wraps the content (-2),
                // leaving room for the label.
                lp = new ViewGroup.LayoutParams(itemDefSize, -2);
                break;
            }
        } while (true);

        v.setLayoutParams(lp);
        v.setOnClickListener(this.listener);
        v.setId(position);
        return v;
    }

    /**
     * Places slot index on a circle whose centre is half the screen width on both axes and whose
     * radius is width/2.5, starting at the top and going clockwise.
     */
    public ShapeView.PointPosition getPointPosition(int index, View view) {
        int outR = this.screenWidth / 2;
        float mDensity = this.context.getResources().getDisplayMetrics().density;
        int inR = (int) ((float) this.screenWidth / 2.5F);

        // Integer division, so when 360 is not a multiple of count the slots do not cover the
        // whole circle. Example: count 7 gives 51 degrees, and the last slot sits at 306. A count
        // of 0 throws ArithmeticException.
        int angle = 360 / this.getItemCount();
        // degrees to radians
        double radians = (double) (index * angle - 90) * 0.017453292519943295;
        // Example: width 1080 and count 6 give inR 432 and centre 540. Index 0 is at -90 degrees,
        // giving (540,108). Index 1 is at -30 degrees, giving about (914,324).
        int x = (int) ((double) inR * Math.cos(radians) + outR);
        int y = (int) ((double) inR * Math.sin(radians) + outR);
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
     * Returns null when no known app has this ComponentName; otherwise inflates the layout for the
     * mode and fills in the icon and optional label.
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

            // The ComponentName tag is what mode 1 uses to launch the app.
            view.setTag(cn);
            return view;
        }
    }

    /**
     * Builds the app list from launcher activities when the model has none yet.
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
                // When guest mode is off, hiddenApps stays null and every activity is added.
                // Otherwise, an entry is skipped only if ";"+name+";" appears in ";"+hiddenApps.
                if (hiddenApps == null || !(";" + hiddenApps).contains(";" + flat + ";")) {
                    AppInfo app = new AppInfo(resolveInfo, model.mIconCache);
                    this.appInfoList.add(app);
                }
            }
        }

    }

    /**
     * Press feedback for icon views: shrink on down, restore on up or cancel. Further downs are
     * ignored until 100 ms after the release.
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
                    Animation shrinkAnim = AnimationUtils.loadAnimation(RingShapeTemplate.this.context, R.anim.anim_004a);
                    shrinkAnim.setFillAfter(true);
                    mIvIcon.startAnimation(shrinkAnim);
                    this.isEnableDown = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Animation revertAnim = AnimationUtils.loadAnimation(RingShapeTemplate.this.context, R.anim.anim_004b);
                    revertAnim.setFillAfter(true);
                    Runnable r = new Runnable() {
                        public void run() {
                            RingShapeTemplate.MyTouchListener.this.isEnableDown = true;
                        }
                    };
                    mIvIcon.startAnimation(revertAnim);
                    ((Activity) RingShapeTemplate.this.context).getWindow().getDecorView().getHandler().removeCallbacks(r);
                    ((Activity) RingShapeTemplate.this.context).getWindow().getDecorView().getHandler().postDelayed(r, 100L);
                }
            }

            // The touch is not consumed, so the click listener still fires.
            return false;
        }
    }
}

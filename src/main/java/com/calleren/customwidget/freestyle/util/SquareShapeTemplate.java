/*
 * Builds the four slot views of the free style square and places their centres on a 2x2 grid.
 * ShapeView calls getItemCount, then getItem for each slot, then getPointPosition during layout.
 * So setData, setModle, setAppNameVisible and setCount must be called before the view rebuilds.
 * Each slot is matched by position to a FreeStyleAppInfo and then to an app in a snapshot of the
 * launcher's app list. A click either launches the app or opens AppsSelectActivity with the widget
 * id, the slot and the current list.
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

import app.prefs.PrefsUtil;

import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.appselect.AppsSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Four app slots in a 2x2 square. In modle 0 every slot opens the app picker; in modle 1 a filled
 * slot launches its app and an empty slot opens the picker.
 */
public class SquareShapeTemplate implements ShapeView.ShapeTemplate {
    /**
     * Snapshot of the launcher's apps taken in the constructor; slots are looked up here, so apps
     * added to the model later are not found until a new template is made.
     */
    private List<AppInfo> appInfoList;
    private int modle;
    private boolean appNameVisible;
    public Context context;
    /**
     * Slot count reported by getItemCount; it stays 0, giving no slots, until setCount is called.
     */
    public int count;
    private List<FreeStyleAppInfo> list;
    private int widgetId;

    public SquareShapeTemplate(Context context) {
        appNameVisible = false;
        list = new ArrayList<FreeStyleAppInfo>();
        modle = 0;
        this.context = context;
        LauncherModel launcherModel = AppContextHolder.getInstance(context).model;
        // The clone keeps later model changes out of this list; the cast needs the model's data to
        // be an ArrayList.
        appInfoList = (ArrayList<AppInfo>) launcherModel.mDataModel.data.clone();
        // An empty model has no apps yet, so the list is filled from the package manager instead.
        if (appInfoList.size() == 0) {
            createAppInfoList(launcherModel, context);
        }
    }

    /**
     * One listener is shared by every slot, so isEnableDown gates the zoom-in across all of them.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private boolean isEnableDown = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View iconView = v.findViewById(R.id.icon);
            if (iconView != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isEnableDown) {
                    Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.anim_004a);
                    zoomIn.setFillAfter(true);
                    iconView.startAnimation(zoomIn);
                    isEnableDown = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Animation zoomOut = AnimationUtils.loadAnimation(context, R.anim.anim_004b);
                    zoomOut.setFillAfter(true);
                    // Re-arms the zoom-in 100 ms after release; posting through the decor view's
                    // handler needs context to be an Activity.
                    Runnable enable = new Runnable() {
                        @Override
                        public void run() {
                            isEnableDown = true;
                        }
                    };
                    iconView.startAnimation(zoomOut);
                    ((Activity) context).getWindow().getDecorView().getHandler().postDelayed(enable, 100);
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    };

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only app icons carry a ComponentName tag, so empty placeholders give null here; the
            // view id is the slot position set in getItem.
            ComponentName componentName = (ComponentName) v.getTag();
            if (modle == 1 && componentName != null) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(componentName);
                context.startActivity(intent);
                return;
            }
            String action = modle == 0 ? "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE"
                    : "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
            // The cast needs the list passed to setData to be an ArrayList.
            AppsSelectActivity.launchForWidget(context, widgetId, id, action,
                    (ArrayList<FreeStyleAppInfo>) list, count);
        }
    };

    private void createAppInfoList(LauncherModel launcherModel, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps == null) {
            return;
        }
        String hidden = Launcher.guestModeEnabled ? PrefsUtil.getGuestHiddenApps(context) : null;
        for (ResolveInfo app : apps) {
            String flattened = new ComponentName(app.activityInfo.applicationInfo.packageName,
                    app.activityInfo.name).flattenToString();
            // Hidden apps form one ';'-separated string; the added leading ';' lets the first
            // entry match, and each entry must end in ';'. Example: hidden "a/.A;b/.B;" becomes
            // ";a/.A;b/.B;", which contains ";b/.B;".
            if (hidden == null || !(";" + hidden).contains(";" + flattened + ";")) {
                appInfoList.add(new AppInfo(app, launcherModel.mIconCache));
            }
        }
    }

    private View createAppIcon(ComponentName componentName) {
        AppInfo appInfo = null;
        for (AppInfo info : appInfoList) {
            if (info.componentName.equals(componentName)) {
                appInfo = info;
                break;
            }
        }
        // The slot's app is not in the snapshot, so getItem returns null and ShapeView leaves that
        // slot out.
        if (appInfo == null) {
            return null;
        }
        // The layout here, like the icon size in getItem, is picked by modle.
        View iconView = View.inflate(context, modle == 0 ? 2131558672 : 2131558673, null);
        ImageView icon = (ImageView) iconView.findViewById(R.id.icon);
        TextView title = (TextView) iconView.findViewById(R.id.title);
        icon.setImageBitmap(appInfo.iconBitmap);
        iconView.setOnTouchListener(touchListener);
        if (appNameVisible) {
            title.setText(appInfo.title);
        } else {
            title.setVisibility(View.GONE);
        }
        iconView.setTag(componentName);
        return iconView;
    }

    @Override
    public View getItem(int position) {
        int size = context.getResources().getDimensionPixelSize(modle == 0 ? 2131166107 : 2131165321);
        View contentView = null;
        ViewGroup.LayoutParams layoutParams = null;
        for (FreeStyleAppInfo appInfo : list) {
            // The first entry at this position wins; filled slots get a wrap-content height so the
            // optional title fits.
            if (appInfo.getPosition() == position) {
                contentView = createAppIcon(appInfo.getComponentName());
                if (contentView == null) {
                    return null;
                }
                layoutParams = new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            }
        }
        // With no app for this slot, an empty square placeholder at the slot size is used;
        // clicking it opens the picker.
        if (contentView == null) {
            contentView = View.inflate(context, 2131558669, null);
            layoutParams = new ViewGroup.LayoutParams(size, size);
        }
        contentView.setLayoutParams(layoutParams);
        contentView.setOnClickListener(listener);
        // The id carries the slot position to the click listener.
        contentView.setId(position);
        return contentView;
    }

    /** Slot 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    @Override
    public ShapeView.PointPosition getPointPosition(int index, View parent) {
        // Centres sit at the quarter points of the parent. Example: with a 400x400 parent, index 3
        // gives column 1, row 1 and centre (300, 300), and index 0 gives (100, 100); ShapeView
        // rescales these, so only their relative spacing matters.
        int column = index % 2;
        int row = index / 2;
        return new ShapeView.PointPosition((2 * column + 1) * parent.getWidth() / 4,
                (2 * row + 1) * parent.getHeight() / 4);
    }

    @Override
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public int getGradeCount() {
        return 1;
    }

    @Override
    public int getMinItemCount() {
        return 4;
    }

    @Override
    public int getMaxItemCount() {
        return 4;
    }

    @Override
    public int getItemCount() {
        // Returns the count given to setCount, not the fixed 4 of the min and max counts.
        return count;
    }

    @Override
    public void setData(List<FreeStyleAppInfo> list) {
        this.list = list;
    }

    @Override
    public void setAppNameVisible(boolean visible) {
        appNameVisible = visible;
    }

    @Override
    public void setModle(int modle) {
        this.modle = modle;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCode() {
        return 103;
    }
}

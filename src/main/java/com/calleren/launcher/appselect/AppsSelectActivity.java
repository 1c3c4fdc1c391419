/*
 * Hosts a paged app picker (SimpleAllAppsView) and starts it in one of two modes read from the
 * launching intent. The default mode takes already picked components and a selection type from
 * extras. The widget mode, started through launchForWidget, reads the widget's stored app list
 * back from FreeStyleSettingData, drops entries at or past the height limit and caps the selection
 * at that limit. In both modes the surviving components go into the view's selected set before
 * loadApps runs, so they show as checked and are placed first. Two buttons get
 * AppSelectClickListener instances that hold this activity.
 */
package com.calleren.launcher.appselect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.calleren.customwidget.freestyle.util.FreeStyleAppInfo;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.umeng.analytics.MobclickAgent;

import app.picker.AppSelectClickListener;

import java.util.ArrayList;
import java.util.List;

public class AppsSelectActivity extends AppCompatActivity {
    public static final String PARAM_APP_SELECT_TYPE = "appSelType";
    public static final String PARAM_APPDRAWER_FOLDER_ID = "appDrawerFolderId";
    public static final String PARAM_PICKED_APPS = "apps";
    /**
     * Used when the intent carries no start type, so a plain launch takes the all-apps branch of
     * onCreate.
     */
    public static final int START_TYPE_FROM_ALL_APPS = 0x0c9;
    public static final String INTENT_START_TYPE = "intent_start_type";
    public static final String INTENT_WIDGET_ID_KEY = "intent_widget_id";
    public static final String INTENT_WIDGET_BROADCAST_RECEIVER_ACTION = "intent_widget_broadcast_receiver_action";
    public static final String INTENT_WIDGET_ONCLICK_POSITION = "intent_widget_onclick_position";
    public static final String INTENT_WIDGET_SELECT_HIGHT_LIMIT = "intent_widget_select_hight_limit";
    public static final int START_TYPE_FROM_FREE_STYLE_WIDGET = 0x0ca;
    public int widgetId;
    /**
     * Only the all-apps branch reads a selection type, so in widget mode this stays -100 and
     * loadApps removes the selected apps from the main list and puts them in front.
     */
    public int selType = -100;
    public long appDrawerFolderId = -1;
    public SimpleAllAppsView allAppsView;
    // For "freestyle widget".
    public int clickPosition;
    public String broadcastAction;
    public int heightLimit;
    public ArrayList appInfos = null;
    // The infos whose position is over the height limit.
    public final ArrayList overLimitInfos = new ArrayList();
    public int startType;

    public AppsSelectActivity() {
    }

    /**
     * The app list does not travel in the intent. It is saved through FreeStyleSettingData under
     * widgetId before the activity starts, and onCreate reads it back with the same widgetId and
     * flag, so both calls must keep those arguments in step.
     */
    public static void launchForWidget(Context context, int widgetId, int position, String broadcastAction, ArrayList appInfos, int heightLimit) {
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra(INTENT_START_TYPE, START_TYPE_FROM_FREE_STYLE_WIDGET);
        intent.putExtra(INTENT_WIDGET_ID_KEY, widgetId);
        intent.putExtra(INTENT_WIDGET_BROADCAST_RECEIVER_ACTION, broadcastAction);
        intent.putExtra(INTENT_WIDGET_ONCLICK_POSITION, position);
        intent.putExtra(INTENT_WIDGET_SELECT_HIGHT_LIMIT, heightLimit);
        FreeStyleSettingData.setFreeStyleAppinfoList(context, widgetId, appInfos, true);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(2131558518);
        allAppsView = (SimpleAllAppsView) findViewById(2131361971);
        final Intent intent = getIntent();
        startType = intent.getIntExtra(INTENT_START_TYPE, START_TYPE_FROM_ALL_APPS);
        switch (startType) {
            case START_TYPE_FROM_ALL_APPS:
                // Entries are cast to ComponentName, so callers must put a ComponentName list
                // under PARAM_PICKED_APPS; a missing extra leaves the selection empty.
                final List selectedComponents = intent.getParcelableArrayListExtra(PARAM_PICKED_APPS);
                selType = intent.getIntExtra(PARAM_APP_SELECT_TYPE, -100);
                appDrawerFolderId = intent.getLongExtra(PARAM_APPDRAWER_FOLDER_ID, -1);
                if (selectedComponents != null) {
                    for (int i = 0; i < selectedComponents.size(); i++) {
                        allAppsView.selectedComponents.add((ComponentName) selectedComponents.get(i));
                    }
                }
                allAppsView.loadApps(selType);
                break;
            case START_TYPE_FROM_FREE_STYLE_WIDGET:
                widgetId = intent.getIntExtra(INTENT_WIDGET_ID_KEY, -1);
                clickPosition = intent.getIntExtra(INTENT_WIDGET_ONCLICK_POSITION, 0);
                broadcastAction = intent.getStringExtra(INTENT_WIDGET_BROADCAST_RECEIVER_ACTION);
                appInfos = FreeStyleSettingData.getFreeStyleAppinfoList(this, widgetId, true);
                if (appInfos != null) {
                    heightLimit = intent.getIntExtra(INTENT_WIDGET_SELECT_HIGHT_LIMIT, 1000);
                    // The height limit doubles as the selection cap, so at most that many apps can
                    // be checked; 1000 applies when the extra is absent.
                    allAppsView.maxSelectable = heightLimit;
                    final ArrayList overLimitInfos = this.overLimitInfos;
                    overLimitInfos.clear();
                    for (FreeStyleAppInfo info : (ArrayList<FreeStyleAppInfo>) appInfos) {
                        // Positions count from zero: with heightLimit 4, positions 0 to 3 stay,
                        // and 4 and 5 go to overLimitInfos.
                        if (info.getPosition() > heightLimit - 1) {
                            overLimitInfos.add(info);
                        }
                    }
                    // Removal happens in a second loop because removing from appInfos while
                    // iterating it above would make that iterator fail.
                    for (FreeStyleAppInfo info : (ArrayList<FreeStyleAppInfo>) overLimitInfos) {
                        appInfos.remove(info);
                    }
                    for (FreeStyleAppInfo info : (ArrayList<FreeStyleAppInfo>) appInfos) {
                        allAppsView.selectedComponents.add(info.getComponentName());
                    }
                }
                // Runs even when no stored list was found, and the picker then starts with nothing
                // checked.
                allAppsView.loadApps(selType);
                break;
        }

        final Window window = getWindow();
        window.setBackgroundDrawable(null);
        // The window background is cleared and the decor view painted with alpha 0, so whatever
        // lies behind the activity shows outside its own layout.
        window.getDecorView().setBackgroundColor(0x00000000);
        ((Button) findViewById(2131362052)).setOnClickListener(new AppSelectClickListener(this, 0));
        ((Button) findViewById(2131362049)).setOnClickListener(new AppSelectClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

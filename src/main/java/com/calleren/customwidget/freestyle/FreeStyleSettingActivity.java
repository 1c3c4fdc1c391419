/*
 * Edits the layout of one freestyle widget and previews it live in a ShapeView. onCreate reads the
 * widget id, registers a receiver for setting-change broadcasts and calls init. init picks the
 * shape template, trying the saved pattern first and then the style extra, and restores saved
 * values into the seek bars and switch. Only then does it attach their listeners, which update the
 * template or the container size and redraw the preview. OK calls save and then either returns
 * RESULT_OK in create mode or broadcasts a change to the launcher; both buttons finish the
 * activity.
 */
package com.calleren.customwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calleren.customwidget.freestyle.util.FreeStyleAppInfo;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.customwidget.freestyle.util.HeartShapeTemplate;
import com.calleren.customwidget.freestyle.util.ShapeTemplateFactory;
import com.calleren.customwidget.freestyle.util.ShapeView;
import com.calleren.customwidget.freestyle.util.SquareShapeTemplate;
import com.calleren.customwidget.freestyle.util.StarShapeTemplate;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import util.DensityUtil;

public class FreeStyleSettingActivity extends AppCompatActivity {


    private ShapeView mShapeView;
    /**
     * Preview radius scale, equal to the size percentage divided by 100, so 0.30 to 1.00 over the
     * size bar's range.
     */
    private float Scale;
    /**
     * Holds 65% of the display width (and the next field 65% of its height) in pixels;
     * setColumnSize and setRowSize split these into quarters and fifths.
     */
    private int screenWidth;
    private int screenHeight;
    private View widget;
    private SeekBar columnSize;
    private SeekBar rowSize;
    private ShapeView.ShapeTemplate mShapeTemplate;
    private boolean isShowAppName;
    private SeekBar appAmount;
    private SeekBar widgetSize;
    private ArrayList<FreeStyleAppInfo> list;
    private View appAmountContainer;
    private int widgetId;
    private Switch mToggleButton;
    /**
     * True when started from startActivityByCreate. It decides whether OK returns a result or
     * broadcasts a change, and whether a heart template defaults to its maximum count.
     */
    private boolean isCreate;
    private CompoundButton.OnCheckedChangeListener checkChangeListner = new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            isShowAppName = z;
            mShapeTemplate.setAppNameVisible(isShowAppName);
            mShapeView.onDataChange();
            mShapeView.invalidate();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar
            .OnSeekBarChangeListener() {
        // init sets every bar's starting value before attaching this listener, so restoring saved
        // values does not run it.
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            int id = seekBar.getId();
            switch(id){
                case R.id.appCount:
                    // Each grade adds a fixed step of (max − min) / grades apps, rounded down. For
                    // example, min 4, max 12 and 4 grades give a step of 2, so progress 3 sets 10
                    // apps. A step of 0 keeps the count at the minimum.
                    int i2 = (mShapeTemplate.getMaxItemCount() - mShapeTemplate.getMinItemCount()) / mShapeTemplate
                            .getGradeCount();
                    mShapeTemplate.setCount(mShapeTemplate.getMinItemCount() + i * i2);
                    mShapeView.onDataChange();
                    break;
                case R.id.widgetSize:
                    // The size bar runs 0 to 70, so the scale runs 0.30 to 1.00; progress 50 gives
                    // 0.8.
                    Scale = (i + 30) / 100.0f;
                    resizeShapeView();
                    break;
                case R.id.columnSize:
                    // Column and row bars run 0 to 2 for 2 to 4 cells. These cases return early
                    // because setColumnSize and setRowSize already resize the preview and
                    // invalidate the container.
                    setColumnSize(i + 2);
                    return;
                case R.id.rowSize:
                    setRowSize(i + 2);
                    return;
                default:
                    return;
            }

            mShapeView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Serves both OK and Cancel. Only OK saves and reports the change, while both finish, so
     * Cancel leaves the result as cancelled.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok) {
                save();
                if (isCreate) {
                    // The select-style activity waits for this result under the widget id request
                    // code, then broadcasts the widget creation.
                    FreeStyleSettingActivity.this.setResult(RESULT_OK);
                } else {
                    final String updateAction = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
                    Intent infoChange = new Intent(updateAction);
                    infoChange.putExtra("intent_widget_id", widgetId);
                    infoChange.setPackage("com.calleren.launcher");
                    sendBroadcast(infoChange);
                }
            }
            finish();
        }
    };

    /**
     * Reloads the app list when a setting-change broadcast names this widget. The local widgetId
     * shadows the field, so the comparison names the field explicitly.
     */
    private BroadcastReceiver updateRecevicer = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            int widgetId = intent.getIntExtra("intent_widget_id", -1);
            if (TextUtils.equals(action, "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE") && widgetId == FreeStyleSettingActivity.this.widgetId) {
                list = FreeStyleSettingData.getFreeStyleAppinfoList(FreeStyleSettingActivity.this, widgetId, true);
                mShapeTemplate.setData(list);
                mShapeView.onDataChange();
                mShapeView.invalidate();
            }
        }
    };

    private void init() {
        //优先使用已保存的样式
        if (FreeStyleSettingData.hasFreeStyleSwitchPattern(this, widgetId)) {
            // Saved codes 101 to 104 map to factory positions 0 to 3. Any other code leaves the
            // template null, so the style extra is used instead.
            switch (FreeStyleSettingData.getFreeStyleSwitchPattern(this, widgetId)) {
                case 101:
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 0);
                    break;
                case 102:
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 1);
                    break;
                case 103:
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 2);
                    break;
                case 104:
                    mShapeTemplate = ShapeTemplateFactory.decodePosition(this, 3);
                    break;
            }
        }
        if (mShapeTemplate == null) {
            mShapeTemplate = ShapeTemplateFactory.decodePosition(this, getIntent().getIntExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, -1));
        }
        // With no template from either source, init stops before wiring any view, leaving the
        // screen without listeners.
        if (mShapeTemplate == null) {
            return;
        }
        mShapeTemplate.setWidgetId(widgetId);

        list = FreeStyleSettingData.getFreeStyleAppinfoList(this, widgetId, false);
        mShapeView = (ShapeView) findViewById(R.id.shapeview);
        mToggleButton = (Switch) findViewById(R.id.toggle);
        appAmount = (SeekBar) findViewById(R.id.appCount);
        widgetSize = (SeekBar) findViewById(R.id.widgetSize);
        columnSize = (SeekBar) findViewById(R.id.columnSize);
        rowSize = (SeekBar) findViewById(R.id.rowSize);
        widget = findViewById(R.id.fl);
        appAmountContainer = findViewById(R.id.appCountContainer);
        // Star templates hide the app count control, so their count stays at whatever the restore
        // below sets.
        if(mShapeTemplate instanceof StarShapeTemplate){
            appAmountContainer.setVisibility(View.GONE);
        }
        View ok = findViewById(R.id.ok);
        View cancel = findViewById(R.id.cancel);
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        // Progress 0 to gradeCount maps to counts from min up to min + gradeCount × step in the
        // listener.
        appAmount.setMax(mShapeTemplate.getGradeCount());
        widgetSize.setMax(70);
        columnSize.setMax(2);
        rowSize.setMax(2);
        TextView appCountMin = findViewById(R.id.appCountMin);
        TextView appCountMax =  findViewById(R.id.appCountMax);
        appCountMin.setText("" +mShapeTemplate.getMinItemCount());
        appCountMax.setText("" + mShapeTemplate.getMaxItemCount());

        int appCount = FreeStyleSettingData.getFreeStyleAppsCount(this, widgetId);
        //方形样式固定为4个应用
        if(mShapeTemplate instanceof SquareShapeTemplate){
            appCount = 4;
        }
        //回显已保存的应用数量
        if (mShapeTemplate.getMinItemCount() <= appCount && appCount <= mShapeTemplate.getMaxItemCount()) {
            // Inverts the listener's mapping: with min 4 and step 2, a saved count of 10 gives
            // progress 3. Math.max keeps the division defined when the step rounds to 0. The exact
            // saved count is still set on the template, even if it falls between steps.
            int size = (mShapeTemplate.getMaxItemCount() - mShapeTemplate.getMinItemCount()) / mShapeTemplate.getGradeCount();
            int appAmountProgress = (appCount - mShapeTemplate.getMinItemCount()) / Math.max(size, 1);
            appAmount.setProgress(appAmountProgress);
            mShapeTemplate.setCount(appCount);
        } else {
            //显示默认设置
            if (isCreate && (mShapeTemplate instanceof HeartShapeTemplate)) {
                appAmount.setProgress(mShapeTemplate.getGradeCount());
                mShapeTemplate.setCount(mShapeTemplate.getMaxItemCount());
            } else {
                appAmount.setProgress(0);
                mShapeTemplate.setCount(mShapeTemplate.getMinItemCount());
            }
        }

        // A saved size of 80 gives progress 50 and scale 0.8, the same value the listener computes
        // from (50 + 30) / 100.
        int currentSize = FreeStyleSettingData.getFreeStyleLayoutSize(this, widgetId);
        widgetSize.setProgress(currentSize - 30);
        Scale = currentSize / 100.0f;

        // Must be computed before setColumnSize and setRowSize below, which read these fields.
        screenWidth = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.65);
        screenHeight = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.65);

        int columnsize = FreeStyleSettingData.getFreeStyleGridColumnSize(this, widgetId);
        columnSize.setProgress(columnsize - 2);
        // Called directly because the listener is not attached yet, so setProgress alone would not
        // size the container.
        setColumnSize(columnsize);
        int rowsize = FreeStyleSettingData.getFreeStyleGridRowSize(this, widgetId);
        rowSize.setProgress(rowsize - 2);
        setRowSize(rowsize);
        isShowAppName = FreeStyleSettingData.getFreeStyleEnableAppTitle(this, widgetId);
        mToggleButton.setChecked(isShowAppName);

        // Template state is filled in before setShapeTempalte hands the template to the view.
        mShapeTemplate.setAppNameVisible(isShowAppName);
        mShapeTemplate.setData(list);

        mToggleButton.setOnCheckedChangeListener(checkChangeListner);
        appAmount.setOnSeekBarChangeListener(seekbarChangeListener);
        widgetSize.setOnSeekBarChangeListener(seekbarChangeListener);
        columnSize.setOnSeekBarChangeListener(seekbarChangeListener);
        rowSize.setOnSeekBarChangeListener(seekbarChangeListener);
        mShapeView.setShapeTempalte(mShapeTemplate);
    }

    /**
     * Passes the current Scale to the preview and reapplies its unchanged layout params, so the
     * view is laid out again.
     */
    private void resizeShapeView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShapeView.getLayoutParams();
        mShapeView.setRadiusScale(Scale);
        mShapeView.setLayoutParams(layoutParams);
    }

    private void setColumnSize(int columnsize) {
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) widget.getLayoutParams();
        // Divides before multiplying: a 1080 px wide display gives screenWidth 702 and a quarter
        // of 175, so 3 columns make 525 px.
        parms.width = screenWidth / 4 * columnsize;
        widget.setLayoutParams(parms);
        resizeShapeView();
        widget.invalidate();
    }

    private void setRowSize(int rowsize) {
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) widget.getLayoutParams();
        // Height uses fifths of screenHeight: a 2340 px tall display gives 1521 and a fifth of
        // 304, so 3 rows make 912 px.
        parms.height = screenHeight / 5 * rowsize;
        widget.setLayoutParams(parms);
        resizeShapeView();
        widget.invalidate();
    }

    /**
     * Opens the editor for an existing widget with a plain start, so OK broadcasts a change
     * instead of returning a result. No style extra is passed, so init falls back to
     * decodePosition with -1 when no pattern is saved.
     */
    public static void startActivityByChange(Context context, int appWidgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, false);
        context.startActivity(intent);
    }
    /**启动配置页面，以小部件ID作为请求码*/
    public static void startActivityByCreate(Context context, int appWidgetId, int clickId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        // Style indices 0–3 are the positions later given to ShapeTemplateFactory.decodePosition,
        // as the saved codes 101-104 (ring, heart, square, star) give them.
        if (clickId == R.id.style_heart) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 1);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (clickId == R.id.style_moon) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 0);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (clickId == R.id.style_star) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 3);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        } else if (clickId == R.id.style_square) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(FreeStyleSelectStyleActivity.WIDGET_STYLE, 2);
            intent.putExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, true);
        }
        ((Activity) context).startActivityForResult(intent, appWidgetId);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // An invalid id skips receiver registration and init, leaving only the bare layout.
        if (widgetId < 0) {
            return;
        }
        //是否从创建流程启动
        isCreate = getIntent().getBooleanExtra(FreeStyleSettingData.EXTRA_IS_CREATE_SETTING, false);
        IntentFilter updateFilter = new IntentFilter("com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        // Registered before init and not exported to other apps, so setting changes sent while the
        // editor is open reach it. onDestroy unregisters it under the same id check.
        ContextCompat.registerReceiver(this, updateRecevicer, updateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        init();
        DensityUtil.setupWindow(getWindow());
        DensityUtil.setTranslucent(getWindow());
    }

    @Override
    public void onDestroy() {
        //无效ID时未注册广播
        if (widgetId >= 0) {
            unregisterReceiver(updateRecevicer);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Persists what init reads back. The size is stored as progress + 30, within 30–100, and the
     * columns and rows as progress + 2.
     */
    public void save() {
        // getCode is the value that init's switch maps back to a factory position, and
        // getItemCount is the count it restores into the app count bar.
        FreeStyleSettingData.setFreeStyleSwitchPattern(this, widgetId, mShapeTemplate.getCode());
        FreeStyleSettingData.setFreeStyleAppinfoList(this, widgetId, list, false);
        FreeStyleSettingData.setFreeStyleAppsCount(this, widgetId, mShapeTemplate.getItemCount());
        FreeStyleSettingData.setFreeStyleLayoutSize(this, widgetId, widgetSize.getProgress() + 30);
        FreeStyleSettingData.setFreeStyleGridColumnSize(this, widgetId, columnSize.getProgress() + 2);
        FreeStyleSettingData.setFreeStyleGridRowSize(this, widgetId, rowSize.getProgress() + 2);
        FreeStyleSettingData.setFreeStyleEnableAppTitle(this, widgetId, isShowAppName);
    }
}

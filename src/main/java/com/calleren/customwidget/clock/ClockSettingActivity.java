/*
 * Lets the user pick a clock widget style from a grid and tells the launcher by broadcast when the
 * choice has changed. onCreate reads the start type and drop flag from the intent, and initData
 * picks the current key and tries to get a context for the external clock theme package. On the
 * first window focus change an AsyncTask builds the ClockInfo list: two built-in layouts, then any
 * layouts the theme package lists. Each view is inflated on the main thread and the adapter is
 * installed. A click saves the chosen key and moves the applied mark, and each loss of focus runs
 * result().
 */
package com.calleren.customwidget.clock;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import app.util3.WallpaperCache;

import com.calleren.launcher.BaseCompatActivity;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener{

    // 启动类型
    public static final String EXTRA_START_TYPE = "extra_start_type";
    /**
     * Passed through unchanged into the create broadcast sent by result().
     */
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    /**
     * Start types read from EXTRA_START_TYPE; onCreate falls back to ACTION_START_TYPE_SETTING
     * when the extra is absent.
     */
    public static final int ACTION_START_TYPE_CREATE = 101;
    public static final int ACTION_START_TYPE_SETTING = 102;

    private ProgressBar mProgressbar;
    private GridView mGridView;
    private ClockListAdapter mListAdapter;
    private LayoutInflater mInflater;
    private LayoutInflater mClockInflater;
    private Context mClockThemeContext;

    private List<ClockInfo> mClockinfoList;

    private String mKey;
    private int mType;
    /**
     * Index in mClockinfoList of the entry marked applied, or -1 when no entry's key matched mKey.
     */
    private int applyPosition = -1;
    /**
     * Stays true until the first focus change starts loading the list, so the list is built once
     * per initData call.
     */
    private boolean isCreate = true;
    private Handler mHandler;
    private boolean isDrop;

    public static final String ACTION_CLOCK_VIEW_UPDATE = "action_clock_view_update";
    /**
     * Both actions share one string, so the create and update broadcasts differ only by the drop
     * extra.
     */
    public static final String ACTION_CLOCK_VIEW_CREATE = ACTION_CLOCK_VIEW_UPDATE;

    public static final String CLOCK_THEME_PKG = "com.calleren.customwidget.clockwidgettheme";
    private static final String CLOCK_THEME_ARRAY_LIST_ID = "widget_clock_style_list_id";
    public static final String CLOCK_THEME_ARRAY_LIST_KEY = "widget_clock_style_list_key";
    public static final String CLOCK_THEME_ARRAY_LIST_SECOND = "widget_clock_style_list_second";
    public static final String CLOCK_THEME_ARRAY_LIST_HOUR = "widget_clock_style_list_hour";
    public static final String CLOCK_THEME_ARRAY_LIST_MINUTE = "widget_clock_style_list_minute";
    public static final String CLOCK_THEME_ARRAY_LIST_DIAL = "widget_clock_style_list_dial";

    public static final String CLOCK_THEME_KEY_DEFAULT_FIRST = "kk_clock_theme_key_default_first";
    public static final String CLOCK_THEME_KEY_DEFAULT_SECOND = "kk_clock_theme_key_default_second";
    public static final String CLOCK_THEME_KEY_DEFAULT_MORE = "kk_clock_theme_key_default_more";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_setting_activity);
        mType = getIntent().getIntExtra(EXTRA_START_TYPE, ACTION_START_TYPE_SETTING);
        isDrop = getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false);
        init();
    }

    private void init() {
        mProgressbar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressbar.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.clock_grid_view);

        // A slice of the cached wallpaper backs the grid, with a bundled drawable when no bitmap
        // is returned.
        Bitmap b = WallpaperCache.getWallpaperSlice(this, 0, 0);
        if (b != null) {
            mGridView.setBackgroundDrawable(new BitmapDrawable(b));
        } else {
            mGridView.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_background));
        }
        mGridView.setOnItemClickListener(this);

        // This handler is only used to delay click handling; its handleMessage adds nothing.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        initData();
    }

    private void initData() {
        mClockinfoList = new ArrayList<ClockInfo>();
        String tmp = "";
        switch (mType){
            // In create mode no saved key is read, so an entry is marked applied only if its key
            // equals this empty value.
            case ACTION_START_TYPE_CREATE:
                mKey = tmp;
                break;
            case ACTION_START_TYPE_SETTING:
                // In setting mode the saved key, defaulting to the first built-in style, decides
                // which entry starts out applied.
                mKey = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        "pref_widget_clock_theme_key", CLOCK_THEME_KEY_DEFAULT_FIRST);
                break;
        }

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the theme package is not installed this throws, mClockThemeContext stays null, and
        // so mClockInflater stays null and no theme entries are added.
        try {
            mClockThemeContext = createPackageContext(CLOCK_THEME_PKG, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mClockThemeContext != null) {
            mClockInflater = (LayoutInflater) mClockThemeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        isCreate = true;
    }

    private void initGridView(){
        // Any previous adapter is recycled before being replaced.
        if (mListAdapter != null) {
            mListAdapter.recycle();
        }

        mListAdapter = new ClockListAdapter(mInflater, mClockinfoList, mClockInflater);
        mGridView.setAdapter(mListAdapter);
    }

    private void initThemeKKData() {
        // Built-in entries pass isAppTheme false, so they are inflated with this app's own
        // inflater.
        addClockInfoList(R.layout.clock_by_second_panel_simple, CLOCK_THEME_KEY_DEFAULT_FIRST,
                TextUtils.equals(mKey, CLOCK_THEME_KEY_DEFAULT_FIRST), false);
        addClockInfoList(R.layout.clock_by_second_panel_second, CLOCK_THEME_KEY_DEFAULT_SECOND,
                TextUtils.equals(mKey, CLOCK_THEME_KEY_DEFAULT_SECOND), false);
    }

    private void initThemeAppData() {
        if (mClockThemeContext != null) {
            Resources res = mClockThemeContext.getResources();
            // getIdentifier returns 0 for a missing resource; both arrays must exist in the theme
            // package.
            int arrayId = res.getIdentifier(CLOCK_THEME_ARRAY_LIST_ID,
                    "array", CLOCK_THEME_PKG);
            int arrayKey = res.getIdentifier(CLOCK_THEME_ARRAY_LIST_KEY,
                    "array", CLOCK_THEME_PKG);
            if (arrayId != 0 && arrayKey != 0) {
                TypedArray clockLayout = res.obtainTypedArray(arrayId);
                String[] keyList = res.getStringArray(arrayKey);
                // Layouts and keys are paired by index, so on a length mismatch nothing is added;
                // an entry whose layout id is 0 is skipped without shifting the pairing.
                if (clockLayout.length() == keyList.length) {
                    for (int i = 0; i < clockLayout.length(); i++) {
                        int panelLayoutId = clockLayout.getResourceId(i, 0);
                        if (panelLayoutId != 0) {
                            String key = keyList[i];
                            addClockInfoList(panelLayoutId, key, TextUtils.equals(mKey, key), true);
                        }
                    }
                }
                // Recycled whether or not the lengths matched.
                clockLayout.recycle();
            }
        }
    }

    /**
     * applyPosition takes the list size before the add, which is the new entry's index; for
     * example, if the second built-in matches it becomes 1. If several entries match, the last one
     * wins.
     */
    private void addClockInfoList(int clockViewId, String key, boolean isApply, boolean isAppTheme) {
        if (isApply) {
            applyPosition = mClockinfoList.size();
        }
        mClockinfoList.add(new ClockInfo(clockViewId, key, isApply, isAppTheme));
    }

    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired with onPause.
        MobclickAgent.onResume(this);
    }

    //友盟统计
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInflater = null;
        mClockInflater = null;
        mClockThemeContext = null;
        // A null progress bar tells onPostExecute that the activity is gone, so a late task
        // inflates nothing.
        mProgressbar = null;
        if (mListAdapter != null) {
            mListAdapter.recycle();
            mListAdapter = null;
        }
    }


    /**
     * doInBackground fills mClockinfoList on a pool thread and returns that same list;
     * onPostExecute then works on it on the main thread.
     */
    public class ClockInfoListAsyncTask extends AsyncTask <Integer, Integer, List<ClockInfo>> {
        @Override
        public List<ClockInfo> doInBackground(Integer... params) {
            initThemeKKData();
            if (AppUtils.isPackageInstalled(ClockSettingActivity.this, CLOCK_THEME_PKG)) {
                initThemeAppData();
            }
            return mClockinfoList;
        }

        @Override
        public void onPostExecute(List<ClockInfo> result) {
            if (mProgressbar == null) {
                return;
            }
            mProgressbar.setVisibility(View.GONE);
            for(ClockInfo clockInfo : mClockinfoList) {
                // Theme package layouts must be inflated through the theme context's inflater,
                // because their resource ids belong to that package.
                LayoutInflater flater = clockInfo.mIsAppTheme ? mClockInflater : mInflater;
                View v = flater.inflate(clockInfo.mViewId, null);
                clockInfo.setView(v);
            }
            initGridView();
            super.onPostExecute(result);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isCreate) {
            // Runs on the thread pool executor; the null argument is ignored by doInBackground.
            new ClockInfoListAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer)null);
            isCreate = false;
        }
        // result() runs on every loss of focus, for example when leaving the activity.
        if (!hasFocus) {
            result();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void result() {

        // Nothing is sent while the stored key still equals mKey, the key read when the activity
        // started.
        if (TextUtils.equals(mKey, PreferenceManager.getDefaultSharedPreferences(this).getString(
                "pref_widget_clock_theme_key", CLOCK_THEME_KEY_DEFAULT_FIRST))) {
            return;
        }
        Intent intent;
        switch (mType) {
            case ACTION_START_TYPE_CREATE:
                // In create mode no broadcast is sent unless an entry has been applied.
                if (applyPosition == -1) {
                    return;
                }
                // The broadcast is limited to the launcher package.
                intent = new Intent(ACTION_CLOCK_VIEW_CREATE);
                intent.putExtra(EXTRA_IS_DROP_WIDGET, isDrop);
                intent.setPackage("com.calleren.launcher");
                break;
            default:
                intent = new Intent(ACTION_CLOCK_VIEW_UPDATE)
                        .setPackage("com.calleren.launcher");
                break;
        }
        sendBroadcast(intent);
    }

    /**
     * Builds the explicit intent that carries the start type and drop flag read in onCreate.
     */
    public static void startClockSettingActivity(Context context, int startType ,boolean isDrop) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_IS_DROP_WIDGET, isDrop);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // Handling is posted 50 ms later through mHandler instead of running inside the click
        // callback.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                ClockInfo clockInfo = mClockinfoList.get(position);
                // The "more" entry opens the market page for the theme package and is never saved
                // or marked applied.
                if (TextUtils.equals(clockInfo.mKey, CLOCK_THEME_KEY_DEFAULT_MORE)) {
                    com.bumptech.glide.LauncherUtils2Kt.openMarket(ClockSettingActivity.this, CLOCK_THEME_PKG);
                    return;
                }
                // Clicking the entry that is already applied does nothing.
                if (position == applyPosition) {
                    return;
                }
                ClockSettingActivity activity = ClockSettingActivity.this;
                // Saves the chosen key, which result() later compares against mKey.
                PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), "pref_widget_clock_theme_key", clockInfo.mKey);
                clockInfo.mIsApply = true;
                // The old entry's flag is cleared and applyPosition moves, so at most one entry
                // stays marked; notifyDataSetChanged redraws the grid.
                if (applyPosition != -1) {
                    mClockinfoList.get(applyPosition).mIsApply = false;
                }
                applyPosition = position;
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }, 50);
    }

}

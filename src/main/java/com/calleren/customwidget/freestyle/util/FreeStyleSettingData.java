/*
 * Reads and writes per-widget settings for the free-style widget in one shared-preferences file,
 * and defines the broadcast actions and pattern codes that other code uses with them. Each key is
 * the widget id followed by a fixed suffix, so widget 7's app count lives under
 * "7free_style_apps_count". Getters read the file directly with MODE_MULTI_PROCESS and fall back
 * to fixed defaults. Setters write through PrefsHelper, and deleteWidgetPref removes every
 * per-widget key and commits.
 */
package com.calleren.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsHelper;

import java.util.ArrayList;

public class FreeStyleSettingData {
    public static final String ACTION_FREE_STYLE_SETTING_CHANGE = "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
    public static final String ACTION_FREE_STYLE_WIDGET_CHANGE = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
    public static final String ACTION_FREE_STYLE_WIDGET_CREATE = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    public static String EXTRA_IS_CREATE_SETTING = "extra_is_create_setting";
    public static String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    private static String FREE_STYLE_SHARE_PRE = "free_style_share_pre";
    private static final String FREE_STYLE_SWITCH_PATTERN = "free_style_switch_pattern";
    private static final String FREE_STYLE_LAYOUT_SIZE = "free_style_layout_size";
    private static final int FREE_STYLE_LAYOUT_SIZE_DEFAULT=100;
    private static final String FREE_STYLE_GRID_COLUMN_SIZE="free_style_grid_column_size";
    private static final int FREE_STYLE_GRID_COLUMN_SIZE_DEFAULT=4;
    private static final String FREE_STYLE_GRID_ROW_SIZE="free_style_grid_row_size";
    private static final int FREE_STYLE_GRID_ROW_SIZE_DEFAULT =4;
    private static final String FREE_STYLE_ENABLE_APP_TITLE="free_style_enable_app_title";
    private static final String FREE_STYLE_APPS_COUNT="free_style_apps_count";
    private static final int FREE_STYLE_APPS_COUNT_DEFAULT =6;
    private static final String FREE_STYLE_APPS_SELECT="free_style_apps_select";
    private static final String FREE_STYLE_APPS_SELECT_CLONE="free_style_apps_select_clone";
    /**
     * Codes stored under the switch-pattern key; FreeStyleWidgetView maps 101 to 104 onto template
     * positions 0 to 3.
     */
    public static final int FREE_STYLE_SWITCH_PATTERN_CIRCLE=101;
    public static final int FREE_STYLE_SWITCH_PATTERN_HEART=102;
    public static final int FREE_STYLE_SWITCH_PATTERN_SQUARE=103;
    public static final int FREE_STYLE_SWITCH_PATTERN_STAR=104;
    public static final int FREE_STYLE_SWITCH_PATTERN_DEFAUTL=100;

    /**
     * Removes all eight per-widget keys for widget i, then commits the removals in one step.
     */
    public static void deleteWidgetPref(Context context, int i) {
        PrefsHelper prefsHelper=PrefsHelper.getInstance(context);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_APPS_COUNT);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_LAYOUT_SIZE);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_ENABLE_APP_TITLE);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_GRID_COLUMN_SIZE);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_GRID_ROW_SIZE);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_SWITCH_PATTERN);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_APPS_SELECT);
        prefsHelper.remove(FREE_STYLE_SHARE_PRE,i+FREE_STYLE_APPS_SELECT_CLONE);
        prefsHelper.commit(FREE_STYLE_SHARE_PRE);
    }

    /**
     * useClone selects the clone key instead of the main selection key.
     */
    public static ArrayList<FreeStyleAppInfo> getFreeStyleAppinfoList(Context context, int widgetId,boolean useClone){
        ArrayList<FreeStyleAppInfo> appInfos = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS);
        String stored = sharedPreferences.getString(widgetId + (useClone ? FREE_STYLE_APPS_SELECT_CLONE : FREE_STYLE_APPS_SELECT), "");
        // An absent or empty value gives an empty list.
        if (stored!=null&&(!stored.isEmpty())){
            // stored as "position;component;position;component;..."
            String[] arr = stored.split(";");
            // String.split drops the empty piece after the setter's final ';', so "2;com.a/.Main;"
            // splits into two parts and gives one entry at position 2. An odd number of parts
            // discards the whole list.
            if (arr.length%2==0&&arr.length>=2){
                for (int j = 0; j < arr.length; j += 2) {
                    // parseInt throws NumberFormatException on a non-numeric position, and
                    // unflattenFromString returns null for text without a '/', which gives an
                    // entry with a null component.
                    appInfos.add(new FreeStyleAppInfo(Integer.parseInt(arr[j]), ComponentName.unflattenFromString(arr[j + 1])));
                }
            }
        }
        return appInfos;
    }
    public static int getFreeStyleAppsCount(Context context, int i){
        SharedPreferences sharedPreferences = context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS);
        // Uses the stored count if there is one. Otherwise it is 4 when a pattern is stored and
        // equals 103 (SQUARE), and 6 in every other case. Example: no count and pattern 104 gives
        // 6; no count and pattern 103 gives 4.
        return sharedPreferences.getInt(i + FREE_STYLE_APPS_COUNT, (!sharedPreferences.contains(i + FREE_STYLE_SWITCH_PATTERN) || (getFreeStyleSwitchPattern(context, i) != 103)) ? FREE_STYLE_APPS_COUNT_DEFAULT : 4);
    }
    /**
     * Titles are off unless they have been set.
     */
    public static boolean getFreeStyleEnableAppTitle(Context context, int i){
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).getBoolean(i + FREE_STYLE_ENABLE_APP_TITLE, false);
    }
    public static int getFreeStyleGridColumnSize(Context context, int i){
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).getInt(i+FREE_STYLE_GRID_COLUMN_SIZE,
                FREE_STYLE_GRID_COLUMN_SIZE_DEFAULT);
    }
    public static int getFreeStyleGridRowSize(Context context, int i){
        // Falls back to 4, the same value as the column default.
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).getInt(i + FREE_STYLE_GRID_ROW_SIZE, FREE_STYLE_GRID_COLUMN_SIZE_DEFAULT);
    }
    public static int getFreeStyleLayoutSize(Context context, int i){
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).getInt(i + FREE_STYLE_LAYOUT_SIZE, FREE_STYLE_LAYOUT_SIZE_DEFAULT);
    }
    public static int getFreeStyleSwitchPattern(Context context, int i){
        // An unset pattern reads as 101 (CIRCLE).
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).getInt(i + FREE_STYLE_SWITCH_PATTERN, FREE_STYLE_SWITCH_PATTERN_CIRCLE);
    }
    public static boolean hasFreeStyleSwitchPattern(Context context, int i){
        // Unlike getFreeStyleSwitchPattern, this tells an unset pattern apart from a stored 101,
        // which getFreeStyleAppsCount relies on.
        return context.getSharedPreferences(FREE_STYLE_SHARE_PRE, Context.MODE_MULTI_PROCESS).contains(i+FREE_STYLE_SWITCH_PATTERN);
    }
    /**
     * Writes each non-null entry as "position;component;" in list order, the format
     * getFreeStyleAppinfoList parses, and each such entry needs a non-null component name. An
     * empty list stores an empty string, which reads back as an empty list.
     */
    public static void setFreeStyleAppinfoList(Context context, int widgetId, ArrayList<FreeStyleAppInfo> arrayList, boolean useClone){
        StringBuffer buffer=new StringBuffer();
        for (FreeStyleAppInfo freeStyleAppInfo:arrayList){
            if(freeStyleAppInfo==null){
                continue;
            }
            buffer.append(freeStyleAppInfo.getPosition());
            buffer.append(";");
            buffer.append(freeStyleAppInfo.getComponentName().flattenToString());
            buffer.append(";");
        }
        PrefsHelper.getInstance(context).putString(FREE_STYLE_SHARE_PRE, widgetId + (useClone ? FREE_STYLE_APPS_SELECT_CLONE : FREE_STYLE_APPS_SELECT), buffer.toString());
    }
    public static void setFreeStyleAppsCount(Context context, int widgetId, int count){
        // PrefsHelper.putInt takes the value first, then the file name and the key.
        PrefsHelper.getInstance(context).putInt(count, FREE_STYLE_SHARE_PRE, widgetId + FREE_STYLE_APPS_COUNT);
    }
    public static void setFreeStyleEnableAppTitle(Context context, int widgetId, boolean enabled){
        PrefsHelper prefsHelper=PrefsHelper.getInstance(context);
        prefsHelper.putBoolean(FREE_STYLE_SHARE_PRE,widgetId+FREE_STYLE_ENABLE_APP_TITLE, enabled);
    }
    public static void setFreeStyleGridColumnSize(Context context, int widgetId, int columns){
        PrefsHelper prefsHelper=PrefsHelper.getInstance(context);
        prefsHelper.putInt(columns,FREE_STYLE_SHARE_PRE,widgetId+FREE_STYLE_GRID_COLUMN_SIZE);
    }
    public static void setFreeStyleGridRowSize(Context context, int widgetId, int rows){
        PrefsHelper prefsHelper=PrefsHelper.getInstance(context);
        prefsHelper.putInt(rows,FREE_STYLE_SHARE_PRE,widgetId+FREE_STYLE_GRID_ROW_SIZE);
    }
    public static void setFreeStyleLayoutSize(Context context, int widgetId, int size){
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        prefsHelper.putInt(size, FREE_STYLE_SHARE_PRE, widgetId + FREE_STYLE_LAYOUT_SIZE);
    }
    /**
     * The view picks a template only for codes 101 to 104; other values leave its shape as it was.
     */
    public static void setFreeStyleSwitchPattern(Context context, int widgetId, int pattern){
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        prefsHelper.putInt(pattern, FREE_STYLE_SHARE_PRE, widgetId + FREE_STYLE_SWITCH_PATTERN);
    }
}

/*
 * Draws an analog clock widget for a drag-and-drop home screen by rotating hour, minute and second
 * hand images over a dial image, and opens a device clock app when tapped. Attaching to a window
 * posts a time update, loads the theme's images, registers for time-change callbacks and a theme
 * broadcast, and can start a one-second loop that turns the second hand. The loop runs only while
 * the view's centre lies inside the screen, and time ticks recheck this. Theme images come from
 * two built-in sets or from a separate theme package, and themes without second-hand images switch
 * to an hour-and-minute-only mode. Detaching undoes all registrations and stops every pending
 * task.
 */
package com.calleren.customwidget.clock;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gardera.launcher.ResourceCloser;
import com.calleren.launcher.AbstractDragWidgetView;

import drag.DragDrawable;

import prefs.PrefsHelper;

import java.util.Calendar;

import timetick.TimeChangeListener;
import timetick.TimeTickRegistry;

public class ClockView extends AbstractDragWidgetView implements TimeChangeListener, View.OnClickListener {

    private static final String TAG = "ClockView";


    private ImageView mDialImageView;//表盘
    private ImageView mHourImageView;//时针
    private ImageView mMinuteImageView;//分针
    private ImageView mSecondImageView;//秒针
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view; all rotation updates go through it.
     */
    private final Handler mHandler;

    /**
     * Resolved on the first tap and then reused; it stays null if no listed clock activity was
     * found, so later taps search again.
     */
    private Intent mClockIntent;

    private final TimeUpdateRunnable mUpdataRunnable = new TimeUpdateRunnable();

    // 屏幕的宽高
    private int screenWidth;
    /**
     * Captured once from the default display at construction and used only by the on-screen checks
     * for the view's centre.
     */
    private int screenHeight;
    // true是无秒针，false是有秒针
    private static boolean noSecondHand = false;

    /**
     * 1. 初始化View
     */
    public ClockView(final Context context) {
        // The one-argument constructor does all setup; the other two delegate here.
        super(context);
        DisplayMetrics dis = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dis);
        screenWidth = dis.widthPixels; // 屏幕宽（像素）
        screenHeight = dis.heightPixels; // 屏幕高（像素）

        // Inflating with this view as root adds the layout's children directly to the widget, so
        // the findViewById calls below can find the four images.
        LayoutInflater.from(context).inflate(R.layout.abs_clock_widget, this);

        int padding = (int) getResources().getDimension(R.dimen.widget_clock_padding);
        int verticalPadding = (int) getResources().getDimension(R.dimen.widget_clock_top_padding);
        setPadding(padding, verticalPadding, padding, verticalPadding);

        mDialImageView = findViewById(R.id.imageView_dial);
        mHourImageView = findViewById(R.id.imageView_hour);
        mMinuteImageView = findViewById(R.id.imageView_minute);
        mSecondImageView = findViewById(R.id.imageView_second);

        mHandler = new Handler();

        // Both the whole widget and the second-hand image open the clock app, since the hand image
        // lies over the widget and would otherwise take the tap.
        this.setOnClickListener(this);
        mSecondImageView.setOnClickListener(this);

    }

    /**
     * 查找系统自带的时钟应用
     */
    public static Intent getClockIntent(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // An explicit component is set on this launcher intent only when a matching activity is
        // found below.
        Intent clockIntent = new Intent(Intent.ACTION_MAIN).
                addCategory(Intent.CATEGORY_LAUNCHER);

        String[][] clockStateArray = new String[][]{//时钟在AndroidManifest.xml中注册的activity对应包名
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock" + ".WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock" + ".DeskClockTabActivity"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock" + ".AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock",
                        "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",
                        "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.ClockPackage"},

                {"google 2.1 Clock", "com.android.deskclock",
                        "com.android.deskclock.DeskClock"},

                {"emulator 2.1 Clock", "com.android.alarmclock",
                        "com.android.alarmclock.AlarmClock"},

                {"alarmclock",
                        "com.android.alarmclock", "AlarmClock"},
                {"Clock",
                        "com.android.clock", "Clock"},
                {"desk_AlarmClock",
                        "com.android.deskclock",
                        "AlarmClock"},
                {"zte", //   中兴包名 zte
                        "zte.com.cn.alarmclock",
                        "AlarmClock"},
                {"com.google.android.deskclock",//   谷歌包名
                        "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"motorola",//   摩托罗拉包名
                        "com.motorola.blur.alarmclock", "AlarmClock"},
                {"sonyericsson",//  索爱包名
                        "com.sonyericsson.organizer",
                        "Organizer_WorldClock"},
                {"desk_alarms",
                        "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
                {"lge_alarm",//  LGE
                        "com.lge.alarm", "com.lge.alarm.Super_Clock"},
                {"lge_clock",//  LGE
                        "com.lge.clock", "com.lge.clock.Clock"},
                {"desk_clock",
                        "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"},

                {"Vivo",
                        "com.android.BBKClock", "com.android.BBKClock.Timer"},
                //允龙手机自带的时钟
                {"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"},
        };
        // The loop does not stop at a match, so when several rows resolve, the component from the
        // last matching row is the one kept.
        boolean canFindClock = false;
        for (String[] clockState : clockStateArray) {
            String pName = clockState[1];
            String cName = clockState[2];
            try {
                ComponentName componentName = new ComponentName(pName, cName);
                // Packages or activities that are not installed throw NameNotFoundException, which
                // is ignored so the search moves on to the next row.
                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                // Only exported activities can be started from another app, so any other match is
                // skipped.
                if (activityInfo != null && activityInfo.exported) {//exported为false,表示其它应用程序不能使用这个activity，true可以使用
                    clockIntent.setComponent(componentName);
                    canFindClock = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }

        return canFindClock ? clockIntent : null;
    }

    /**
     * Sets each hand's rotation from the current time in degrees clockwise from 12. Calendar.HOUR
     * is in the 0 to 11 range, so 15:30:20 gives hour 3, minute 30, second 20. With the second
     * hand, the hour hand is 3*30 + 30*0.5 + 20/120 ≈ 105.17°, the minute hand is 30*6 + 20/10 =
     * 182°, and the second hand is 20*6 = 120°. Without it, seconds are left out, giving 105° and
     * 180°.
     */
    public class TimeUpdateRunnable implements Runnable {
        @Override
        public void run() {
            Calendar calendar = Calendar.getInstance();
            // 时
            int hours = calendar.get(Calendar.HOUR);
            // 分
            int min = calendar.get(Calendar.MINUTE);
            // 秒
            int seconds = calendar.get(Calendar.SECOND);

            // noSecondHand为true：表示手表采用无秒针绘制
            if (noSecondHand) {
                // 1小时=30°，1分钟=0.5°
                mHourImageView.setRotation(hours * 30 + min * 0.5f);
                // 1分钟=6°
                mMinuteImageView.setRotation(min * 6);
            } else {
                // 1小时=30°,1分钟=0.5°,1秒=1/120°
                mHourImageView.setRotation(hours * 30 + min * 0.5f + seconds / 120f);
                // 1分钟=6°,1秒=0.1°
                mMinuteImageView.setRotation(min * 6 + seconds / 10f);
                // 1秒=6°
                mSecondImageView.setRotation(seconds * 6);
            }

        }
    }

    /**
     * XML attributes and the default style are ignored; the view is built the same way as from
     * code.
     */
    public ClockView(Context context, AttributeSet attrs) {
        this(context);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        this(context);
    }

    private Runnable secondsRunnable;

    /**
     * 2. 初始化每秒刷新秒针的任务
     */
    private void initSecondsThread() {
        // Built only once per attach cycle; onDetachedFromWindow and modeChange(true) set it back
        // to null so it is rebuilt later.
        if (secondsRunnable == null) {
            secondsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each run posts one time update and then schedules itself on the view one
                    // second later, so the loop continues until removeCallbacks is called with
                    // this same object.
                    if (mHandler != null) {
                        mHandler.post(mUpdataRunnable);
                    }
                    try {
                        postDelayed(this, 1000);
                    } catch (Exception e) {
                    }
                }
            };
        }
    }

    /**
     * 附加到窗口时开始更新时间
     */
    @Override
    public void onAttachedToWindow() {
        // Draws the current time at once, before the theme images and the second-hand loop are set
        // up.
        if (mHandler != null) {
            mHandler.post(mUpdataRunnable);
        }
        updateView();

        // In hour-and-minute mode no second loop is created, and the hands move only on
        // time-change callbacks.
        if (!noSecondHand) {
            initSecondsThread();
            // 2s后，钟表中心在屏幕内时才开始刷新秒针
            postDelayed(() -> {
                if (secondsRunnable != null) {
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] += getWidth() / 2;
                    location[1] += getHeight() / 2;
                    if (location[0] > 0 && location[0] <= screenWidth
                            && location[1] > 0
                            && location[1] <= screenHeight) {

                        // Removing first keeps a single copy of the loop queued, even if
                        // modeChange already posted one.
                        removeCallbacks(secondsRunnable);
                        post(secondsRunnable);
                    }
                }

            }, 2000);
        }

        // 系统时间发生变更后更新
        TimeTickRegistry.register(getContext(), this);

        // Registered on each attach and removed on detach, so theme broadcasts only reach a view
        // that is in a window.
        registerUpdateViewReceiver();
        super.onAttachedToWindow();
    }

    /**
     * 点击时钟跳转到系统时钟界面
     */
    @Override
    public void onClick(View v) {
        themeOnClick();
    }

    /**
     * Any failure to start the activity is swallowed, so a tap that cannot be handled does
     * nothing.
     */
    public void themeOnClick() {
        if (mClockIntent == null) {
            mClockIntent = getClockIntent(getContext());
        }
        if (mClockIntent != null) {
            try {
                getContext().startActivity(mClockIntent);
            } catch (Exception e) {
            }
        }
    }



    /**
     * 3. 停止秒针转动
     */
    @Override
    public void removeSecondUpdate() {
        // Stops the one-second loop but keeps the runnable, so a later post can restart it.
        if (secondsRunnable != null)
            removeCallbacks(secondsRunnable);

    }

    /**
     * The icon, title, text and dot hooks of the drag widget base are empty or return null here,
     * since the clock shows none of these.
     */
    @Override
    public void setIconVisible(boolean isTextNowVisibleOnWorkspace) {

    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean isViewBeingDragged) {
        return null;
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void setForceHideDot(boolean b) {

    }

    /**
     * 注册广播，收到后更新钟表外观，view不显示时要反注册
     */
    private void registerUpdateViewReceiver() {
        try {
            // Registered as not exported, so only this app or the system can deliver the action; a
            // failed registration is printed and the view goes on without theme broadcasts.
            ContextCompat.registerReceiver(getContext(), mUpdateViewReceiver,
                        new IntentFilter("action_clock_view_update"),
                        Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1. view不显示的时候反注册
     */
    private void unregisterUpdateViewReceiver() {
        try {
            // Unregistering a receiver that is not registered throws, which is ignored so detach
            // always finishes.
            getContext().unregisterReceiver(mUpdateViewReceiver);
        } catch (Exception e) {
        }
        if (mHandler != null) {
            // Also drops a queued theme reload so it cannot run after the view has left its
            // window.
            mHandler.removeCallbacks(mUpdateViewRunnable);
        }
    }

    /**
     * 2. 重新加载钟表外观
     */
    public void updateView() {
        if (mHandler != null) {
            // Removing before posting merges many update requests made in the same frame into a
            // single reload.
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler.post(mUpdateViewRunnable);
        }
    }

    /**
     * 接收更新钟表外观的广播，用于切换主题
     */
    private final BroadcastReceiver mUpdateViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateView();
        }
    };


    /**
     * 根据用户选择的主题更新钟表图片
     */
    private final Runnable mUpdateViewRunnable = new Runnable() {

        @Override
        public void run() {
            // A missing preference falls back to the first built-in theme key, so a fresh install
            // shows the first theme.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            String clockResourceID = defaultSharedPreferences.getString("pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
            if (TextUtils.equals(clockResourceID, "kk_clock_theme_key_default_first")) {
                // 默认主题
                mDialImageView.setImageResource(R.drawable.bg_clock_theme1_dial);
                mHourImageView.setImageResource(R.drawable.bg_clock_theme1_hour);
                mMinuteImageView.setImageResource(R.drawable.bg_clock_theme1_minute);
                mSecondImageView.setImageResource(R.drawable.bg_clock_theme1_second);
                // Both built-in themes have a second hand, so they switch back to the mode with a
                // ticking second hand.
                modeChange(false);
            } else if (TextUtils.equals(clockResourceID, "kk_clock_theme_key_default_second")) {
                // 默认另一主题
                mDialImageView.setImageResource(R.drawable.bg_clock_theme2_dial);
                mHourImageView.setImageResource(R.drawable.bg_clock_theme2_hour);
                mMinuteImageView.setImageResource(R.drawable.bg_clock_theme2_minute);
                mSecondImageView.setImageResource(R.drawable.bg_clock_theme2_second);
                modeChange(false);
            } else {
                // 其他主题
                setAppClockThemeView(clockResourceID);
            }
        }
    };

    /**
     * 从主题应用中加载钟表外观
     */
    private void setAppClockThemeView(String clockResourceID) {
        String theme_app_package_name = "com.calleren.customwidget.clockwidgettheme";
        try {
            // theme_app_package_name 是主题app的包名
            Context themeContext = getContext().createPackageContext(theme_app_package_name, Context.CONTEXT_IGNORE_SECURITY);
            if (themeContext == null) {
                return;
            }

            Resources appResource = themeContext.getResources();
            // getIdentifier returns 0 for a resource that does not exist, and the checks below
            // rely on that.
            int styleList = appResource.getIdentifier("widget_clock_style_list_key", "array", theme_app_package_name);
            int dialDrawableList = appResource.getIdentifier("widget_clock_style_list_dial", "array", theme_app_package_name);
            int hourDrawableList = appResource.getIdentifier("widget_clock_style_list_hour", "array", theme_app_package_name);
            int minuteDrawableList = appResource.getIdentifier("widget_clock_style_list_minute", "array", theme_app_package_name);
            int secondDrawableList = appResource.getIdentifier("widget_clock_style_list_second", "array", theme_app_package_name);
            boolean isClockTypeHour = false;
            // A theme package with no second-hand array is treated as a clock without a second
            // hand.
            if (secondDrawableList == 0) {
                isClockTypeHour = true;
            }

            // Without the key, dial, hour and minute arrays the theme cannot be drawn, so the
            // current images are kept.
            if (dialDrawableList == 0 || styleList == 0 || hourDrawableList == 0 || minuteDrawableList == 0) {
                return;
            }

            // 应用主题包中存放clock_id的一个String集合
            String[] styleListArray = appResource.getStringArray(styleList);

            TypedArray dialDrawableArray = appResource.obtainTypedArray(dialDrawableList);
            TypedArray hourDrawableArray = appResource.obtainTypedArray(hourDrawableList);
            TypedArray minuteDrawableArray = appResource.obtainTypedArray(minuteDrawableList);
            // 判断是否采用无秒针渲染
            modeChange(isClockTypeHour);

            TypedArray secondDrawableArray = null;
            // The second-hand array is read only in second-hand mode, so it can be null from here
            // on.
            if (!noSecondHand) {
                secondDrawableArray = appResource.obtainTypedArray(secondDrawableList);
            }

            // The key list and the image arrays are matched by index, so differing lengths mean
            // the theme cannot be read; all opened arrays are recycled before returning.
            if (styleListArray.length != dialDrawableArray.length()
                    || styleListArray.length != hourDrawableArray.length()
                    || styleListArray.length != minuteDrawableArray.length()) {
                dialDrawableArray.recycle();
                hourDrawableArray.recycle();
                minuteDrawableArray.recycle();
                if (secondDrawableArray != null) {
                    secondDrawableArray.recycle();
                }
                return;
            }

            // 找不到对应主题时不修改图片
            int position = -1;
            // Finds the index of the selected key; -1 means no match and the images stay as they
            // were.
            for (int i = 0; i < styleListArray.length; i++) {
                String key = styleListArray[i];
                if (TextUtils.equals(clockResourceID, key)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                mDialImageView.setImageDrawable(appResource.getDrawable(
                        dialDrawableArray.getResourceId(position, 0)));
                mHourImageView.setImageDrawable(appResource.getDrawable(
                        hourDrawableArray.getResourceId(position, 0)));
                mMinuteImageView.setImageDrawable(appResource.getDrawable(
                        minuteDrawableArray.getResourceId(position, 0)));

                // In hour-only mode the second hand is hidden but still takes up its space in the
                // layout.
                mSecondImageView.setVisibility(noSecondHand ? INVISIBLE : VISIBLE);
                if (!noSecondHand && secondDrawableArray != null) {
                    mSecondImageView.setImageDrawable(appResource.getDrawable(
                            secondDrawableArray.getResourceId(position, 0)));
                }
            }

            // TypedArrays are shared resources and are recycled on every path that opened them.
            dialDrawableArray.recycle();
            hourDrawableArray.recycle();
            minuteDrawableArray.recycle();
            if (secondDrawableArray != null) {
                secondDrawableArray.recycle();
            }


        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            // Falls back to the first built-in theme and saves its key, so later reloads stop
            // trying the missing package.
            mDialImageView.setImageResource(R.drawable.bg_clock_theme1_dial);
            mHourImageView.setImageResource(R.drawable.bg_clock_theme1_hour);
            mMinuteImageView.setImageResource(R.drawable.bg_clock_theme1_minute);
            mSecondImageView.setImageResource(R.drawable.bg_clock_theme1_second);
            Context applicationContext = getContext();
            PrefsHelper prefsHelper = PrefsHelper.getInstance(applicationContext);
            SharedPreferences sp = PrefsHelper.getPreferences(applicationContext);
            prefsHelper.putString(sp, "pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
        }
    }

    @Override
    public float getScaleToResize() {
        return 1;
    }

    @Override
    public void getSourceVisualDragBounds(Rect bounds) {
        // A drag from this view uses the same bounds as its workspace drag outline.
        getWorkspaceVisualDragBounds(bounds);
    }

    @NonNull
    @Override
    public DragDrawable prepareDrawDragView() {
        // ResourceCloser是DragDrawable的子实现类。
        return new ResourceCloser(1);
    }

    @Override
    public void setTextVisibility(boolean visible) {

    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    public void startBounce() {
    }

    @Override
    public void stopBounce() {
    }

    /**
     * 切换是否显示秒针
     */
    public void modeChange(boolean isNoSecondHand) {

        // The flag is static, so a theme change in one clock switches the mode for every ClockView
        // in the process.
        ClockView.noSecondHand = isNoSecondHand;
        if (isNoSecondHand) {
            // Nulling the runnable also stops time ticks and the attach check from restarting the
            // loop.
            removeCallbacks(secondsRunnable);
            secondsRunnable = null;
        } else {
            // The second hand is made visible again here, because a theme package without
            // second-hand images may have hidden it.
            mSecondImageView.setVisibility(VISIBLE);
            initSecondsThread();
            if (secondsRunnable != null) {
                post(secondsRunnable);
            }
        }
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }


    /**
     * onAttachedToWindow()注册
     * TimeTickRegistry.register(getContext(), this);
     *
     * 这个回调方法更新时间
     */
    @Override
    public void onTimeChange() {
        // Redraws the hands from the current time on each tick or time change, whatever the mode.
        if (mHandler != null) {
            mHandler.post(mUpdataRunnable);

            if (secondsRunnable != null) {
                // The loop is cancelled first and restarted only while the view's centre is on
                // screen, so a tick that arrives while the widget is scrolled away stops the
                // second hand until a later tick finds it visible again.
                removeCallbacks(secondsRunnable);
                int[] location = new int[2];
                getLocationInWindow(location);
                location[0] += getWidth() / 2;
                location[1] += getHeight() / 2;

                if (location[0] > 0 && location[0] <= screenWidth
                        && location[1] > 0
                        && location[1] <= screenHeight) {
                    post(secondsRunnable);
                }
            }
        }
    }

    /**
     * onDetachedFromWindow()反注册
     * TimeTickRegistry.unregister(this);
     */
    @Override
    public void onDetachedFromWindow() {
        // Undoes each registration made on attach, then drops the loop so the next attach builds a
        // new one.
        TimeTickRegistry.unregister(this);
        unregisterUpdateViewReceiver();
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdataRunnable);
        }
        removeSecondUpdate();
        secondsRunnable = null;
        super.onDetachedFromWindow();
    }

    /**
     *
     * onWindowVisibilityChanged()注册
     * VISIBLE: 0；INVISIBLE：4； GONE：8
     *
     * TimeTickRegistry.register(getContext(), this)
     * TimeTickRegistry.unregister(this);
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE are handled; an INVISIBLE window keeps its time-change
        // registration.
        if (visibility == View.VISIBLE) {
            if (mHandler != null) {
                mHandler.post(mUpdataRunnable);
                // This can register again while already attached; the registry is given this same
                // listener both times.
                TimeTickRegistry.register(getContext(), this);
            }
        } else if (View.GONE == visibility) {
            if (mHandler != null) {
                TimeTickRegistry.unregister(this);
                // Stopping ticks while gone leaves the one-second loop running, since only the
                // queued time update is removed here.
                mHandler.removeCallbacks(mUpdataRunnable);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}

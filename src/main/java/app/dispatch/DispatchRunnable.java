/*
 * Holds a kind number and a target object and, when run, switches on the kind to do one small step
 * against the target. The steps include running a wrapped Runnable at lowered priority, copying a
 * color setting between two content URIs, stepping a switch animation, firing a delayed long
 * press, fetching weather for an activity's handler, loading hot words or top sites from files and
 * refreshing memory figures. Both fields are final, so an instance always repeats the same step.
 * Case 26 reposts this same instance every 16 ms, case 13 reposts the switch's own animation
 * runnable, and any kind without its own case falls to the default branch.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.dialog.DialogHolder;
import app.drawable2.MultiTypeHolder;
import app.tasks.ActionHandler;
import app.search.TopSitesCallback;
import app.launcher.list.WebsiteAdapter;
import app.sidebar.MemoryUpdateTask;
import app.teaching.SwitchRunnable;
import app.teaching.TeachingRunnable;
import app.util2.MathStringUtils;
import app.util3.DockLoadTask;
import app.util3.DragFlingAnimator;
import launcher.controller.MultiTargetController;

import com.android.customization.model.StickyScrollView;
import com.android.customization.model.color.ColorConfigTask;
import com.android.wallpaper.module.AppUtils;
import com.android.wallpaper.module.WallpaperLoader;
import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.welrovan.sidebar.widget.MemoryStorageCardView;
import com.material.widget.Switch;
import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.R;
import com.calleren.launcher.Workspace;
import com.calleren.launcher.allapps.ElroTorController;
import com.calleren.launcher.appselect.SimpleAllAppsView;
import com.calleren.launcher.locker.ChooseLockPattern;
import com.calleren.launcher.locker.FingerprintLocker;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.slidingmenu.lib.SlidingMenu;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.LongPressRunnable;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WidgetWeatherActivity;
import com.caverock.androidsvg.SVGImageView;

import java.io.File;

/**
 * Runs one of several small tasks chosen by kind, with target cast to the type that kind expects;
 * a target of another type throws ClassCastException. Kinds 1, 11 and 12 (library-internal
 * runnables that no app caller builds) are in DispatchRunnableInternals.java.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); it is fixed at construction, so one instance always
     * performs the same step.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on; its required type depends on kind, and for
     * kind 21 it is a holder whose two halves are cast separately.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Text read from the hot-word or top-sites file in cases 21 and 22; it stays null when the
        // file is missing, which TextUtils.isEmpty treats the same as empty text.
        String str = null;
        switch (kind){
            case 0:
                // Priority 10 is THREAD_PRIORITY_BACKGROUND, so the wrapped Runnable runs at
                // lowered priority; the change applies to the calling thread and stays after run
                // returns.
                Process.setThreadPriority(10);
                ((Runnable) target).run();
                return;
            case 2:
                try {
                    // Stores the url field of the fetched result in the static installerName; any
                    // exception is printed and installerName keeps its previous value.
                    AppUtils.installerName = AppUtils.fetchAdvertisingId((Context) target).url;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ((Workspace) target).exitOverviewMode(true);
                return;

            case 4:
                SwitchRunnable switchRunnable = (SwitchRunnable) target;
                // Only when flag is set, the SwitchRunnable's target is taken as a TeachingView
                // and the sliding menu stored in its launcher's holder is opened with animation;
                // otherwise this kind does nothing.
                if (switchRunnable.flag) {
                    ((SlidingMenu) ((TeachingView) switchRunnable.target).launcher.slidingMenuHolder.store).showMenu(true);
                    return;
                }
                return;
            case 5:
                TeachingView teachingView = ((TeachingRunnable) target).view;
                Launcher launcher = teachingView.launcher;
                // The overlay changes happen only while the launcher's static isIconsHidden is
                // set; each view may be null and is then skipped.
                if (Launcher.isIconsHidden) {
                    View overlayView = teachingView.overlayView;
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                    }
                    View maskView = teachingView.maskView;
                    if (maskView != null) {
                        maskView.setVisibility(View.VISIBLE);
                    }
                    View hintView = teachingView.hintText;
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                    TextView titleView = teachingView.titleText;
                    if (titleView != null) {
                        titleView.setText(R.string.hidden_apps);
                    }
                    // Cleared only on this path, so when icons are not hidden the teaching view
                    // stays pending.
                    teachingView.pending = false;
                }
                return;
            case 6:
                ((Launcher) (Activity) ((DockLoadTask) ((MultiTargetController) target).target).field2).hideTeachingView();
                return;
            case 7:
                DragFlingAnimator dragFlingAnimator = (DragFlingAnimator) target;
                // Order matters here: the launcher is reset to its normal state first, and only
                // then does the drop target receive the dragged view.
                dragFlingAnimator.launcher.resetToNormalState(null, true);
                dragFlingAnimator.dropTarget.handleDrop(dragFlingAnimator.dragView);
                return;
            case 8:
                Launcher launcherActivity = (Launcher) target;
                // Resolves android.app.StatusBarManager by name and invokes its no-argument
                // expandNotificationsPanel through reflection on the service object; any failure,
                // such as a missing class or method, is printed and otherwise ignored.
                Object systemService = launcherActivity.getSystemService("statusbar");
                try {
                    Class<?> cls = Class.forName("android.app.StatusBarManager");
                    if (systemService != null) {
                        // systemUiFlags is set to 1008 just before the panel is expanded, and only
                        // when the status bar service exists.
                        launcherActivity.systemUiFlags = 1008;
                        cls.getDeclaredMethod("expandNotificationsPanel", new Class[0]).invoke(systemService, new Object[0]);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                ColorConfigTask colorConfigTask = (ColorConfigTask) target;
                // Needs the WallpaperLoader listener to be an ActionHandler; without one, nothing
                // is read or written.
                ActionHandler decoder = (ActionHandler) WallpaperLoader.getInstance(colorConfigTask.context).listener;
                if (decoder != null) {
                    // Reads the first column of the first row from the color_cfg URI and, when it
                    // is non-empty, writes it as string_value to color_cfg_preview, copying the
                    // current color setting into the preview entry.
                    Cursor query = colorConfigTask.contentResolver.query(decoder.buildUri("color_cfg"), null, null, null, null);
                    if (query != null) {
                        if (query.getCount() > 0 && query.moveToFirst()) {
                            String string = query.getString(0);
                            if (!TextUtils.isEmpty(string)) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("string_value", string);
                                colorConfigTask.contentResolver.update(decoder.buildUri("color_cfg_preview"), contentValues, null, null);
                            }
                        }
                        // The cursor is closed whether or not a value was copied; a null cursor
                        // ends the step with nothing done.
                        query.close();
                        return;
                    }
                    return;
                }
                return;

            case 13:
                int defaultFlags = Switch.DEFAULT_FLAGS;
                Switch switchView = (Switch) target;
                // Fraction of the animation elapsed, capped at 1: 80 ms into a 160 ms duration
                // gives 0.5, and any time past the duration gives 1.0.
                float min = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchView.startTime)) / switchView.duration);
                float interpolation = switchView.interpolator.getInterpolation(min);
                // When checked, progress moves toward maxProgress through proportion3; when
                // unchecked it shrinks as (1 - interpolation) * maxProgress, so interpolation 0.25
                // with maxProgress 40 gives 30.
                switchView.progress = switchView.checked ? MathStringUtils.proportion3(1.0f, interpolation, switchView.maxProgress, interpolation) : (1.0f - interpolation) * switchView.maxProgress;
                // Once the full duration has elapsed the animation is finished, and this happens
                // before the repost check below.
                if (min == 1.0f) {
                    switchView.finishAnimation();
                }
                // While still animating, the next frame is posted 16 ms ahead, about 60 frames per
                // second; with no handler, as when the view is detached, the animation is ended
                // instead of being left hanging.
                if (switchView.animating) {
                    if (switchView.getHandler() != null) {
                        switchView.getHandler().postAtTime(switchView.animationRunnable, SystemClock.uptimeMillis() + 16);
                    } else {
                        switchView.finishAnimation();
                    }
                }
                // Redraws with the new progress on every frame, including the last one.
                switchView.invalidate();
                return;
            case 14:
                ((ChooseLockPattern) target).lockPatternView.clearPattern();
                return;
            case 15:
                FingerprintLocker fingerprintLocker = (FingerprintLocker) target;
                // Starts fingerprint authentication, passing the wallpaperLoader's executor field
                // cast to a CryptoObject.
                FingerprintLocker.startAuthentication(fingerprintLocker, (FingerprintManager.CryptoObject) fingerprintLocker.wallpaperLoader.executor);
                return;
            case 16:
                ((UnlockPatternActivity) target).patternView.clearPattern();
                return;
            case 17:
                LongPressRunnable longPressRunnable = (LongPressRunnable) target;
                // The long click fires only if the view is still long-clickable, attached to a
                // parent, focused in its window and not yet handled, so a stale delayed run does
                // nothing.
                if (longPressRunnable.view.isLongClickable() && longPressRunnable.view.getParent() != null && longPressRunnable.view.hasWindowFocus() && !longPressRunnable.handled) {
                    longPressRunnable.getClass();
                    // On success the pressed state is cleared and handled is set, so a second run
                    // of the same runnable does nothing.
                    if (longPressRunnable.view.performLongClick()) {
                        longPressRunnable.view.setPressed(false);
                        longPressRunnable.handled = true;
                        return;
                    }
                    return;
                }
                return;
            case 18:
                // Stops the weather icon's drawable when it is animatable; a static drawable is
                // left as it is.
                Drawable drawable = ((SVGImageView) ((LiuDigtalClock7) target).weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                    return;
                }
                return;
            case 19:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                try {
                    // Fetches the raw weather for cityName and parses it; a null parse result is
                    // still sent to the handler as the message object.
                    WeatherData weatherData = AppUtils.parseWeather(WidgetWeatherActivity.fetchWeatherData(widgetWeatherActivity.cityName));
                    // The saved city name and id replace the parsed ones only when a result exists
                    // and the saved name is non-empty.
                    if (!(weatherData == null || TextUtils.isEmpty(widgetWeatherActivity.cityInfo.cityName))) {
                        weatherData.cityName = widgetWeatherActivity.cityInfo.cityName;
                        weatherData.cityId = widgetWeatherActivity.cityInfo.cityId;
                    }
                    Message message = Message.obtain();
                    // The handler tells this result apart by what = 105; an exception during fetch
                    // or parse skips sending entirely.
                    message.what = 105;
                    message.obj = weatherData;
                    widgetWeatherActivity.handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 20:
                WeatherFetchTask weatherFetchTask = (WeatherFetchTask) target;
                try {
                    // Same steps as kind 19, reaching the activity through the fetch task; the
                    // inner catch covers building and sending the message, the outer one the fetch
                    // and parse.
                    WeatherData fetchedWeather = AppUtils.parseWeather(WidgetWeatherActivity.fetchWeatherData(weatherFetchTask.activity.cityName));
                    WidgetWeatherActivity activity = weatherFetchTask.activity;
                    try {
                        if (!(fetchedWeather == null || TextUtils.isEmpty(activity.cityInfo.cityName))) {
                            fetchedWeather.cityName = activity.cityInfo.cityName;
                            fetchedWeather.cityId = activity.cityInfo.cityId;
                        }
                        Message fetchedMessage = Message.obtain();
                        fetchedMessage.what = 105;
                        fetchedMessage.obj = fetchedWeather;
                        activity.handler.sendMessage(fetchedMessage);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 21:
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) target;
                // Kind 21's holder carries the Context in primary and the SearchActivity in
                // secondary.
                File hotWordFile = com.bumptech.glide.AppHelpers.getExistingFile((Context) multiTypeHolder.primary, "HotWord.txt");
                if (hotWordFile != null) {
                    str = com.bumptech.glide.AppHelpers.readFileText(hotWordFile);
                }
                // A missing or empty HotWord.txt hides the hot words view; otherwise the view is
                // shown, the words are parsed and the list is refreshed.
                if (!TextUtils.isEmpty(str)) {
                    SearchActivity searchActivity = (SearchActivity) multiTypeHolder.secondary;
                    searchActivity.searchBinding.hotWordsView.setVisibility(View.VISIBLE);
                    searchActivity.hotWords = AppUtils.parseHotWords(str);
                    searchActivity.refreshHotWords();
                    return;
                }
                ((SearchActivity) multiTypeHolder.secondary).searchBinding.hotWordsView.setVisibility(View.GONE);
                return;
            case 22:
                TopSitesCallback topSitesCallback = (TopSitesCallback) target;
                File topSitesFile = com.bumptech.glide.AppHelpers.getExistingFile(topSitesCallback.activity, "TopSites.txt");
                if (topSitesFile != null) {
                    str = com.bumptech.glide.AppHelpers.readFileText(topSitesFile);
                }
                // Same pattern with TopSites.txt: content makes the view visible and replaces the
                // adapter's website list before notifying it, while a missing or empty file hides
                // the view.
                if (!TextUtils.isEmpty(str)) {
                    SearchActivity topSitesActivity = topSitesCallback.activity;
                    topSitesActivity.topSitesBinding.topSitesView.setVisibility(View.VISIBLE);
                    topSitesActivity.topSites = AppUtils.parseBrandLogos(str);
                    WebsiteAdapter adapter = topSitesActivity.topSitesAdapter;
                    adapter.websites = topSitesActivity.topSites;
                    adapter.notifyDataSetChanged();
                    return;
                }
                topSitesCallback.activity.topSitesBinding.topSitesView.setVisibility(View.GONE);
                return;
            case 23:
                int defaultValue = MemoryStorageCardView.sDefault;
                MemoryStorageCardView memoryStorageCardView = (MemoryStorageCardView) target;
                memoryStorageCardView.getClass();
                long totalMemory = com.bumptech.glide.LauncherUtils2Kt.getTotalMemory();
                // availableMemory is the total minus the amount reported as available, i.e. the
                // memory in use: a total of 8000 with 3000 available gives 5000.
                long availableMemory = totalMemory - com.bumptech.glide.LauncherUtils2Kt.getAvailableMemory(memoryStorageCardView.getContext());
                memoryStorageCardView.lastUpdate = availableMemory;
                // lastUpdate keeps the computed figure, and the view update is posted to the
                // view's queue so it runs on the UI thread even when this step runs elsewhere.
                memoryStorageCardView.post(new MemoryUpdateTask(memoryStorageCardView, availableMemory, totalMemory));
                return;
            case 24:
                ((Window) target).getDecorView().invalidate();
                return;
            case 25:
                ((ElroTorController) target).swipeDetector.setDirection(1);
                return;
            case 26:
                StickyScrollView stickyScrollView = (StickyScrollView) target;
                View view = stickyScrollView.stickyView;
                if (view != null) {
                    // The left edge comes from getViewOffset; bottom and right each add the sticky
                    // view's edge to the same edge of every ancestor below the scroll view's first
                    // child, so the sticky view must lie inside that child. For example, a bottom
                    // of 50 inside a parent whose bottom is 200 gives 250.
                    int viewOffset = stickyScrollView.getViewOffset(view);
                    View bottomView = stickyScrollView.stickyView;
                    int bottom = bottomView.getBottom();
                    while (bottomView.getParent() != stickyScrollView.getChildAt(0)) {
                        bottomView = (View) bottomView.getParent();
                        bottom += bottomView.getBottom();
                    }
                    View rightView = stickyScrollView.stickyView;
                    int right = rightView.getRight();
                    while (rightView.getParent() != stickyScrollView.getChildAt(0)) {
                        rightView = (View) rightView.getParent();
                        right += rightView.getRight();
                    }
                    float scrollY = stickyScrollView.getScrollY();
                    // The arguments are left, top, right and bottom: the view offset, the summed
                    // bottom, the summed right, and the sticky height plus stickyOffset plus the
                    // current scrollY.
                    stickyScrollView.invalidate(viewOffset, bottom, right, (int) ((((float) stickyScrollView.stickyView.getHeight()) + stickyScrollView.stickyOffset) + scrollY));
                }
                // Reposts this same instance every 16 ms even when there is no sticky view;
                // nothing in this branch ends the loop.
                stickyScrollView.postDelayed(this, 16);
                return;
            case 27:
                ((DialogHolder) target).dialog.dismiss();
                return;

            case 28:
                ((RippleView) target).invalidate();
                return;
            default:
                // Every kind without its own case lands here, so the target must then be a
                // SimpleAllAppsView; the data is marked ready before the page data is invalidated.
                SimpleAllAppsView simpleAllAppsView = (SimpleAllAppsView) target;
                simpleAllAppsView.setDataIsReady();
                simpleAllAppsView.invalidatePageData();
        }
    }
}

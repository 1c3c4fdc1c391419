package com.calleren.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.inputmethod.CallbackAdapter;

import com.android.wallpaper.module.CategoryLoadTask;
import com.calleren.blurfilter.TeachingView;
import com.calleren.customwidget.WeatherWidgetView;
import com.calleren.customwidget.contact.ContactWidget;
import com.calleren.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.calleren.customwidget.freestyle.FreeStyleWidgetView;
import com.calleren.customwidget.rahmen.FrameRahmenWidgetView;
import com.calleren.customwidget.rahmen.SelectRahmenActivity;
import com.calleren.launcher.allapps.ElroTorController;
import com.calleren.launcher.folder.FolderBgView;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.widget.weather.WeatherDateClockView;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.popup.ArrowPopupAnchorView;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.widget.CustomAppWidget;
import com.gardera.launcher.util.PendingRequestArgs;

import app.prefs.PrefsUtil;
import compat.AppListManager;
import compat.UserHandleCompat;
import dispatch.IconPackHolder;
import folderbg.RemovableView;
import prefs.PrefsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import rounded.corners.roundcorner.MainActivity;

/**
 * The home activity. It shows the workspace pages with the dock below them and the app drawer
 * above them, binds the items LauncherModel loads from launcher.db, starts apps and opens folders on
 * a tap, and starts a drag on a long press.
 */
public class Launcher extends LauncherLib implements LauncherHost, LauncherContext, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    static final String TAG = "Launcher";

    /** The app widget host id; launcher.db binds its default widgets to the same host. */
    public static final int APPWIDGET_HOST_ID = 1024;

    // Values of stateCode.
    public static final int STATE_NONE = 1;
    public static final int STATE_WORKSPACE = 2;
    public static final int STATE_APPS_CUSTOMIZE = 3;
    public static final int STATE_APPS_CUSTOMIZE_SPRING_LOADED = 4;

    // Messages of uiHandler.
    static final int MSG_WHATSAPP_COUNT = 2018;
    static final int MSG_BADGE_COUNT = 2019;

    /** Delay after a quick press before the press animation may play again, in ms. */
    public static final int MAX_DRAG_ITEMS = 300;

    public static BitmapDrawable defaultIconDrawable;

    /** Set while the teaching tour runs; the icons of the home screen are hidden behind it. */
    public static boolean isIconsHidden;
    public static boolean allowAnimations;
    /** Whether a swipe to the left opens the custom content page before the first page. */
    public static boolean allowSwipeLeft;
    public static boolean customPagesChanged;
    /** True when the first workspace page is reserved for custom content. */
    public static boolean firstPageReserved;
    public static boolean fontShadowsEnabled = true;
    public static boolean guestModeEnabled;
    public static boolean hasCustomTheme;
    public static boolean hasFolderCoverKey;
    public static boolean hasPremium;
    public static boolean isAnimateToAllApps = true;
    public static boolean isEditModeActive;
    public static boolean isPreviewShown;
    public static boolean isTransitionDisabled;
    public static boolean isWallpaperChanged;
    public static boolean accessibilityEnabled;
    public static boolean sToastPending;
    public static boolean useCircleTransition;
    public static boolean useLargeBottomMargin;
    public static boolean useSlideUpTransition;
    public static int CUR_ICONS_LAYOUTMODE;
    public static int dialogShownCount;
    public static float animationSpeed = 1.0f;

    // Unread counts of mail apps: whether Gmail (isSearchVisible), K-9 (isWidgetPickerOpen) and the
    // e-mail apps (sDrawableCacheLock) show a count, and Gmail's "package;class;" string.
    public static boolean isSearchVisible;
    public static boolean isWidgetPickerOpen;
    public static boolean sDrawableCacheLock;
    public static String cachedStringE = "";
    // Missed calls and unread messages: the component strings chosen for them and their defaults.
    public static String pendingPackageName;
    public static String pendingComponentName;
    public static String pendingShortcutId;
    public static String pendingAction;

    /** The locale, mcc and mnc the icon cache was last filled for (label, cellX, cellY). */
    public static CellPlacement configCache;
    /** The folders of the workspace, dock and drawer by id, as last bound. */
    public static final HashMap<Long, FolderInfo2> sFolderInfos = new HashMap<>();

    public Workspace workspace;
    public DragLayer dragLayer;
    public Hotseat hotseat;
    public AppsCustomizeTabHost appsTabHost;
    public AppsCustomizePagedView appsPagedView;
    public SearchDropTargetBar searchDropTargetBar;
    public EditModePagedView editModePager;
    public TeachingView teachingView;
    public View contentRoot;
    public View bottomBarView;
    public View hotseatBackground;
    public View folderPreviewView;
    public ImageView batteryIcon;
    public View wifiIcon;
    public View silentModeIcon;
    public ViewGroup mSearchBarInnerLayout;

    public LauncherModel model;
    public IconCache iconCache;
    public DragController dragController2;
    /** The drawer that follows a swipe up on the home screen. */
    public ElroTorController allAppsController;
    public WidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;
    /** Resize frame of the "edit widget" item action (LauncherActionQueue menu 104). */
    public WidgetEditor widgetEditor;
    public BlurWallpaperProvider blurWallpaperProvider;
    public IconPackHolder iconPackHolder;

    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new UiCallback());

    /** Every app of the drawer, as last bound. */
    public ArrayList allApps = new ArrayList();
    /** Icons whose picture depends on the date; they are redrawn when the date changes. */
    public final ArrayList<TextView> appDrawerShortcutViews = new ArrayList<>();
    /** Badge counts: one map of package name to count per app. */
    public final ArrayList badgeCounts = new ArrayList();
    /** Packages with a notification, newest first. */
    public final ArrayList notificationPackages = new ArrayList();
    /** Work waiting for the launcher to resume. */
    public final ArrayList mPendingResumeTasks = new ArrayList();
    public ArrayList pendingCallbacks = new ArrayList();
    /** Unread counts by "package;class;" string. */
    public final HashMap<String, Integer> unreadCounts = new HashMap<>();

    public PendingRequestArgs pendingRequestArgs;
    public AnimatorSet stateAnimation;
    public Dialog progressDialog;
    public DockAppDialog workspaceStateHolder;
    public FolderSettingsDialog folderInfoHolder;
    public FolderInfo2 pendingAddFolder;
    /** Image picker of the item settings dialog (FolderDialogClickListener 1-3): its result reaches onImagePicked (CallbackAdapter kind 9). */
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> permissionLauncher;

    public int stateCode = STATE_WORKSPACE;
    public int contentMode;
    public int dragStartPage;
    public int batteryLevel;
    public int systemUiFlags;
    public float dragScale = -1.0f;
    public final int[] cellCoordinates = new int[2];
    /** One-element flag shared with the desktop-lock dialog while it is shown. */
    public final boolean[] isRunningFlags = new boolean[1];

    public boolean paused = true;
    public boolean onResumeNeedsLoad;
    public boolean active;
    public boolean waitingForResult;
    public boolean hasLaunched;
    /** True while a finger is down on the drag layer (DragLayer.dispatchTouchEvent). */
    public boolean isAnimatingIn;
    public boolean isCharging;
    public boolean isPaused2;
    public boolean isWidgetsLoaded;
    /** The action mode the drawer search runs in, if any; a tapped search result finishes it. */
    public android.view.ActionMode animationFactory;
    public boolean billingConnected;
    public boolean isDragEnabled = true;
    public boolean isHotseatVisible = true;
    /** True while a workspace state change is in progress; WorkspaceAction clears it when it ends. */
    public boolean isStateTransitioning2;

    private boolean workspaceLoading = true;
    private final ArrayList<BroadcastReceiver> registeredReceivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readStaticPreferences();
        super.onCreate(savedInstanceState);
        permissionLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new CallbackAdapter(this, 9));

        AppContextHolder app = AppContextHolder.getInstance(this);
        iconCache = app.iconCache;
        model = app.model;
        synchronized (model.mLock) {
            model.mCallbacks = new WeakReference<LauncherHost>(this);
        }
        defaultIconDrawable = new BitmapDrawable(getResources(), iconCache.getDefaultIcon(UserHandleCompat.myUserHandle()));

        appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetHost = new WidgetHost(this, APPWIDGET_HOST_ID);
        appWidgetHost.startListening();
        widgetEditor = new WidgetEditor(this);
        blurWallpaperProvider = getBlurWallpaperProvider();

        dragController2 = new DragController(this);

        setContentView(R.layout.launcher);
        setupViews();
        registerReceivers();
        // The launcher's own start tasks (custom page, version record, IronSource, billing and the
        // startup ad request) run once the views are up.
        uiHandler.post(new CellCallback(this, 5));
        com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new LauncherStartupTask(this, 1));
        com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new LauncherStartupTask(this, 2));
        // The notification toolbar is posted (operation INIT) from the launcher's start.
        startService(new Intent(this, com.calleren.notificationtoolbar.NotificationToolbarService.class)
                .setAction("com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 8));

        AccessibilityManager accessibility = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityEnabled = accessibility != null && accessibility.isEnabled();

        // The locale, mcc and mnc the icons were cached for are read on a background thread;
        // onPreferencesLoaded flushes the icon cache when they changed.
        new BackgroundTask(this, 1).execute(new Void[0]);

        if (!model.mIsLoading || !model.mAllowFastBind || savedInstanceState == null) {
            model.startLoader(-1, false);
        } else {
            model.startLoader(workspace.getCurrentPage(), false);
        }
        if (LauncherApplication.disableAllApps) {
            // The desktop-only layout has no drawer.
            appsTabHost.setVisibility(View.GONE);
        }
    }

    /** Reads the launcher-wide flags that other classes read from the statics. */
    private void readStaticPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        allowSwipeLeft = prefs.getBoolean("pref_enable_allow_swipe_left",
                prefs.getBoolean("pref_enable_allow_swipe_left_default", false));
        firstPageReserved = allowSwipeLeft;
        // The dock's swipe actions (DockSaveClickListener keeps this switch with them).
        allowAnimations = prefs.getBoolean("pref_dock_app_up_and_down_enable", false);
        hasFolderCoverKey = !TextUtils.isEmpty(prefs.getString("pref_folder_make_cover_key", ""));
        useLargeBottomMargin = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        String transition = prefs.getString("pref_drawer_transition_animation", "Zoom");
        useSlideUpTransition = transition.toLowerCase(java.util.Locale.ROOT).startsWith("slide");
        useCircleTransition = "Circle".equals(transition);
        readUnreadPreferences(prefs);
        // The desktop gestures that have an action (AppChooserActivity keeps these flags when one is set).
        Workspace.mSwipeGestureOn = PrefsUtil.getSwipeUpGesture(this) != 0 || PrefsUtil.getSwipeDownGesture(this) != 0;
        Workspace.mPinchGestureOn = PrefsUtil.getPinchInGesture(this) != 0 || PrefsUtil.getPinchOutGesture(this) != 0;
        Workspace.mDoubleTapGestureOn = !"0".equals(prefs.getString("pref_guesture_desktop_double_tap", "0"));
        Workspace.sTwoFingersUpDownOn = PrefsUtil.getTwoFingersUpGesture(this) != 0 || PrefsUtil.getTwoFingersDownGesture(this) != 0;
        Workspace.sTwoFingersRotateOn = PrefsUtil.getTwoFingersRotateCcwGesture(this) != 0 || PrefsUtil.getTwoFingersRotateCwGesture(this) != 0;
    }

    private void readUnreadPreferences(SharedPreferences prefs) {
        isSearchVisible = prefs.getBoolean("pref_more_unread_gmail_count", false);
        cachedStringE = PrefsUtil.getShortcutString(this, "pref_more_unread_gmail_count_string");
        if (cachedStringE == null) {
            cachedStringE = "";
        }
        isWidgetPickerOpen = prefs.getBoolean("pref_more_unread_k9mail_count", false);
        sDrawableCacheLock = prefs.getBoolean("pref_more_unread_samsung_email_count", false);
        pendingPackageName = PrefsUtil.getShortcutString(this, "pref_more_missed_call_count_string");
        pendingComponentName = PrefsUtil.getDefaultMissedCallComponent(this);
        pendingShortcutId = PrefsUtil.getShortcutString(this, "pref_more_unread_sms_count_string");
        pendingAction = PrefsUtil.getDefaultUnreadSmsComponent(this);
    }

    /** Finds the views of the launcher layout and connects them to the drag controller. */
    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        contentRoot = findViewById(R.id.launcher);
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        hotseatBackground = findViewById(R.id.hotseat_background);
        searchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.search_drop_target_bar);
        appsTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsPagedView = (AppsCustomizePagedView) appsTabHost.findViewById(R.id.apps_customize_pane_content);
        editModePager = (EditModePagedView) findViewById(R.id.edit_mode_pager);
        editModePager.launcher2 = this;
        bottomBarView = findViewById(R.id.bottom_bar);
        teachingView = (TeachingView) findViewById(R.id.teaching_view);
        // The status icons that LauncherReceiver types 1 to 3 keep.
        wifiIcon = findViewById(R.id.status_wifi);
        batteryIcon = (ImageView) findViewById(R.id.status_battery);
        silentModeIcon = findViewById(R.id.status_silent);
        if (teachingView != null) {
            // The tour's close text ends it, its title replays it.
            teachingView.findViews();
            teachingView.hintText.setOnClickListener(new app.teaching.TeachingClickListener(teachingView, 1));
            teachingView.titleText.setOnClickListener(new app.teaching.TeachingClickListener(teachingView, 0));
        }
        mSearchBarInnerLayout = (ViewGroup) findViewById(R.id.search_bar_inner_layout);

        DragController dragController = this.dragController2;
        dragLayer.setup(this, dragController);
        allAppsController = new ElroTorController(this);
        // The edge zones that scroll the workspace during a drag lie at the drag layer's sides.
        dragController.contentView = dragLayer;

        workspace.setHapticFeedbackEnabled(false);
        workspace.setOnLongClickListener(this);
        workspace.setup(dragController);
        dragController.addDragListener(workspace);
        dragController.addDropTarget(workspace);
        dragController.scrollTarget = workspace;

        if (hotseat != null) {
            hotseat.attachHost(this);
            hotseat.rebuildCells(PrefsUtil.getDockPages(this));
            // rebuildCells puts the odd pages before page 0, so the dock opens on the middle child.
            hotseat.setCurrentPage(hotseat.indexOfChild(hotseat.findLayoutByIndex(0)));
            hotseat.setOnLongClickListener(this);
        }

        if (searchDropTargetBar != null) {
            ButtonDropTarget[] targets = {searchDropTargetBar.leftDropTarget,
                    searchDropTargetBar.middleDropTarget, searchDropTargetBar.rightDropTarget};
            for (ButtonDropTarget target : targets) {
                if (target == null) {
                    continue;
                }
                target.launcher = this;
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
            }
            dragController.addDragListener(searchDropTargetBar);
        }

        appsPagedView.setup(this, dragController);
        appsTabHost.setVisibility(View.GONE);
    }

    private void registerReceivers() {
        // The launcher's own broadcasts (type 0).
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calleren.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
        filter.addAction(getPackageName() + ".ACTION_TOUCHER_ADD_FAVORITE_APPS");
        filter.addAction(getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS");
        filter.addAction(getPackageName() + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
        filter.addAction("com.calleren.launcher.ACTION_HIDE_APPS_CHANGE");
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("ACTION_APPLY_THEME");
        filter.addAction("com.calleren.launcher.ACTION_UPDATE_UNREAD");
        filter.addAction("com.calleren.launcher.ACTION_UNREAD_UPDATE_APP");
        filter.addAction("com.calleren.launcher.ACTION_KK_THEME_ICON_CHANGE");
        filter.addAction("com.calleren.launcher.ACTION_GROUPS_CHANGE");
        filter.addAction("com.calleren.launcher.ACTION_ALL_APPS");
        filter.addAction("com.calleren.launcher.ACTION_SHOW_TEACHING_VIEW");
        filter.addAction("com.calleren.launcher.ACTION_UPDATA_DRAWER_SOFT");
        filter.addAction("_editinfo_action");
        filter.addAction("weather_show_prime_action");
        register(new LauncherReceiver(this, 0), filter);
        // Closing the system dialogs (type 5) and notifications shown in the launcher (type 6).
        register(new LauncherReceiver(this, 5), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        register(new LauncherReceiver(this), new IntentFilter("com.calleren.launcher.CHANGE_NOTIFICATION"));
        register(new LauncherReceiver(this, 7), new IntentFilter(getPackageName() + ".update_app_badge_action"));
        register(new LauncherReceiver(this, 8), new IntentFilter("whatsapp_updata_action"));
        // The status icons: Wi-Fi (type 1), battery (type 2) and ringer mode (type 3).
        register(new LauncherReceiver(this, 1), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        register(new LauncherReceiver(this, 2), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        register(new LauncherReceiver(this, 3), new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // The launcher's own broadcasts are sent to this package, and the system ones reach
        // receivers that are not exported as well.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        registeredReceivers.add(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        active = true;
        if (onResumeNeedsLoad) {
            onResumeNeedsLoad = false;
            workspaceLoading = true;
            model.startLoader(-1, false);
        }
        // Work deferred while paused runs now, in the order it came.
        ArrayList tasks = new ArrayList(mPendingResumeTasks);
        mPendingResumeTasks.clear();
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
        if (!workspaceLoading && workspace != null) {
            workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        }
        applySystemUiVisibility();
        // Back from the hidden apps screen, which returns no result: the drawer's content was hidden for it.
        appsTabHost.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        active = false;
        dragController2.cancelAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (model.mLock) {
            if (model.mCallbacks != null && model.mCallbacks.get() == this) {
                model.mCallbacks = null;
            }
        }
        model.stopLoader(false);
        for (BroadcastReceiver receiver : registeredReceivers) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        registeredReceivers.clear();
        com.gardera.launcher.util.LauncherAnimUtils.onDestroyActivity();
        try {
            appWidgetHost.stopListening();
        } catch (Exception ignored) {
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    /**
     * A second press of Home (the launcher is already shown) closes what is open and goes back to
     * the default page; otherwise it only closes the drawer and folders.
     */
    public void handleNewIntent(Intent intent) {
        int shortcutAction = getShortcutAction(intent);
        if (shortcutAction > 0) {
            // A launcher shortcut made in ShortcutActivity runs its action as a gesture does.
            com.bumptech.glide.LauncherUtils2Kt.performGestureAction(9, this, shortcutAction, null, null);
            return;
        }
        if (intent.getData() != null && "kk_t9_search".equals(intent.getData().getHost())) {
            // The tools folder's T9 search shortcut: the folder closes under the panel.
            closeOpenFolder();
            showAppSearchView();
            return;
        }
        if (intent.getData() != null && "round_corner".equals(intent.getData().getHost())) {
            // The tools folder's rounded-corners shortcut opens the corner overlay's screen.
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if (intent.getData() != null && "classify_folder".equals(intent.getData().getHost())) {
            // The tools folder's classify shortcut sorts the apps into a folder per category; the
            // task dismisses the progress dialog when it is done.
            progressDialog = ProgressDialog.show(this, null, null);
            new CategoryLoadTask(this, this).execute();
            return;
        }
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            return;
        }
        if (paused) {
            // Handled once the launcher is shown again.
            mPendingResumeTasks.add(new DeferredActionRunnable(7, this, intent));
            return;
        }
        boolean alreadyOnHome = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        closeOpenFolder();
        if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(true);
        }
        resetToNormalState(null, alreadyOnHome);
        if (alreadyOnHome && !workspace.isSwitchingState()) {
            workspace.moveToDefaultScreen(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (isIconsHidden) {
            hideTeachingView();
            return;
        }
        if (closeOpenFolder()) {
            return;
        }
        if (stateCode == STATE_APPS_CUSTOMIZE || stateCode == STATE_APPS_CUSTOMIZE_SPRING_LOADED) {
            resetToNormalState(null, true);
        } else if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(true);
        } else {
            workspace.moveToDefaultScreen(true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // LauncherContext
    // ---------------------------------------------------------------------------------------

    @Override
    public DragLayer getDragLayer() {
        return dragLayer;
    }

    @Override
    public Workspace getWorkspace() {
        return workspace;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return (DeviceProfile) AppContextHolder.getInstance(this).profileHolder.profile;
    }

    @Override
    public DeviceProfile getLauncherParams() {
        return getDeviceProfile();
    }

    /** The device profile, for the drag controller's fling checks. */
    public DeviceProfile getStatusBarController() {
        return getDeviceProfile();
    }

    @Override
    public DragController getWorkspaceView() {
        return dragController2;
    }

    @Override
    public WidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return this;
    }

    @Override
    public void onItemClicked(View view, ItemInfo info) {
        onClick(view);
    }

    @Override
    public void bindWidgets(ArrayList items) {
        setAllWidgets(items);
    }

    @Override
    public boolean isRecentsEnabled() {
        return false;
    }

    /** The launcher offers no stream provider (see LauncherContext: a missing part is null). */
    @Override
    public Stream getStreamProvider() {
        return null;
    }

    @Override
    public void onWorkspaceReset() {
        workspace.moveToDefaultScreen(false);
    }

    @Override
    public Rect getInsetsFor(View view) {
        Rect insets = new Rect();
        if (dragLayer != null && dragLayer.getRootWindowInsets() != null) {
            android.view.WindowInsets windowInsets = dragLayer.getRootWindowInsets();
            insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        return insets;
    }

    /** The launcher offers no blur area of its own (see LauncherContext: a missing part is null). */
    @Override
    public Rect getBlurProvider() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        waitingForResult = false;
        PendingRequestArgs args = pendingRequestArgs;
        if (args != null && (requestCode == 1 || requestCode == 5 || requestCode == 11)) {
            handlePendingRequestResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 71 && resultCode == RESULT_OK && pendingAddFolder != null && data != null) {
            addAppsToFolder(pendingAddFolder, data.getStringExtra("intent_key_apps"));
            pendingAddFolder = null;
            return;
        }
        if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            // The drawer menu's folder row: its picked apps go the way of the drawer settings' row.
            sendBroadcast(new Intent("com.calleren.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").putExtras(data).setPackage(getPackageName()));
            return;
        }
        if (requestCode == 35 && resultCode == RESULT_OK && data != null) {
            // The edit mode's hide apps tile: the picked apps' packages join the hidden ones, as on the hidden apps screen.
            StringBuilder hidden = new StringBuilder(PrefsUtil.getHiddenApps(this));
            for (Object app : data.getParcelableArrayListExtra("intent_key_apps")) {
                hidden.append(((ComponentName) app).getPackageName()).append(';');
            }
            LauncherModel.removeItemsForPackage(this, hidden.toString());
            LauncherModel.notifyHiddenApps(this, hidden.toString(), true);
            PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_hide_apps", hidden.toString());
            LauncherProvider.reload(this, false);
            return;
        }
        if (requestCode == 36 && resultCode == RESULT_OK && data != null) {
            // The edit mode's super folder tile: a super folder (item type -2) of the picked apps.
            FolderIcon superFolder = addFolder(-2, getText(2131951968));
            if (superFolder != null) {
                for (Object app : data.getParcelableArrayListExtra("intent_key_apps")) {
                    superFolder.addItem(new ShortcutInfo2((ComponentName) app, iconCache));
                }
            }
            return;
        }
        if (requestCode == 69 && resultCode == RESULT_OK && data != null) {
            // The edit mode's private folder tile: the picked apps go behind the folder placed here.
            PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_common_enable_private_folder_apps", data.getStringExtra("intent_key_apps"));
            addFolder(-4, getText(2131951967));
            return;
        }
        if (requestCode == 16 && resultCode == RESULT_OK && data != null && data.getByteArrayExtra("package_icon") != null) {
            // The icon pack's icon that ChangeIconSelectActivity returns for the item settings dialog (LauncherDelegate).
            byte[] png = data.getByteArrayExtra("package_icon");
            showDialogIcon(BitmapFactory.decodeByteArray(png, 0, png.length));
            return;
        }
        if (requestCode == 1104 && resultCode == RESULT_OK) {
            // The right pattern opens the private folder's apps.
            HideAppsShowActivity.open(this, 1002);
            return;
        }
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The right pattern opens the hidden apps, as the settings' unlock does.
            HideAppsShowActivity.open(this, 1001);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ---------------------------------------------------------------------------------------
    // Binding (called on the main thread by the loader task)
    // ---------------------------------------------------------------------------------------

    /**
     * Runs the action now, or keeps it for onResume while the launcher is paused. Returns true
     * when it was kept.
     */
    public boolean deferUntilReady(Runnable action) {
        if (paused) {
            mPendingResumeTasks.add(action);
            return true;
        }
        return false;
    }

    /** Adds the workspace pages in their order. */
    public void bindScreens(ArrayList orderedScreenIds) {
        for (Object id : orderedScreenIds) {
            long screenId = (Long) id;
            if (workspace.getScreenWithId(screenId) == null) {
                workspace.insertNewWorkspaceScreen(screenId);
            }
        }
        if (workspace.getChildCount() == 0) {
            // A home screen always has at least one page.
            workspace.insertNewWorkspaceScreen(workspace.nextScreenId());
            LauncherModel.updateWorkspaceScreenOrder(this, workspace.realScreenOrder());
        }
        Workspace.updatePageIndicator(workspace);
    }

    /** Shows items[start..end) on the workspace and in the dock. */
    public void bindItems(ArrayList items, int start, int end, boolean forceAnimate) {
        end = Math.min(end, items.size());
        for (int i = start; i < end; i++) {
            final ItemInfo item = (ItemInfo) items.get(i);
            // Only desktop and dock items get a view of their own.
            if (item.container != -100L && item.container != -101L) {
                continue;
            }
            if (item.container == -100L && workspace.getScreenWithId(item.screenId) == null) {
                workspace.insertNewWorkspaceScreen(item.screenId);
            }
            View view;
            switch (item.itemType) {
                case 0:
                case 1:
                    view = createShortcut((ShortcutInfo2) item);
                    break;
                case -4:
                case -2:
                case 2: {
                    FolderInfo2 folderInfo = (FolderInfo2) item;
                    CellLayout parent = getCellLayout(item.container, item.screenId);
                    FolderIcon folderIcon = item.itemType == -2 ? FolderIcon.inflateFolderIcon(this, parent != null ? parent : workspace, folderInfo)
                            : FolderIcon.inflateDesktopIcon(this, parent != null ? parent : workspace, folderInfo);
                    if (folderInfo.iconColor != 0) {
                        // A folder given a colour shows it on its icon, as right after the pick.
                        folderIcon.updateCover(folderInfo, false);
                    }
                    sFolderInfos.put(folderInfo.id, folderInfo);
                    view = folderIcon;
                    break;
                }
                default:
                    if (!(item instanceof AppWidgetItemInfo)) {
                        continue;
                    }
                    view = createWidgetView((AppWidgetItemInfo) item);
                    if (view == null) {
                        continue;
                    }
                    break;
            }
            workspace.addInScreenFromBind(view, item.container, item.screenId, item.cellX, item.cellY,
                    Math.max(1, item.spanX), Math.max(1, item.spanY));
        }
        workspace.requestLayout();
    }

    /** The host view of a bound app widget, or null when its provider is gone. */
    private View createWidgetView(AppWidgetItemInfo info) {
        if (info.itemType == 5) {
            // The launcher's own widgets: the layout of the widget that the row's id names.
            CustomAppWidget widget = CustomAppWidget.forId(this, info.appWidgetId);
            if (widget == null) {
                return null;
            }
            View view = info.appWidgetId == 8086 ? new ContactWidget(this, (int) info.id)
                    : info.appWidgetId == 8095 ? new WeatherWidgetView(this)
                    : info.appWidgetId == 8091 ? new FreeStyleWidgetView(this, (int) info.id)
                    : info.appWidgetId == 8082 ? new FrameRahmenWidgetView(this, (int) info.id)
                    : getLayoutInflater().inflate(widget.getWidgetLayout(), null);
            if (view instanceof WeatherDateClockView) {
                ((WeatherDateClockView) view).bindWidget((int) info.id);
            }
            view.setTag(info);
            return view;
        }
        if (info.itemType != 4) {
            return null;
        }
        AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(info.appWidgetId);
        if (provider == null) {
            LauncherModel.deleteItemFromDatabase(this, info);
            return null;
        }
        AppWidgetHostView hostView = appWidgetHost.createView(this, info.appWidgetId, provider);
        hostView.setAppWidget(info.appWidgetId, provider);
        hostView.setTag(info);
        info.hostView = hostView;
        return hostView;
    }

    /**
     * Places one of the launcher's own widgets, picked in the widget list, in the first free cells
     * of the current page and keeps it in launcher.db as item type 5 with its widget id.
     */
    public void addCustomWidget(int widgetId, CustomAppWidget widget) {
        CellLayout layout = workspace.getCurrentDropLayout();
        int[] cell = new int[2];
        if (!layout.findCellForSpan(cell, widget.getSpanX(), widget.getSpanY())) {
            showOutOfSpaceMessage(false);
            return;
        }
        AppWidgetItemInfo info = new AppWidgetItemInfo(widgetId, 5);
        info.spanX = widget.getSpanX();
        info.spanY = widget.getSpanY();
        LauncherModel.addItemToDatabase(this, info, -100L, workspace.getIdForScreen(layout), cell[0], cell[1]);
        workspace.addInScreen(createWidgetView(info), -100L, info.screenId, cell[0], cell[1], info.spanX, info.spanY);
        if (widgetId == 8091) {
            // The placed free style widget takes its shape and apps from the style screen, for its row.
            FreeStyleSelectStyleActivity.startFreeStyleSelectStyleActivity(this, (int) info.id, false);
        }
        if (widgetId == 8082) {
            // A dropped photo frame first asks for its frame, kept under the row's id.
            SelectRahmenActivity.startActivityWithWidgetId(this, (int) info.id, true);
        }
    }

    /**
     * The private folder (item type -4) or a super folder (-2, its first four apps in view) in the
     * first free cell of the current page, kept in launcher.db; null when the page is full.
     */
    private FolderIcon addFolder(int itemType, CharSequence title) {
        CellLayout layout = workspace.getCurrentDropLayout();
        int[] cell = new int[2];
        if (!layout.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage(false);
            return null;
        }
        FolderInfo2 folder = new FolderInfo2();
        folder.itemType = itemType;
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, -100L, workspace.getIdForScreen(layout), cell[0], cell[1]);
        sFolderInfos.put(folder.id, folder);
        FolderIcon icon = itemType == -2 ? FolderIcon.inflateFolderIcon(this, layout, folder) : FolderIcon.inflateDesktopIcon(this, layout, folder);
        workspace.addInScreen(icon, -100L, folder.screenId, cell[0], cell[1], 1, 1);
        return icon;
    }

    /** The search bar's and the dock's search: the launcher's own search screen. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        startActivity(new Intent(this, com.example.search.SearchActivity.class));
    }

    /** Makes the icon view of a shortcut, for the workspace and the dock. */
    private View createShortcut(ShortcutInfo2 info) {
        return createAppShortcut(workspace.getScreenWithId(info.screenId), info);
    }

    public BubbleTextView createAppShortcut(CellLayout parent, ShortcutInfo2 info) {
        ViewGroup root = parent != null ? parent : workspace;
        BubbleTextView view = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, root, false);
        if (info.bitmapInfo == null && info.iconBitmap != null) {
            // A shortcut made in place (the edit mode's custom page) carries its icon as a bitmap.
            info.bitmapInfo = icons.BitmapInfo.fromBitmap(info.iconBitmap);
        }
        view.applyAppInfo(info, iconCache);
        view.setTag(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        if (iconCache.dynamicIcons != null && info.intent != null && info.intent.getComponent() != null
                && iconCache.dynamicIcons.contains(info.intent.getComponent())) {
            appDrawerShortcutViews.add(view);
        }
        return view;
    }

    /** The workspace has been bound. */
    public void finishLoading(boolean isUpgradePath) {
        workspaceLoading = false;
        if (isUpgradePath) {
            workspace.moveToDefaultScreen(false);
        }
        Workspace.updatePageIndicator(workspace);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_teaching_view_shown", false)) {
            workspace.post(new CellCallback(this, 7));
        }
    }

    /** Replaces the drawer's apps. */
    public void bindAllApps(ArrayList apps) {
        ArrayList shown = new ArrayList(apps);
        removeExcludedComponents(this, shown);
        removeHiddenComponents(this, shown, null);
        allApps = shown;
        if (appsPagedView != null) {
            appsPagedView.setApps(shown);
        }
    }

    /**
     * Adds the items ItemAddRunnable stored for newly installed apps, with the screens it made for
     * them, and the new apps to the drawer.
     */
    public void bindRestoredItems(ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps) {
        if (deferUntilReady(new ItemAddRunnable(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        if (newScreens != null) {
            bindScreens(newScreens);
        }
        if (addNotAnimated != null && !addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null && !addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
        if (addedApps != null && !addedApps.isEmpty()) {
            ArrayList apps = new ArrayList(allApps);
            for (Object app : addedApps) {
                if (!apps.contains(app)) {
                    apps.add(app);
                }
            }
            bindAllApps(apps);
        }
    }

    /** Reloads the whole home screen (from memory when it is loaded, else from the database). */
    public void bindWorkspace(boolean reload) {
        if (reload) {
            model.stopLoader(true);
        }
        model.startLoader(-1, false);
    }

    /** Keeps the widget list for the widget picker. */
    public void setAllWidgets(ArrayList widgets) {
        isWidgetsLoaded = true;
        LauncherModel.sWidgetsModel.setWidgets(widgets);
    }

    /**
     * Removes the items of packages that were uninstalled (permanent) or whose storage went away
     * from the workspace, the dock, folders and the drawer.
     */
    public void removeItemsForPackages(ArrayList packageNames, ArrayList apps, boolean permanent) {
        if (paused) {
            mPendingResumeTasks.add(new ThemeBadgeTask(this, packageNames, apps, permanent));
            return;
        }
        final HashSet<String> packages = new HashSet<>();
        for (Object name : packageNames) {
            packages.add((String) name);
        }
        removeViewsMatching(packages, null);
        if (apps != null) {
            removeAndRefreshApps(apps);
        }
        // Removing items can leave a page empty.
        workspace.stripEmptyScreens();
    }

    /** Takes the given apps out of the drawer. */
    public void removeAndRefreshApps(ArrayList apps) {
        ArrayList remaining = new ArrayList(allApps);
        for (Object o : apps) {
            AppInfo removed = (AppInfo) o;
            Iterator it = remaining.iterator();
            while (it.hasNext()) {
                AppInfo app = (AppInfo) it.next();
                if (app.componentName.equals(removed.componentName)) {
                    it.remove();
                }
            }
        }
        bindAllApps(remaining);
    }

    /**
     * Removes the given items' views and places the items again at the given screen's first free
     * cells (the whole workspace when screenId is -1).
     */
    public void removeAndPlaceItems(List items, CellLayout target, long screenId) {
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            View view = workspace.getViewForId(item.id);
            if (view != null) {
                CellLayout parent = workspace.getParentCellLayoutForView(view);
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        }
        ArrayList<Long> screens = workspace.realScreenOrder();
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            if (!(item instanceof ShortcutInfo2)) {
                continue;
            }
            CellLayout layout = target;
            long placeScreen = screenId;
            int[] cell = cellCoordinates;
            boolean found = false;
            if (layout != null) {
                found = layout.findCellForSpan(cell, 1, 1);
                placeScreen = workspace.getIdForScreen(layout);
            }
            for (int i = 0; !found && i < screens.size(); i++) {
                if (screenId >= 0 && screens.get(i) != screenId) {
                    continue;
                }
                layout = workspace.getScreenWithId(screens.get(i));
                if (layout != null && layout.findCellForSpan(cell, 1, 1)) {
                    placeScreen = screens.get(i);
                    found = true;
                }
            }
            if (!found) {
                showOutOfSpaceMessage(false);
                return;
            }
            View view = createAppShortcut(layout, (ShortcutInfo2) item);
            LauncherModel.addOrMoveItemInDatabase(this, item, -100L, placeScreen, cell[0], cell[1]);
            workspace.addInScreen(view, -100L, placeScreen, cell[0], cell[1], 1, 1, shouldInsert());
        }
    }

    /** Removes the views (and folder entries) of items of the packages or with the component. */
    private void removeViewsMatching(HashSet<String> packages, ComponentName component) {
        ArrayList<CellLayout> layouts = workspace.getWorkspaceAndHotseatCellLayouts();
        for (CellLayout layout : layouts) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            ArrayList<View> toRemove = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo2) {
                    if (matches((ShortcutInfo2) tag, packages, component)) {
                        toRemove.add(child);
                    }
                } else if (tag instanceof FolderInfo2) {
                    FolderInfo2 folder = (FolderInfo2) tag;
                    ArrayList folderItems = new ArrayList(folder.items);
                    for (Object o : folderItems) {
                        ShortcutInfo2 item = (ShortcutInfo2) o;
                        if (matches(item, packages, component)) {
                            folder.removeItem(item, false);
                        }
                    }
                } else if (tag instanceof AppWidgetItemInfo) {
                    AppWidgetItemInfo widget = (AppWidgetItemInfo) tag;
                    if (widget.provider != null && packages != null
                            && packages.contains(widget.provider.getPackageName())) {
                        toRemove.add(child);
                    }
                }
            }
            for (View child : toRemove) {
                layout.removeView(child);
                if (child instanceof DropTarget) {
                    dragController2.removeDropTarget((DropTarget) child);
                }
            }
        }
    }

    private static boolean matches(ShortcutInfo2 info, HashSet<String> packages, ComponentName component) {
        if (info.intent == null) {
            return false;
        }
        ComponentName cn = info.intent.getComponent();
        if (cn == null) {
            return false;
        }
        if (component != null) {
            return component.equals(cn);
        }
        // Only app icons (type 0) follow their package.
        return info.itemType == 0 && packages != null && packages.contains(cn.getPackageName());
    }

    /**
     * Brings a drawer folder's contents in line with the given components: items of apps that are
     * no longer listed leave the folder.
     */
    public void reconcileFolderContents(FolderInfo2 folderInfo, List components, boolean persist) {
        if (folderInfo == null || components == null) {
            return;
        }
        ArrayList items = new ArrayList(folderInfo.items);
        for (Object o : items) {
            ShortcutInfo2 item = (ShortcutInfo2) o;
            ComponentName cn = item.intent != null ? item.intent.getComponent() : null;
            if (cn == null || !components.contains(cn)) {
                folderInfo.removeItem(item, false);
                if (persist) {
                    LauncherModel.deleteItemFromDatabase(this, item);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Clicks and long presses
    // ---------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        if (v.getWindowToken() == null) {
            return;
        }
        if (!workspace.isFinishedSwitchingState() || isIconsHidden) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo2) {
            ShortcutInfo2 info = (ShortcutInfo2) tag;
            Intent intent = info.intent;
            if (intent == null) {
                return;
            }
            if (isCustomPageIntent(intent)) {
                // The all apps button of the dock.
                onDrawerOpened(true, true);
                return;
            }
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            startActivitySafely(v, intent, info);
        } else if (tag instanceof FolderInfo2) {
            if (v instanceof FolderIcon) {
                handleFolderIconClick((FolderIcon) v, false);
            }
        } else if (tag instanceof AppInfo) {
            AppInfo app = (AppInfo) tag;
            Intent intent = app.getIntent();
            startActivitySafely(v, intent, app);
        }
    }

    /**
     * Starts the intent as a new task. An app under the app lock opens its unlock screen instead.
     * Returns true when something was started.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        ComponentName component = intent.getComponent();
        if (component != null && showUnlockIfLocked(this, component)) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            UserHandleCompat user = tag instanceof ItemInfo ? ((ItemInfo) tag).user : null;
            if (user == null || user.equals(UserHandleCompat.myUserHandle()) || component == null) {
                startActivity(intent);
            } else {
                AppListManager.getInstance(this).startMainActivity(component, user, intent.getSourceBounds());
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!isDragEnabled || isIconsHidden) {
            return false;
        }
        if (stateCode != STATE_WORKSPACE || workspace.isSwitchingState()) {
            return false;
        }
        synchronized (model.mLock) {
            LauncherCallbacks loader = model.loaderTask;
            if (workspaceLoading || (loader != null && loader.running)) {
                return false;
            }
        }
        // With the desktop locked nothing moves; the lock dialog explains why.
        if (PrefsUtil.isDesktopLocked(this) && !PrefsUtil.isRecentlyUpdated()) {
            com.bumptech.glide.LauncherUtils2Kt.showOverlayDialog(this, isRunningFlags);
            return true;
        }
        if (v instanceof Workspace) {
            if (!workspace.isInOverviewMode()) {
                workspace.enterOverviewMode(true);
                v.performHapticFeedback(0);
                return true;
            }
            return false;
        }
        View layout = v;
        if (!(layout instanceof CellLayout)) {
            ViewParent parent = layout.getParent();
            if (parent == null || parent.getParent() == null) {
                return false;
            }
            layout = (View) parent.getParent();
        }
        if (!(layout.getTag() instanceof CellInfo)) {
            return false;
        }
        CellInfo cellInfo = (CellInfo) layout.getTag();
        View item = cellInfo.view;
        if (item == null) {
            // A long press on an empty cell opens the edit mode.
            if (!workspace.isInOverviewMode()) {
                workspace.enterOverviewMode(true);
            }
            return true;
        }
        if (!(item instanceof Folder)) {
            item.performHapticFeedback(0);
            DragOptions options = new DragOptions();
            if (item instanceof ArrowPopupAnchorView && item.getTag() instanceof ItemInfo) {
                // The quick options show over the item; the drag starts once the finger moves.
                QuickOptionPopup popup = (QuickOptionPopup) getLayoutInflater().inflate(R.layout.quick_option_popup, dragLayer, false);
                popup.populate((ArrowPopupAnchorView) item,
                        getPopupDataProvider().getShortcutCountForItem((ItemInfo) item.getTag()), null, new ArrayList());
                options.preDragCondition = popup.createPreDragCondition();
            }
            workspace.startDrag(cellInfo, options);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Folders
    // ---------------------------------------------------------------------------------------

    public void handleFolderIconClick(FolderIcon folderIcon, boolean fromGesture) {
        FolderInfo2 info = folderIcon.mInfo;
        if (info.itemType == -4) {
            // The private folder opens behind the app lock, as the hidden apps do (drawer menu 303).
            if (TextUtils.isEmpty(PrefsUtil.getUnlockPattern(this))) {
                HideAppsShowActivity.open(this, 1002);
            } else {
                UnlockPatternActivity.start(this, null, null, 1104);
            }
            return;
        }
        Folder openFolder = getOpenFolder();
        if (openFolder != null && openFolder != folderIcon.mFolder) {
            closeFolder(openFolder);
        }
        if (getOpenFolder() != folderIcon.mFolder) {
            openFolder(folderIcon);
        } else {
            Folder folder = folderIcon.mFolder;
            if (folder != null) {
                closeFolder(folder);
            }
        }
    }

    /**
     * Shows the folder above the workspace. Galaxy and One UI folders draw no fill of their own:
     * they open over a backdrop of the blurred wallpaper that covers the home screen.
     */
    public void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.mFolder;
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
            dragController2.addDropTarget(folder);
        }
        if ((Folder.isGalaxyStyle || Folder.isOneUiStyle) && folder.dragPreview == null) {
            folder.dragPreview = new RemovableView(this, new FolderBgView(this));
        }
        folder.animateOpen();
    }

    /**
     * The folder shown on the drag layer, or null. A folder's isOpen marks its custom cover
     * (EditDialogClickListener), not that it is shown.
     */
    public Folder getOpenFolder() {
        if (dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.folderInfo != null) {
                    return folder;
                }
            }
        }
        return null;
    }

    /** Closes the open folder; false when none was open. */
    public boolean closeOpenFolder() {
        Folder folder = getOpenFolder();
        if (folder == null) {
            return false;
        }
        closeFolder(folder);
        return true;
    }

    public void closeFolder(Folder folder) {
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            folder.saveTitleAndClearFocus();
            folder.onCloseComplete();
        }
        if (folder.dragPreview != null) {
            dragLayer.removeView(folder.dragPreview.background);
        }
    }

    /** Removes a folder and its icon from the launcher's folder list. */
    public void deleteFolderFromLauncher(FolderInfo2 folderInfo) {
        removeFolder(folderInfo);
    }

    public void removeFolder(FolderInfo2 folderInfo) {
        sFolderInfos.remove(folderInfo.id);
    }

    /** Opens the dialog that edits a folder's name and icon. */
    public void editFolderInfo(FolderInfo2 folderInfo) {
        closeOpenFolder();
        folderInfoHolder = new FolderSettingsDialog(this, folderInfo);
        folderInfoHolder.show();
    }

    /** The folder's add button: the app picker, whose chosen apps join the folder (request 71). */
    public void showFolderInfo(FolderInfo2 folderInfo) {
        closeOpenFolder();
        pendingAddFolder = folderInfo;
        ChoseAppsActivity.startPicker(this, new ArrayList<>(), String.valueOf(folderInfo.title), 71);
    }

    /** Adds the picked apps ("a/b.C;" each) that the folder doesn't hold yet, kept in launcher.db. */
    private void addAppsToFolder(FolderInfo2 folder, String picked) {
        for (String flat : picked.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            boolean held = component == null;
            for (Object item : folder.items) {
                Intent intent = ((ShortcutInfo2) item).intent;
                held |= intent != null && intent.getComponent() != null && intent.getComponent().equals(component);
            }
            if (held) {
                continue;
            }
            for (Object app : model.mDataModel.data) {
                if (component.equals(((AppInfo) app).componentName)) {
                    folder.addItem(new ShortcutInfo2((AppInfo) app));
                    break;
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Workspace and drawer states
    // ---------------------------------------------------------------------------------------

    /** No change between the workspace and the drawer is animating. */
    public boolean isStateSettled() {
        AnimatorSet running = stateAnimation;
        return !isStateTransitioning2 && (running == null || !running.isRunning());
    }

    /** The drawer or its spring-loaded form is up. */
    public boolean isInSpecialState() {
        return stateCode == STATE_APPS_CUSTOMIZE || stateCode == STATE_APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /** Opens the app drawer. */
    public void onDrawerOpened(boolean animated, boolean resetPageToZero) {
        if (stateCode != STATE_WORKSPACE || LauncherApplication.disableAllApps || appsTabHost == null) {
            return;
        }
        closeOpenFolder();
        if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(false);
        }
        if (allAppsController.progress < 1f) {
            // Pulled up by a swipe: the drawer settles open from where the finger left it.
            allAppsController.settle(0f, 0);
        }
        if (resetPageToZero) {
            appsTabHost.resetToAppsTab();
        }
        stateCode = STATE_APPS_CUSTOMIZE;
        workspace.setState(WorkspaceState.SMALL, animated);
        showAppsCustomize(animated);
    }

    private void showAppsCustomize(boolean animated) {
        cancelStateAnimation();
        final AnimatorSet set = new AnimatorSet();
        stateAnimation = set;
        appsTabHost.setAlpha(0.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(appsTabHost, "alpha", 0.0f, 1.0f);
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(fadeIn);
        if (hotseat != null) {
            animators.add(ObjectAnimator.ofFloat(hotseat, "alpha", hotseat.getAlpha(), 0.0f));
        }
        set.playTogether(animators);
        set.setDuration(animated ? (long) (300 * animationSpeed) : 0L);
        set.addListener(new ShowAppsTransitionListener(this, appsTabHost, workspace, animated));
        prepareForTransition(workspace, animated, false);
        prepareForTransition(appsTabHost, animated, false);
        startTransition(workspace, animated, false);
        startTransition(appsTabHost, animated, false);
        set.start();
    }

    /**
     * Back to the plain workspace: the drawer and the edit mode close. onComplete runs when the
     * workspace is shown.
     */
    public void resetToNormalState(Runnable onComplete, boolean animated) {
        closeOpenFolder();
        if (allAppsController != null && allAppsController.progress < 1f) {
            // A drawer a swipe moved goes back down, and the dock and the pages come back.
            allAppsController.settle(1f, 1);
        }
        if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(animated);
        }
        if (stateCode == STATE_WORKSPACE || appsTabHost == null) {
            stateCode = STATE_WORKSPACE;
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        boolean drawerShown = appsTabHost.getVisibility() == View.VISIBLE;
        stateCode = STATE_WORKSPACE;
        workspace.setState(WorkspaceState.NORMAL, animated);
        if (!drawerShown) {
            appsTabHost.setVisibility(View.GONE);
            if (hotseat != null) {
                hotseat.setAlpha(1.0f);
            }
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        cancelStateAnimation();
        AnimatorSet set = new AnimatorSet();
        stateAnimation = set;
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(appsTabHost, "alpha", appsTabHost.getAlpha(), 0.0f));
        if (hotseat != null) {
            animators.add(ObjectAnimator.ofFloat(hotseat, "alpha", hotseat.getAlpha(), 1.0f));
        }
        set.playTogether(animators);
        set.setDuration(animated ? (long) (250 * animationSpeed) : 0L);
        set.addListener(new ViewSwapAnimatorListener(this, appsTabHost, animated, workspace, onComplete));
        prepareForTransition(appsTabHost, animated, true);
        prepareForTransition(workspace, animated, true);
        startTransition(appsTabHost, animated, true);
        startTransition(workspace, animated, true);
        set.start();
    }

    private void cancelStateAnimation() {
        AnimatorSet running = stateAnimation;
        stateAnimation = null;
        if (running != null) {
            running.setDuration(0L);
            running.cancel();
        }
    }

    /**
     * After a drop from the drawer: back to the workspace when the drop worked, else back to the
     * drawer. Only acts in the spring-loaded state.
     */
    public void scheduleStateChange(boolean successfulDrop, boolean extendedDelay) {
        if (stateCode != STATE_APPS_CUSTOMIZE_SPRING_LOADED) {
            return;
        }
        uiHandler.postDelayed(new LauncherRunnable(this, successfulDrop), extendedDelay ? 600L : 300L);
    }

    /**
     * A drag from the drawer started: the drawer steps aside so the item can be dropped on the
     * workspace (the spring-loaded state).
     */
    public void enterSpringLoadedDragMode() {
        if (stateCode != STATE_APPS_CUSTOMIZE) {
            return;
        }
        cancelStateAnimation();
        stateCode = STATE_APPS_CUSTOMIZE_SPRING_LOADED;
        workspace.setState(WorkspaceState.SPRING_LOADED, true);
        AnimatorSet set = new AnimatorSet();
        stateAnimation = set;
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(appsTabHost, "alpha", appsTabHost.getAlpha(), 0.0f));
        if (hotseat != null) {
            animators.add(ObjectAnimator.ofFloat(hotseat, "alpha", hotseat.getAlpha(), 1.0f));
        }
        set.playTogether(animators);
        set.setDuration((long) (200 * animationSpeed));
        // Mode 1 hides the drawer (INVISIBLE) when the fade ends.
        set.addListener(new ViewAnimationListener(appsTabHost, 1));
        set.start();
    }

    /** Leaves the spring-loaded state back to the drawer. */
    public void exitSpringLoadedDragMode() {
        if (stateCode == STATE_APPS_CUSTOMIZE_SPRING_LOADED) {
            stateCode = STATE_APPS_CUSTOMIZE;
            workspace.setState(WorkspaceState.SMALL, true);
            appsTabHost.setVisibility(View.VISIBLE);
            showAppsCustomize(true);
        }
    }

    /** A drop on a button drop target has finished its animation: the drag mode ends as after any drop. */
    public void onDragFinished() {
        exitSpringLoadedDragMode();
    }

    /** Drops the orientation lock taken for a drag, at once or after a short delay. */
    public void finishDragging(boolean immediate, boolean unused) {
        if (immediate) {
            setRequestedOrientation(-1);
        } else {
            uiHandler.postDelayed(new CellCallback(this, 6), 500L);
        }
    }

    /** Tells a view taking part in a state change that the change ended. */
    public void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    public void startTransition(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
        setTransitionAlpha(v, 0.0f);
    }

    public void setTransitionAlpha(View v, float progress) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(this, progress);
        }
    }

    private void prepareForTransition(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(this, animated, toWorkspace);
        }
    }

    /** Prepares the drawer (or another transitionable view) for an animated switch to it. */
    public static void prepareForTransition(View v) {
        if (v instanceof LauncherTransitionable && v.getContext() instanceof Launcher) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare((Launcher) v.getContext(), true, false);
        }
    }

    /** An animator that fades and scales a view in. */
    public static ObjectAnimator createFadeInAnimator(int startDelay, View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                android.animation.PropertyValuesHolder.ofFloat("alpha", 1.0f),
                android.animation.PropertyValuesHolder.ofFloat("scaleX", 1.0f),
                android.animation.PropertyValuesHolder.ofFloat("scaleY", 1.0f));
        animator.setDuration((long) (450 * animationSpeed));
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new android.view.animation.DecelerateInterpolator(1.5f));
        return animator;
    }

    // ---------------------------------------------------------------------------------------
    // Workspace helpers
    // ---------------------------------------------------------------------------------------

    /** The page (or dock page) that holds items of the container and screen. */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == -101L) {
            if (hotseat == null) {
                return null;
            }
            CellLayout layout = hotseat.findLayoutByIndex((int) Math.max(0L, (screenId - 1000L) / 100L));
            return layout != null ? layout : hotseat.getCurrentLayout();
        }
        return workspace.getScreenWithId(screenId);
    }

    public boolean isHotseatCell(CellLayout layout) {
        return hotseat != null && layout != null && layout.getParent() == hotseat;
    }

    /** Whether new items push others aside (reorder) when placed. */
    public boolean shouldInsert() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_auto_reorder", true);
    }

    /** Whether items bound from an automatic placement skip the reorder. */
    public boolean shouldIgnoreInput() {
        return !shouldInsert();
    }

    /** True for shortcuts that open a part of the launcher itself (such as the all apps button). */
    public boolean hasLaunchableIntent(ShortcutInfo2 info) {
        Intent intent = info.intent;
        if (intent == null) {
            return false;
        }
        if (isCustomPageIntent(intent)) {
            return true;
        }
        Uri data = intent.getData();
        return data != null && data.getHost() != null && data.getHost().startsWith("kk_");
    }

    public void showOutOfSpaceMessage(boolean isHotseatFull) {
        int strId = isHotseatFull ? R.string.hotseat_out_of_space : R.string.out_of_space;
        Toast.makeText(this, getString(strId), Toast.LENGTH_SHORT).show();
    }

    /** Keeps the request until the activity started for it returns its result. */
    @Override
    public void setWaitingForResult(PendingRequestArgs args) {
        pendingRequestArgs = args;
        waitingForResult = true;
    }

    // ---------------------------------------------------------------------------------------
    // Widgets
    // ---------------------------------------------------------------------------------------

    /**
     * Finishes adding a widget after its id was bound: the widget gets a view, is stored and is
     * placed in the target cell.
     */
    public void bindAppWidget(int appWidgetId, PendingRequestArgs args, AppWidgetHostView hostView, AppWidgetProviderInfo info) {
        if (info == null) {
            info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        }
        if (info == null || args == null) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        AppWidgetItemInfo item = new AppWidgetItemInfo(appWidgetId, info.provider);
        item.spanX = Math.max(1, args.spanX);
        item.spanY = Math.max(1, args.spanY);
        LauncherModel.addItemToDatabase(this, item, args.container, args.screenId, args.cellX, args.cellY);
        if (hostView == null) {
            hostView = appWidgetHost.createView(this, appWidgetId, info);
        }
        hostView.setAppWidget(appWidgetId, info);
        hostView.setTag(item);
        item.hostView = hostView;
        workspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY,
                item.spanX, item.spanY, false);
    }

    /**
     * A widget whose id is bound: it is configured first when its provider asks for it, and added
     * at once otherwise.
     */
    public void completeWidgetAdd(int appWidgetId, ItemInfo info, AppWidgetHostView hostView, com.gardera.launcher.WidgetAddFlowHandler handler) {
        AppWidgetProviderInfo providerInfo = handler != null ? handler.widgetInfo : appWidgetManager.getAppWidgetInfo(appWidgetId);
        PendingRequestArgs args = new PendingRequestArgs(appWidgetId, 0, 2, handler);
        args.copyFrom(info);
        if (providerInfo != null && providerInfo.configure != null) {
            pendingRequestArgs = args;
            waitingForResult = true;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(providerInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            Utilities2.startActivitySafely(this, intent, 5);
            return;
        }
        bindAppWidget(appWidgetId, args, hostView, providerInfo);
        scheduleStateChange(true, false);
    }

    /** The configure activity of a widget returned. */
    public void completeWidgetAdd(int resultCode, int appWidgetId, PendingRequestArgs args) {
        if (resultCode == Activity.RESULT_OK) {
            bindAppWidget(appWidgetId, args, null, null);
            scheduleStateChange(true, false);
        } else {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            scheduleStateChange(false, false);
        }
    }

    /** The result of a pending shortcut or widget request. */
    public void handlePendingRequestResult(int requestCode, int resultCode, Intent data) {
        PendingRequestArgs args = pendingRequestArgs;
        pendingRequestArgs = null;
        if (args == null) {
            return;
        }
        if (requestCode == 1) {
            // A shortcut made by another app's create-shortcut activity.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Intent shortcutIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                if (shortcutIntent != null) {
                    ShortcutInfo2 info = new ShortcutInfo2();
                    info.intent = shortcutIntent;
                    info.title = name;
                    info.itemType = 1;
                    info.iconBitmap = icon != null ? icon : iconCache.getDefaultIcon(UserHandleCompat.myUserHandle());
                    LauncherModel.addItemToDatabase(this, info, args.container, args.screenId, args.cellX, args.cellY);
                    View view = createAppShortcut(getCellLayout(args.container, args.screenId), info);
                    workspace.addInScreen(view, info.container, info.screenId, info.cellX, info.cellY, 1, 1, false);
                }
            }
            scheduleStateChange(resultCode == Activity.RESULT_OK, false);
            return;
        }
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, args.getWidgetId()) : args.getWidgetId();
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // The user allowed the bind: the widget goes on as a directly bound one, configured first when asked.
            completeWidgetAdd(appWidgetId, args, null, (com.gardera.launcher.WidgetAddFlowHandler) args.object);
            return;
        }
        uiHandler.post(new LauncherDeferredTask(this, resultCode, appWidgetId, args));
    }

    // ---------------------------------------------------------------------------------------
    // Search bar, system bars, clings
    // ---------------------------------------------------------------------------------------

    /** Shows or hides the search bar above the workspace after the searchables changed. */
    public void initSearchBar() {
        if (searchDropTargetBar == null) {
            return;
        }
        boolean persistent = PrefsUtil.isPersistentSearchBar(this);
        if (searchDropTargetBar.searchBarView != null) {
            searchDropTargetBar.searchBarView.setVisibility(persistent ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Applies the "hide notification bar" setting to the window. */
    public void applySystemUiVisibility() {
        updateNotificationBarHidden(PrefsUtil.isNotificationBarHidden(this));
    }

    public void updateNotificationBarHidden(boolean hide) {
        if (hide) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Starts the first-run tour over the home screen. */
    public void showTeachingView() {
        if (teachingView == null || isIconsHidden) {
            return;
        }
        resetToNormalState(null, false);
        isIconsHidden = true;
        teachingView.setVisibility(View.VISIBLE);
        teachingView.bringToFront();
        teachingView.post(teachingView.hideTask);
        PrefsHelper.getInstance(this).putBoolean(PrefsHelper.getPrefsName(this), "pref_teaching_view_shown", true);
    }

    public void hideTeachingView() {
        if (teachingView != null) {
            teachingView.dismiss();
        }
    }

    /** The first-run hint over the workspace, shown once. */
    public void showWorkspaceCling() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_teaching_view_shown", false)) {
            return;
        }
        showTeachingView();
    }

    public void dismissWorkspaceCling(View v) {
        if (isIconsHidden) {
            hideTeachingView();
        }
        PrefsHelper.getInstance(this).putBoolean(PrefsHelper.getPrefsName(this), "pref_teaching_view_shown", true);
    }

    public void dismissFolderCling(View v) {
        PrefsHelper.getInstance(this).putBoolean(PrefsHelper.getPrefsName(this), "pref_folder_cling_dismissed", true);
    }

    /** Typing in the open drawer opens its search (AppsSearchView) with the typed letter. */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        int unicode = event.getUnicodeChar();
        if (isInSpecialState() && unicode > ' ' && dragLayer.findViewById(R.id.apps_search_view) == null) {
            AppsSearchView.show(this).searchEdit.append(String.valueOf((char) unicode));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Puts the T9 search panel on the drag layer, once. */
    public void showAppSearchView() {
        removeAppSearchView();
        dragLayer.addView(getLayoutInflater().inflate(R.layout.t9_app_search, dragLayer, false));
    }

    /** Removes the T9 search panel from the drag layer. */
    public void removeAppSearchView() {
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof TNineAppSearch) {
                dragLayer.removeView(child);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Prime, rating, wallpapers
    // ---------------------------------------------------------------------------------------

    /** A locked feature was chosen: the upgrade screen explains what unlocks it. */
    public void showPrimeDialog() {
        com.calleren.da.billing.UpgradePrimeDialogActivity.start(this);
    }

    /** Shows the rating dialog, unless the user already rated (the flag or the .rate folder). */
    public void promptRateApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("key_already_rate", false)
                || new java.io.File(app.util3.LauncherFiles.getAppDir() + "/.rate/").exists()) {
            return;
        }
        new app.settings.AboutDialog(this).show();
    }

    /** A prime-only entry was chosen in a settings list opened from the launcher. */
    public void runPendingAction() {
        showPrimeDialog();
    }

    /** Opens the wallpaper picker, after the wallpapers list was reloaded when asked. */
    public void loadWallpapers(boolean reload) {
        if (reload) {
            isWallpaperChanged = true;
        }
        openWallpaperPicker();
    }

    public void openWallpaperPicker() {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        intent.setPackage(getPackageName());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utilities2.startActivitySafely(this, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    getText(R.string.chooser_wallpaper)), 10);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Settings that changed
    // ---------------------------------------------------------------------------------------

    /**
     * The saved locale, mcc and mnc were read (configCache): when they differ from the current ones
     * the icon cache is flushed, since app labels and icons may depend on them.
     */
    public void onPreferencesLoaded() {
        CellPlacement saved = configCache;
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.locale != null ? configuration.locale.toString() : "";
        if (saved != null && TextUtils.equals(locale, saved.label) && configuration.mcc == saved.cellX
                && configuration.mnc == saved.cellY) {
            return;
        }
        final CellPlacement current = new CellPlacement();
        current.label = locale;
        current.cellX = configuration.mcc;
        current.cellY = configuration.mnc;
        configCache = current;
        iconCache.flush();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (java.io.DataOutputStream out = new java.io.DataOutputStream(
                        openFileOutput("launcher.preferences", Context.MODE_PRIVATE))) {
                    out.writeUTF(current.label);
                    out.writeInt(current.cellX);
                    out.writeInt(current.cellY);
                } catch (java.io.IOException e) {
                    deleteFile("launcher.preferences");
                }
            }
        }).start();
    }

    /** The desktop edit style changed: an edit mode in progress is left so it opens anew. */
    public void updateDesktopMode() {
        int mode = PrefsUtil.getDesktopEditMode(this);
        isEditModeActive = mode == 3 || mode == 4;
        if (workspace.isInOverviewMode()) {
            workspace.exitOverviewMode(false);
        }
    }

    /** Reads the unread-count settings again and redraws the icons. */
    public void updateUnreadBadges(boolean force) {
        readUnreadPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        if (force) {
            unreadCounts.clear();
        }
        refreshIcons();
    }

    /** Keeps the unread count of the app named by "package;class;..." and redraws it. */
    public void setUnreadCount(int count, String componentString) {
        if (componentString == null) {
            return;
        }
        unreadCounts.put(componentString, count);
        refreshIcons();
    }

    /** Unread conversations in the inboxes of the Google accounts, through Gmail's labels. */
    public int getUnreadGmailCount() {
        int total = 0;
        try {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            for (Account account : accounts) {
                Uri labels = Uri.parse("content://com.google.android.gm/" + account.name + "/labels");
                Cursor c = getContentResolver().query(labels, null, null, null, null);
                if (c == null) {
                    continue;
                }
                try {
                    int nameIndex = c.getColumnIndex("canonicalName");
                    int unreadIndex = c.getColumnIndex("numUnreadConversations");
                    while (nameIndex >= 0 && unreadIndex >= 0 && c.moveToNext()) {
                        if ("^i".equals(c.getString(nameIndex))) {
                            total += c.getInt(unreadIndex);
                        }
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Gmail unread count not readable", e);
        }
        return total;
    }

    /**
     * An app's icon and label were edited: every icon of the component on the workspace, in the
     * dock, in folders and in the drawer shows them.
     */
    public void updateAppIcon(ComponentName component, Bitmap icon, String title) {
        for (ItemInfo info : new ArrayList<>(LauncherModel.sItemsById.values())) {
            if (!(info instanceof ShortcutInfo2)) {
                continue;
            }
            ShortcutInfo2 shortcut = (ShortcutInfo2) info;
            if (shortcut.intent == null || !component.equals(shortcut.intent.getComponent())) {
                continue;
            }
            if (icon != null) {
                shortcut.iconBitmap = icon;
            }
            if (title != null) {
                shortcut.title = title;
            }
        }
        for (Object o : allApps) {
            AppInfo app = (AppInfo) o;
            if (component.equals(app.componentName)) {
                if (icon != null) {
                    app.iconBitmap = icon;
                }
                if (title != null) {
                    app.title = title;
                }
            }
        }
        refreshIcons();
    }

    /** Applies the shortcut data to every icon view again and redraws it. */
    private void refreshIcons() {
        if (workspace == null) {
            return;
        }
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo2) {
                    ((BubbleTextView) child).applyAppInfo((ShortcutInfo2) child.getTag(), iconCache);
                }
                child.invalidate();
            }
        }
        if (appsPagedView != null) {
            appsPagedView.invalidate();
        }
    }

    /** True when the user made drawer groups of their own. */
    public boolean hasGroupsInDatabase() {
        String groups = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_drawer_groups_enable", "");
        return !TextUtils.isEmpty(groups);
    }

    // ---------------------------------------------------------------------------------------
    // App lists
    // ---------------------------------------------------------------------------------------

    /** Whether the string of ';'-terminated packages and components names the app. */
    private static boolean listed(String list, ComponentName cn) {
        if (TextUtils.isEmpty(list) || cn == null) {
            return false;
        }
        return (";" + list).contains(";" + cn.getPackageName() + ";") || (";" + list).contains(";" + cn.flattenToString() + ";");
    }

    /** Takes out the apps the user hid (and, in guest mode, those hidden from guests). */
    public static void removeExcludedComponents(Context context, ArrayList apps) {
        String hidden = PrefsUtil.getHiddenApps(context);
        String guestHidden = guestModeEnabled ? PrefsUtil.getGuestHiddenApps(context) : "";
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ItemInfo info = (ItemInfo) it.next();
            ComponentName cn = componentOf(info);
            if (listed(hidden, cn) || listed(guestHidden, cn)) {
                it.remove();
            }
        }
    }

    /** Takes out the apps kept in the private folder while it is on. */
    public static void removeHiddenComponents(Context context, ArrayList apps, String groupId) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_enable_private_folder", false)) {
            return;
        }
        String privateApps = PrefsUtil.getPrivateFolderApps(context);
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            if (listed(privateApps, componentOf((ItemInfo) it.next()))) {
                it.remove();
            }
        }
    }

    /** Takes out the apps that already have an icon on the workspace or in the dock. */
    public static void removeWorkspaceMatches(ArrayList apps) {
        HashSet<ComponentName> placed = new HashSet<>();
        synchronized (LauncherModel.sLock) {
            for (ItemInfo info : LauncherModel.sWorkspaceItems) {
                ComponentName cn = componentOf(info);
                if (cn != null && info.itemType == 0) {
                    placed.add(cn);
                }
            }
        }
        removeComponents(apps, placed);
    }

    /** Takes out the apps already kept in one of the drawer's folders. */
    public static void filterHomescreenApps(ArrayList apps) {
        HashSet<ComponentName> inFolders = new HashSet<>();
        synchronized (LauncherModel.sLock) {
            for (Object o : LauncherModel.sLoadedMap.values()) {
                for (Object item : ((FolderInfo2) o).items) {
                    ComponentName cn = componentOf((ItemInfo) item);
                    if (cn != null) {
                        inFolders.add(cn);
                    }
                }
            }
        }
        removeComponents(apps, inFolders);
    }

    private static void removeComponents(ArrayList apps, HashSet<ComponentName> components) {
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ComponentName cn = componentOf((ItemInfo) it.next());
            if (cn != null && components.contains(cn)) {
                it.remove();
            }
        }
    }

    private static ComponentName componentOf(ItemInfo info) {
        if (info instanceof AppInfo) {
            return ((AppInfo) info).componentName;
        }
        if (info instanceof ShortcutInfo2) {
            Intent intent = ((ShortcutInfo2) info).intent;
            return intent != null ? intent.getComponent() : null;
        }
        return null;
    }

    /** The gesture action of a ShortcutActivity shortcut's host, 0 for any other intent. */
    static int getShortcutAction(Intent intent) {
        Uri data = intent.getData();
        String host = data != null ? data.getHost() : null;
        if (host == null) {
            return 0;
        }
        switch (host) {
            case "kk_launcher_custompageview": return 4;
            case "kk_launcher_system_settings": return 2;
            case "kk_launcher_edit_mode": return 8;
            case "kk_launcher_toggle_notificationbar": return 10;
            case "kk_launcher_expand_otificationbar": return 1;
            case "kk_launcher_recent_apps": return 9;
            case "kk_launcher_default_page": return 5;
            case "kk_launcher_search": return 12;
            case "kk_launcher_voice": return 11;
            default: return 0;
        }
    }

    /** The intent of the launcher's all apps button. */
    public static boolean isCustomPageIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri data = intent.getData();
        return data != null && "kk_launcher_custompageview".equals(data.getHost());
    }

    /**
     * The app lock: when it is on and the component is one of the locked apps, the unlock screen is
     * started (it opens the app once the pattern matches) and true is returned; the caller then
     * does not start the app itself.
     */
    public static boolean showUnlockIfLocked(Context context, ComponentName component) {
        if (component == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("pref_common_enable_app_lock", false)) {
            return false;
        }
        String pattern = PrefsUtil.getUnlockPattern(context);
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }
        String locked = prefs.getString("pref_common_select_application", "");
        if (!locked.contains(component.flattenToString()) && !(";" + locked).contains(";" + component.getPackageName() + ";")) {
            return false;
        }
        UnlockPatternActivity.start(context, null, component, 1103);
        return true;
    }

    /** Tells the settings screen once how the drawer transition can be changed. */
    public static void showTransitionDialog(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("pref_transition_dialog_shown", false)) {
            return;
        }
        PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "pref_transition_dialog_shown", true);
        Toast.makeText(activity, R.string.transition_effect_hint, Toast.LENGTH_LONG).show();
    }

    /** Shows counts sent by the receivers on the main thread. */
    final class UiCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHATSAPP_COUNT:
                    setUnreadCount(Math.max(0, msg.arg1), "com.whatsapp;com.whatsapp.Main;");
                    return true;
                case MSG_BADGE_COUNT:
                    if (msg.obj instanceof String) {
                        String packageName = (String) msg.obj;
                        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launch != null && launch.getComponent() != null) {
                            ComponentName cn = launch.getComponent();
                            setUnreadCount(msg.arg1, cn.getPackageName() + ";" + cn.getClassName() + ";");
                        }
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * The picked image becomes the open settings dialog's new icon (applied on OK), cut to a centred
     * square unless the dialog turned cropping off, and scaled to the launcher icon size.
     */
    public void onImagePicked(Uri uri) {
        FolderSettingsDialog holder = folderInfoHolder;
        if (uri == null || holder == null || holder.iconView == null) {
            return;
        }
        Bitmap picked;
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            picked = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException | SecurityException e) {
            picked = null;
        }
        if (picked == null) {
            return;
        }
        if (holder.cropEnabled) {
            int side = Math.min(picked.getWidth(), picked.getHeight());
            picked = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        }
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        showDialogIcon(Bitmap.createScaledBitmap(picked, size, size, true));
    }

    /** Shows icon in the open settings dialog as the item's new icon, which its OK applies. */
    private void showDialogIcon(Bitmap icon) {
        FolderSettingsDialog holder = folderInfoHolder;
        if (icon == null || holder == null || holder.iconView == null) {
            return;
        }
        holder.iconView.setImageDrawable(new BitmapDrawable(getResources(), icon));
        holder.iconChanged = true;
        holder.resetToDefault = false;
        holder.iconMode = 0;
    }
}

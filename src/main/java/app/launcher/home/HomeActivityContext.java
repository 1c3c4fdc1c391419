/*
 * Builds an off-screen home-screen view tree outside an Activity. It computes the system insets,
 * inflates the root layout through its own view factory, sizes the root to the device profile, and
 * sets up the hotseat and the main cell layout. It also acts as the LauncherContext for those
 * views, although many of its callbacks return null or have empty bodies, and getDragLayer throws.
 * The inflater's Factory2 is registered before inflation, so TextClock and fragment tags in the
 * layout are created by onCreateView. Two static helpers measure and lay out a root at a fixed
 * size and push combined visibility down a view subtree.
 */
package app.launcher.home;

import android.app.Fragment;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gardera.launcher.DeviceProfileSub;
import com.gardera.launcher.IconCacheSub;
import com.gardera.launcher.InsettableFrameLayout;
import com.calleren.launcher.WidgetHost;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.dot.DotInfo;
import com.gardera.launcher.model.ModelWriterLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.ItemInfoWithIcon;
import com.gardera.launcher.popup.PopupDataProvider;
import com.gardera.launcher.util.PendingRequestArgs;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.CellLayout;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.DragController;
import com.calleren.launcher.LauncherContext;
import com.calleren.launcher.DragLayer;
import com.calleren.launcher.Hotseat;
import com.calleren.launcher.IconCache;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.SortedKeyHolder;
import com.calleren.launcher.ThemeClickListener;
import com.calleren.launcher.Workspace;
import com.umeng.umzid.R;

import compat.UserHandleCompat;
import java.util.stream.Stream;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeActivityContext extends ContextWrapper implements LauncherContext, SortedKeyHolder, LayoutInflater.Factory2 {

    /**
     * The context passed to the constructor, which is also the base of this wrapper.
     */
    public final Context context;
    public final Hotseat hotseat;
    public final InsettableFrameLayout rootLayout;
    public final DeviceProfile launcherParams;

    /**
     * System window insets applied to rootLayout, set once in the constructor by one of two paths
     * depending on the API level.
     */
    public final Rect insets;
    /**
     * Raw map from integer ids to views; the constructor registers the main cell layout under key
     * 1.
     */
    public final HashMap viewsById = new HashMap<>();
    public final LayoutInflater inflater;
    public final Handler mainHandler;
    /**
     * Created lazily by getDeviceProfile and null until its first call.
     */
    public DeviceProfileSub deviceProfile;

    /**
     * Order matters here: insets are computed before inflation so setInsets can run right after
     * it, and the factory is set before inflate so custom tags resolve. The TaskRunner goes to
     * ContextWrapper's constructor, so it must be a Context.
     */
    public HomeActivityContext(TaskRunner context1, WallpaperColors wallpaperColors) {
        super(context1);
        mainHandler = new Handler(Looper.getMainLooper());
        context = context1;

        launcherParams = (DeviceProfile) AppContextHolder.getInstance(context1).profileHolder.profile;
        int sideInset = 0;
        int navBarHeight = 0;
        // On R and later the insets come straight from the current window metrics, and sideInset
        // and navBarHeight are used only by the older branch.
        if (DensityUtil.ATLEAST_R) {
            android.view.WindowInsets windowInsets = ((WindowManager) context1.getSystemService(Context.WINDOW_SERVICE)).
                    getCurrentWindowMetrics().getWindowInsets();
            insets = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom());
        } else {
            // On the older path left and right stay 0, top is the status bar height, and bottom is
            // the navigation bar height only when a nav bar is reported. Example: a 63 px status
            // bar and a shown 126 px nav bar give Rect(0, 63, 0, 126).
            int statusBarHeight = com.bumptech.glide.LauncherUtils2Kt.getStatusBarHeight(context1);
            Resources resources = context1.getResources();
            int navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // A missing dimen resource (id 0) leaves navBarHeight at 0.
            if (navBarHeightId > 0) {
                boolean showNavBar = false;
                int showNavBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                if (showNavBarId > 0) showNavBar = resources.getBoolean(showNavBarId);
                // The "qemu.hw.mainkeys" system property overrides the framework setting
                try {
                    // SystemProperties is hidden API, so it is reached by reflection. Any failure
                    // is swallowed, and any value other than "1" or "0" also keeps the config
                    // value.
                    Class systemProperties = Class.forName("android.os.SystemProperties");
                    String mainKeys = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
                    if ("1".equals(mainKeys)) showNavBar = false;
                    else if ("0".equals(mainKeys)) showNavBar = true;
                } catch (Throwable ignored) {}
                if (showNavBar)
                    navBarHeight = resources.getDimensionPixelSize(navBarHeightId);
            }
            insets = new Rect(sideInset, statusBarHeight, sideInset, navBarHeight);
        }

        UserHandleCompat sortedKey = UserHandleCompat.myUserHandle();
        IconCache iconCache = AppContextHolder.getInstance(context1).iconCache;
        ShortcutInfo2 shortcutInfo2 = new ShortcutInfo2();
        shortcutInfo2.iconBitmap = iconCache.getDefaultIcon(sortedKey);
        shortcutInfo2.intent = new Intent();
        shortcutInfo2.contentDescription = (shortcutInfo2.title = context1.getString(R.string.app_name));
        // Inflated views get a theme wrapper around this context. setFactory2 must come before
        // inflate for the TextClock and fragment tags to reach onCreateView.
        inflater = LayoutInflater.from(new ContextThemeWrapper(this, 2132017529));
        inflater.setFactory2(this);
        // The root is inflated without a parent, then given the profile's full width and height so
        // child views have real sizes before they are configured.
        rootLayout = (InsettableFrameLayout) this.inflater.inflate(2131558725, null, false);
        rootLayout.setInsets(insets);
        measureAndLayout(rootLayout, this.launcherParams.widthPx, this.launcherParams.heightPx);

        hotseat = rootLayout.findViewById(R.id.hotseat);

        ((CellLayout) hotseat.getChildAt(0)).removeAllViewsInLayout();
        hotseat.attachHost(this);
        hotseat.rebuildCells(1);

        hotseat.getCurrentLayout().setGridSize(0x4, 1);
        hotseat.setCurrentPage(0);
        FrameLayout.LayoutParams launchHotseat = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        // The hotseat is pinned to the bottom and its height is the bar size plus the bottom
        // inset. For example, a 180 px bar and a 126 px inset give 306 px.
        if (launchHotseat != null) {
            launchHotseat.gravity = Gravity.BOTTOM;
            int hotseatBarSize = this.launcherParams.hotseatBarSizePx;
            launchHotseat.height = hotseatBarSize + insets.bottom;
        }

        CellLayout cellIdByComponent = rootLayout.findViewById(R.id.cell_layout);
        final Rect cellMargin = this.launcherParams.getCellLayoutPadding(1);
        // paddingRect is an empty Rect, so the cell layout's padding equals
        // getCellLayoutPadding(1).
        final Rect paddingRect = new Rect();
        cellIdByComponent.setPadding(
                cellMargin.left + paddingRect.left,
                cellMargin.top + paddingRect.top, cellMargin.right + paddingRect.right,
                cellMargin.bottom + paddingRect.bottom
        );
        viewsById.put(1, cellIdByComponent);

        // Colors are queried only when none were passed in and the platform is O_MR1 or later,
        // where WallpaperColors exists.
        if (DensityUtil.ATLEAST_O_MR1 && wallpaperColors == null) {
            com.google.android.gms.dynamite.WallpaperColorsHelper.getSystemWallpaperColors(WallpaperManager.getInstance(context1));
        }
        // Created last, once rootLayout, the hotseat and viewsById are set up.
        new ActivityCallback(this, context1);
    }

    @Override
    public final ModelWriterLib getModelWriter() {
        return null;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new ThemeClickListener(0);
    }

    @Override
    public final void bindWidgets(ArrayList items) {
    }

    @Override
    public final WidgetHost getAppWidgetHost() {
        return null;
    }

    @Override
    public final IconCacheSub getIconCache() {
        return null;
    }

    @Override
    public final boolean isRecentsEnabled() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, ItemInfo info) {
    }

    @Override
    public final BlurWallpaperProvider getBlurWallpaperProvider() {
        return null;
    }

    @Override
    public final PopupDataProvider getPopupDataProvider() {
        return null;
    }

    @Override
    public final Stream getStreamProvider() {
        return null;
    }

    @Override
    public final void onWorkspaceReset() {
    }

    @Override
    public final DragController getWorkspaceView() {
        return null;
    }

    @Override
    public final DotInfo getDotInfo(ItemInfoWithIcon info) {
        return null;
    }

    @Override
    public final Rect getInsetsFor(View view) {
        return null;
    }

    @Override
    public final void onPendingRequest(PendingRequestArgs args) {
    }

    @Override
    public final Rect getBlurProvider() {
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Builds a DeviceProfileSub on the first call and fills it through launcherParams.applyTo.
     * Later calls return that same instance without running applyTo again.
     */
    @Override
    public final DeviceProfileSub getDeviceProfile() {
        if (deviceProfile == null) {
            deviceProfile = new DeviceProfileSub();
            launcherParams.applyTo(deviceProfile);
        }
        return deviceProfile;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // Forwards with a null parent, and for a fragment tag that null reaches the fragment's
        // onCreateView as its container.
        return this.onCreateView((View)null, name, context, attrs);
    }

    // This context is not an Activity, so <fragment> tags are instantiated here by hand
    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // TextClock tags become AppEntry views. Every other tag except fragment returns null, so
        // LayoutInflater creates it the usual way.
        if ("TextClock".equals(name))
            return new AppEntry(this, context, attrs);
        else if (!"fragment".equals(name))
            return null;
        // Index 0 of the styleable is read as the fragment class name and index 1 as the view id,
        // which defaults to -1 (View.NO_ID). The class must extend EmbeddedFragment or the cast
        // fails. Only onCreateView is called; the fragment is not added to a FragmentManager here.
        TypedArray array = context.obtainStyledAttributes(attrs, com.calleren.launcher.R.styleable.Fragment);
        EmbeddedFragment fragment = (EmbeddedFragment) Fragment.instantiate(context, array.getString(0));
        fragment.hostContext = context;
        View view = fragment.onCreateView(LayoutInflater.from(context), (ViewGroup) parent, null);
        view.setId(array.getInt(1, -1));
        // Recycled only after both attributes are read, because a TypedArray must not be used
        // after recycle.
        array.recycle();
        return view;
    }

    @Override
    public final Workspace getWorkspace() {
        return null;
    }

    @Override
    public final DeviceProfile getLauncherParams() {
        return launcherParams;
    }

    @Override
    public final DragLayer getDragLayer() {
        // Unlike the null-returning getters, this throws, so callers must not ask this context for
        // a drag layer.
        throw new UnsupportedOperationException();
    }

    /**
     * Forces an exact size and places the root at the origin, giving a complete layout without
     * attaching it to a window.
     */
    public static void measureAndLayout(InsettableFrameLayout rootLayout, int width, int height) {
        rootLayout.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rootLayout.layout(0, 0, width, height);
    }

    /**
     * Recursively delivers the combined visibility of a view and its ancestors. A view gets the
     * callback when it is VISIBLE or when false is being passed down, and only on Nougat or later.
     * Example: a GONE parent called with true skips its own callback, and each child is then
     * called with false.
     */
    public static void dispatchVisibilityAggregated(View view, boolean isVisible) {
        boolean visible = view.getVisibility() == View.VISIBLE;

        if (visible || !isVisible) {
            if (DensityUtil.ATLEAST_NOUGAT) {
                view.onVisibilityAggregated(isVisible);
            }
        }
        if (view instanceof ViewGroup) {
            isVisible = (visible && isVisible);
            ViewGroup parent = (ViewGroup) view;
            int n = parent.getChildCount();
            for (int i = 0; i < n; i++) {
                HomeActivityContext.dispatchVisibilityAggregated(parent.getChildAt(i), isVisible);
            }
        }
    }
}

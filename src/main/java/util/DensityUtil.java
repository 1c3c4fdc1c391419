package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Pixel sizes, window setup and view geometry, plus the platform checks the callers branch on.
 * Each check is true from the API level where the feature it guards is available.
 */
public final class DensityUtil {

    private static final int SDK = Build.VERSION.SDK_INT;

    // View.setClipBounds (18).
    public static final boolean SUPPORTS_CLIP_BOUNDS = SDK >= 18;
    // MarginLayoutParams.setMarginStart (17).
    public static final boolean SUPPORTS_MARGIN_START = SDK >= 17;
    // View elevation and outline clipping (21).
    public static final boolean SUPPORTS_ELEVATION = SDK >= 21;
    public static final boolean SUPPORTS_OUTLINE_CLIP = SDK >= 21;
    // ActivityOptions.makeBasic (23).
    public static final boolean SUPPORTS_BASIC_OPTIONS = SDK >= 23;
    // Iterable.forEach (24).
    public static final boolean SUPPORTS_ITERABLE_FOR_EACH = SDK >= 24;
    // Deep shortcuts for the popup (25).
    public static final boolean LOAD_POPUP_DATA = SDK >= 25;
    // WindowInsets.Type.ime (30).
    public static final boolean SUPPORTS_IME_INSETS = SDK >= 30;

    public static final boolean ATLEAST_NOUGAT = SDK >= 24;
    public static final boolean ATLEAST_OREO = SDK >= 26;
    public static final boolean ATLEAST_O_MR1 = SDK >= 27;
    public static final boolean ATLEAST_R = SDK >= 30;
    public static final boolean atLeastQ = SDK >= 29;
    public static final boolean isAtLeastQ = SDK >= 29;

    // Intent.CATEGORY_APP_CALENDAR and CATEGORY_APP_CALCULATOR (15).
    public static final boolean useCalendarChooser = SDK >= 15;
    public static final boolean useCalculatorCategory = SDK >= 15;
    // AppWidgetManager.ACTION_APPWIDGET_BIND (16).
    public static final boolean useBindIntent = SDK >= 16;
    // ScriptIntrinsicBlur (17).
    public static final boolean blurSupported = SDK >= 17;
    // Process.myUserHandle (17).
    public static final boolean hasUserHandleSupport = SDK >= 17;
    // Anti-aliased Canvas.clipPath with hardware acceleration (18).
    public static final boolean clipEnabled = SDK >= 18;
    // StatFs.getBlockCountLong / getBlockSizeLong (18).
    public static final boolean supportsLongStatFs = SDK >= 18;
    // Path.op (19).
    public static final boolean pathOpsSupported = SDK >= 19;
    // AppWidgetProviderInfo.getProfile (21).
    public static final boolean useProfile = SDK >= 21;
    // Runtime permissions (23).
    public static final boolean supportsRuntimePermissions = SDK >= 23;
    public static final boolean needsPermission = SDK >= 23;
    public static final boolean calendarEnabled = SDK >= 23;
    // Stylus buttons in MotionEvent.isButtonPressed (23).
    public static final boolean mouseEnabled = SDK >= 23;
    // ConnectivityManager.registerDefaultNetworkCallback (24).
    public static final boolean supportsNetworkCallback = SDK >= 24;
    public static final boolean useNetworkHelper = SDK >= 24;
    // ContentResolver query arguments in a Bundle (26).
    public static final boolean useQueryArgs = SDK >= 26;
    // Adaptive icons (26).
    public static final boolean adaptiveIconsEnabled = SDK >= 26;
    // From 31 the Back key moves a task root to the back instead of finishing it.
    public static final boolean closeOnBack = SDK >= 31;
    public static final boolean finishAllowed = SDK >= 31;

    /**
     * Set by nothing in this program, so the corner switch is always synced
     * (ToggleCheckedListener) and the live wallpaper check reads WallpaperInfo
     * (Wallpaper3dPreview).
     */
    public static boolean compact;
    public static boolean enabled;

    private DensityUtil() {
    }

    /** dp to pixels, rounded: 9dp at density 1.5 gives 14px. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Lets the content draw behind the status and navigation bars. */
    public static void setupWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** Transparent status and navigation bars. */
    public static void setTranslucent(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (SDK >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /** Starts the activity in a new task; errors reach the caller. */
    public static void launchActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True when (x, y), in the view's own coordinates, is inside it or within slop of it. */
    public static boolean isPointInside(View view, float x, float y, int slop) {
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }

    /**
     * The view's bounds in the coordinates of its ancestor, with the scale of the views between
     * them applied.
     */
    public static void getBoundsInAncestor(View ancestor, View view, Rect outRect) {
        float[] point = {0f, 0f};
        float scale = 1f;
        View current = view;
        while (current != ancestor && current != null) {
            current.getMatrix().mapPoints(point);
            scale *= current.getScaleX();
            point[0] += current.getLeft();
            point[1] += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
            if (current != null && current != ancestor) {
                point[0] -= current.getScrollX();
                point[1] -= current.getScrollY();
            }
        }
        int left = Math.round(point[0]);
        int top = Math.round(point[1]);
        outRect.set(left, top, left + Math.round(view.getWidth() * scale),
                top + Math.round(view.getHeight() * scale));
    }

    /** True when the event, in the ancestor's coordinates, falls on the view. */
    public static boolean isEventOverView(View view, View ancestor, MotionEvent event) {
        Rect rect = new Rect();
        getBoundsInAncestor(ancestor, view, rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}

package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.palette.graphics.Palette;

import com.calleren.launcher.locker.ActivityQuery;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: the purchase state, intents for the launcher's own shortcuts and for other
 * apps, collection checks and a few colour and geometry helpers.
 *
 * The wallpaper module's AppUtils (com.android.wallpaper.module.AppUtils) holds the file, backup,
 * purchase-flag and parsing helpers; this class doesn't repeat them.
 */
public final class AppUtils {

    /** Colour that getIconColor returns when the icon has no vibrant colour (0xFF123456). */
    public static final int NO_ICON_COLOR = 0xFF123456;

    /** Display density, set by the live wallpaper before it sizes anything. */
    public static float density;
    /** Time of the last page-indicator update, shared by all indicators (PageIndicator). */
    public static long timestamp;
    /** True once initialize has run; the open-id lookup (getOaid) refuses to run before. */
    public static boolean checkedFlag;

    private AppUtils() {
    }

    /** Marks the start-up set-up as done, which the open-id lookup requires. */
    public static void initialize(Context context) {
        checkedFlag = true;
    }

    /**
     * True when the user has bought prime or holds a subscription (the "is_purchased" and
     * "is_sub_user" flags that billing sets). Callers show the prime features when this is true.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("is_purchased", false) || prefs.getBoolean("is_sub_user", false);
    }

    /** Country of the default locale, e.g. "US"; may be "". */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isMapNotEmpty(Map map) {
        return map != null && !map.isEmpty();
    }

    /** The launcher's own shortcut, e.g. "com.calleren.launcher://kk_help/" viewed in a new task. */
    public static Intent createSchemeIntent(String packageName, String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName + "://" + host + "/"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** URI of the launcher's own shortcut for the host, as stored in the favorites table. */
    public static String getLauncherUri(String host) {
        return createSchemeIntent("com.calleren.launcher", host).toUri(0);
    }

    /** The intent the launcher starts an app's activity with. */
    public static Intent createLauncherIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * A launcher intent for the one activity that handles the intent, or the intent itself when
     * none or several (the chooser) would.
     */
    private static Intent resolveToLauncherIntent(PackageManager pm, Intent intent) {
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            ActivityInfo info = resolveInfo.activityInfo;
            if (!"android".equals(info.packageName)) {
                return createLauncherIntent(info.packageName, info.name);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getCalendarIntent(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
        return resolveToLauncherIntent(pm, intent);
    }

    public static Intent getCameraIntent(PackageManager pm) {
        return resolveToLauncherIntent(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /** Starts the intent in a new task; false when no activity takes it or starting fails. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the package's launch activity; false when it has none or it can't be started. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivitySafely(context, intent);
    }

    public static void openPowerUsage(Context context) {
        startActivitySafely(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version code, 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True while no primary version is recorded ("key_primary_version"), that is until the start
     * that records it.
     */
    public static boolean isLegacyVersion(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).contains("key_primary_version");
    }

    /**
     * Component names from a string such as "com.a/com.a.Main;com.b/com.b.Go;". Entries that are
     * not "package/class" are skipped; null or "" gives an empty list.
     */
    public static ArrayList<ComponentName> parseComponentNames(String value) {
        ArrayList<ComponentName> result = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        for (String part : value.split(";")) {
            ComponentName componentName = ComponentName.unflattenFromString(part.trim());
            if (componentName != null) {
                result.add(componentName);
            }
        }
        return result;
    }

    /** A lock pattern as one character per cell, in order (cell index row * 3 + column). */
    public static String packKeyCodes(List pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            ActivityQuery cell = (ActivityQuery) pattern.get(i);
            bytes[i] = (byte) (cell.row * 3 + cell.column);
        }
        return new String(bytes);
    }

    /** The pattern that packKeyCodes packed. */
    public static ArrayList toPackedList(String packed) {
        ArrayList<ActivityQuery> pattern = new ArrayList<>();
        for (byte b : packed.getBytes()) {
            pattern.add(ActivityQuery.of(b / 3, b % 3));
        }
        return pattern;
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /** Index of value in the array, or -1. */
    public static int indexOfValue(int value, int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /** The icon's vibrant colour, or NO_ICON_COLOR when it has none. */
    public static int getIconColor(Bitmap bitmap) {
        return Palette.from(bitmap).generate().getVibrantColor(NO_ICON_COLOR);
    }

    /** The colour covering most of the bitmap, or -1 (white) when there is none. */
    public static int dominantColor(Bitmap bitmap) {
        return Palette.from(bitmap).generate().getDominantColor(-1);
    }

    /** Colour of the rounded screen corners, black unless chosen. */
    public static int getCornerColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_color", Color.BLACK);
    }

    /** Replaces the path with a rounded rectangle. */
    public static void addRoundRect(Path path, RectF bounds, int cornerRadius) {
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    /**
     * The snow renderer's projection: a frustum one high and aspectRatio wide at the near plane
     * (1), with the far plane at 15.
     */
    public static void setPerspectiveFrustum(float[] matrix, float aspectRatio) {
        float half = aspectRatio / 2.0f;
        Matrix.frustumM(matrix, 0, -half, half, -0.5f, 0.5f, 1.0f, 15.0f);
    }

    /** Status bar drawn in the colour, which may be transparent. */
    public static void setTransparentStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Stack blur of the bitmap with the radius (in pixels); returns a blurred copy, or the bitmap
     * itself for a radius below 1.
     */
    public static Bitmap fastBlur(Bitmap source, int radius) {
        if (radius < 1) {
            return source;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }
        yw = yi = 0;
        int[][] stack = new int[div][3];
        int stackpointer, stackstart, rbs;
        int[] sir;
        int r1 = radius + 1;
        int routsum, goutsum, boutsum, rinsum, ginsum, binsum;

        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;
            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Alpha is kept from the source pixel.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Shows the first ready ad of the ad manager (a banner goes into container). True when an ad
     * was shown; always false for prime users, who have no ad manager.
     */
    public static boolean showAdIfReady(android.app.Activity activity, android.view.ViewGroup container) {
        com.android.billingclient.api.AdManager manager = com.android.billingclient.api.AdManager.getInstance(activity);
        app.ads2.AdSlot slot = manager.d(activity);
        if (slot == null) {
            return false;
        }
        manager.g(slot, activity, container);
        return true;
    }
}

package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Locale;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * App helpers (not part of the Glide library): SDK level checks, screen size, small file and
 * preference helpers, and a plain HTTP text request.
 */
public final class AppHelpers {
    /** Screen width in pixels, filled by {@link #recordScreenMetrics(Activity)}; 0 until then. */
    public static int screenWidth;
    /** Screen height in pixels, filled by {@link #recordScreenMetrics(Activity)}; 0 until then. */
    public static int screenHeight;
    /** The VM's maximum heap in kB, filled by {@link #recordScreenMetrics(Activity)}; 0 until then. */
    public static long maxHeapKilobytes;
    /** Screen density (pixels per dp), filled by {@link #recordScreenMetrics(Activity)}; 0 until then. */
    public static float screenDensity;

    private AppHelpers() {
    }

    /** Android 7.0 (API 24) or later. */
    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Android 8.1 (API 27) or later. */
    public static boolean isAtLeastOreoMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /** Android 9 (API 28) or later. */
    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Records the real screen size (screenWidth by screenHeight) and the heap limit
     * (maxHeapKilobytes) once an activity is available.
     */
    public static void recordScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        maxHeapKilobytes = Runtime.getRuntime().maxMemory() / 1024L;
        screenDensity = metrics.density;
    }

    /** Stores a string in the default shared preferences. */
    public static void putStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Saves the list as key_size plus one string per index (key_0, key_1, …). */
    public static boolean saveList(List list, SharedPreferences prefs, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.remove(key + "_" + i);
            editor.putString(key + "_" + i, String.valueOf(list.get(i)));
        }
        return editor.commit();
    }

    /** Loads the list stored by {@link #saveList}, replacing the list's contents. */
    public static void loadList(List list, SharedPreferences prefs, String key) {
        list.clear();
        int size = prefs.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            String value = prefs.getString(key + "_" + i, null);
            if (value != null) {
                list.add(value);
            }
        }
    }

    /** The named file in the app's files directory, or null when it does not exist. */
    public static File getExistingFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? file : null;
    }

    /** Reads the whole file as UTF-8 text; null when it cannot be read. */
    public static String readFileText(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Writes the text as UTF-8 to the named file in the app's files directory. */
    public static void writeFileText(Context context, String text, String name) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            flushAndCloseQuietly(out);
        }
    }

    /** Closes the stream, ignoring null and any IOException. */
    public static void closeQuietly(Closeable in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Flushes and closes the stream, ignoring null and any IOException. */
    public static void flushAndCloseQuietly(Closeable out) {
        if (out != null) {
            try {
                if (out instanceof OutputStream) {
                    ((OutputStream) out).flush();
                }
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Opens the URL in a browser (or whatever handles it); nothing happens if none does. */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Whether this app has notification-listener access. */
    public static boolean hasNotificationListenerAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }

    /** The color as six upper-case hex digits without alpha, e.g. 0xFF3366CC gives "3366CC". */
    public static String toRgbHex(int color) {
        return String.format(Locale.US, "%06X", 0xFFFFFF & color);
    }

    /**
     * Requests the URL with the bundle's entries appended as query parameters and returns the
     * response body as text. A non-2xx status throws IOException.
     */
    public static String fetchText(String url, Bundle params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        }
        String full = url;
        if (query.length() > 0) {
            full = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                closeQuietly(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The app's Play licensing key (base64, X.509). The shipped key is not part of this code, so
     * no purchase passes {@link #N}.
     */
    public static final String PURCHASE_PUBLIC_KEY = "";

    /**
     * True when signature is a valid SHA1withRSA signature of signedData under the app's key.
     */
    public static boolean N(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(PURCHASE_PUBLIC_KEY)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PURCHASE_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /**
     * The round battery gauge of the circle battery widgets: a faint full ring with an arc over it
     * that starts at the top and runs clockwise over level percent of the circle. Variant 0 draws in
     * black (for a light background), any other variant in white. The bitmap is 48 dp square.
     */
    public static Bitmap createBatteryRingBitmap(Context context, int level, int variant) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.max(1, Math.round(48 * density));
        float stroke = 4 * density;
        int color = variant == 0 ? 0xFF000000 : 0xFFFFFFFF;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        RectF oval = new RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setColor((color & 0x00FFFFFF) | 0x33000000);
        canvas.drawArc(oval, 0, 360, false, paint);
        int clamped = Math.max(0, Math.min(100, level));
        paint.setColor(color);
        canvas.drawArc(oval, -90, 360f * clamped / 100f, false, paint);
        return bitmap;
    }

    /**
     * Matches the status bar icons to the current wallpaper: dark icons when the wallpaper says it
     * suits dark text, light icons otherwise.
     */
    public static void matchStatusBarToWallpaper(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O_MR1) {
            return;
        }
        android.app.WallpaperColors colors = android.app.WallpaperManager.getInstance(activity)
                .getWallpaperColors(android.app.WallpaperManager.FLAG_SYSTEM);
        boolean darkText = colors != null
                && (colors.getColorHints() & android.app.WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkText ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The switch names of switch widget widgetId in the user's order (saved by the switch settings
     * screen in "switch_order" as "a,b,c,"); switches missing from the saved order follow in their
     * default order.
     */
    public static java.util.ArrayList getOrderedSwitchNames(int widgetId, Context context) {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        String saved = prefs.PrefsHelper.getInstance(context).getString("switch_order", "" + widgetId, null);
        java.util.List<String> known = java.util.Arrays.asList(tiles.SettingTile.NAMES);
        if (!TextUtils.isEmpty(saved)) {
            for (String name : saved.split(",")) {
                if (known.contains(name) && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        for (String name : tiles.SettingTile.NAMES) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * The starting map of CategoryLoadTask's app classification: class name to package names.
     * Every package with a launcher activity starts under "Other", once each, in the package
     * manager's order; the task then moves packages out of "Other" into the classes its keywords
     * pick.
     */
    public static java.util.HashMap createInitialCategoryMap(Context context) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        java.util.ArrayList other = new java.util.ArrayList();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!other.contains(packageName)) {
                other.add(packageName);
            }
        }
        java.util.HashMap map = new java.util.HashMap();
        map.put("Other", other);
        return map;
    }
}

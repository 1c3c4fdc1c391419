package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calleren.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashMap;

import prefs.PrefsHelper;
import util.ChangeListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App helper (not part of Glide): device-state checks made with the process-wide application.
 */
public final class DeviceHelpers {

    private DeviceHelpers() {
    }

    /** True when the device has a connected network; false before the application exists. */
    public static boolean isNetworkConnected() {
        Context context = LauncherApplication.instance;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The networks the side bar toggles show: valueMap is a HashMap from each available network to
     * "wifi", "mobile" or "other". Null until startWatchingNetworks starts watching. Each change
     * puts a new map.
     */
    public static PrefsHelper availableNetworks;

    private static final ArrayList<ChangeListener> networkListeners = new ArrayList<>();

    /** Starts watching the networks, once: keeps availableNetworks in step and tells the listeners of each change. */
    public static synchronized void startWatchingNetworks(Context context) {
        if (availableNetworks != null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        final PrefsHelper holder = new PrefsHelper();
        holder.valueMap = new HashMap<Network, String>();
        availableNetworks = holder;
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                String name = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
                HashMap<Network, String> networks = new HashMap<>((HashMap<Network, String>) holder.valueMap);
                networks.put(network, name);
                holder.valueMap = networks;
                notifyNetworkListeners();
            }

            @Override
            public void onLost(Network network) {
                HashMap<Network, String> networks = new HashMap<>((HashMap<Network, String>) holder.valueMap);
                networks.remove(network);
                holder.valueMap = networks;
                notifyNetworkListeners();
            }
        });
    }

    /** Adds a listener told of every network change startWatchingNetworks sees. */
    public static void addNetworkListener(ChangeListener listener) {
        synchronized (networkListeners) {
            networkListeners.add(listener);
        }
    }

    public static void removeNetworkListener(ChangeListener listener) {
        synchronized (networkListeners) {
            networkListeners.remove(listener);
        }
    }

    private static void notifyNetworkListeners() {
        ArrayList<ChangeListener> listeners;
        synchronized (networkListeners) {
            listeners = new ArrayList<>(networkListeners);
        }
        for (ChangeListener listener : listeners) {
            listener.onChange();
        }
    }

    /** Whether mobile data is switched on; false before the application exists or when it can't be read. */
    public static boolean isMobileDataEnabled() {
        Context context = LauncherApplication.instance;
        if (context == null) {
            return false;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephony.isDataEnabled();
            }
        } catch (Exception ignored) {
            // Without the phone-state permission the hidden ConnectivityManager call below is tried.
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return (Boolean) manager.getClass().getMethod("getMobileDataEnabled").invoke(manager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Draws the drawable into a new ARGB bitmap of width × height, stretched to the full size (its
     * level and state apply as set).
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The launcher's folder in its storage directory (custom images such as a folder background). */
    public static String getLauncherFolder() {
        return app.util3.LauncherFiles.getAppDir();
    }

    /** The same folder on the external storage root (the fallback location). */
    public static String getExternalLauncherFolder() {
        return LauncherApplication.getStorageDirAbsolute() + "/launcher_super13";
    }

    /**
     * The image file at path decoded at about width x height (sampled down, then scaled), or null
     * when the file is missing or not an image.
     */
    public static Bitmap decodeScaledBitmap(int width, int height, String path) {
        if (path == null || !new java.io.File(path).exists() || width <= 0 || height <= 0) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = android.graphics.BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    /**
     * Opens a GET request to url with the bundle's entries as request headers and returns the body
     * stream (the caller closes it), or null when the server answers with a non-2xx status.
     */
    public static InputStream openUrlStream(String url, Bundle headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (String key : headers.keySet()) {
                Object value = headers.get(key);
                if (value != null) {
                    connection.setRequestProperty(key, String.valueOf(value));
                }
            }
        }
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            return null;
        }
        return connection.getInputStream();
    }

    private static java.util.concurrent.ExecutorService backgroundExecutor;

    /**
     * Runs task on a background thread, then tells callback on the main thread (the result
     * string is null: the task leaves its result where the callback looks for it).
     */
    public static synchronized void runInBackground(final Runnable task, final app.support.ResultCallback callback) {
        if (backgroundExecutor == null) {
            backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The MIUI version number from the "ro.miui.ui.version.name" system property ("V12" gives 12);
     * -1 on other systems or when it can't be read.
     */
    public static int getMiuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String name = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            if (name == null || name.isEmpty()) {
                return -1;
            }
            return Integer.parseInt(name.startsWith("V") || name.startsWith("v") ? name.substring(1) : name);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Whether MIUI's auto-start permission (app op 10008) is granted to this app. Where the op
     * can't be checked (other systems) it counts as granted.
     */
    public static boolean isMiuiAutoStartAllowed(Context context) {
        try {
            android.app.AppOpsManager ops = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = (Integer) ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, 10008, android.os.Process.myUid(), context.getPackageName());
            return mode == android.app.AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /** True when the "use icon shape" setting (IconShapeSettingActivity's switch) is on. */
    public static boolean isIconShapeEnabled(Context context) {
        return prefs.PrefsHelper.getInstance(context).getBoolean(prefs.PrefsHelper.getPrefsName(context), "use_icon_shape", false);
    }

    /**
     * The outline icons get when "use icon shape" is on: the device's icon mask (config_icon_mask),
     * else the default circle.
     */
    public static adaptiveicon.AdaptiveIconShape getIconShape(Context context) {
        android.content.res.Resources system = android.content.res.Resources.getSystem();
        int maskId = system.getIdentifier("config_icon_mask", "string", "android");
        String mask = maskId != 0 ? system.getString(maskId) : null;
        return android.text.TextUtils.isEmpty(mask) ? adaptiveicon.AdaptiveIconShape.defaultShape : new adaptiveicon.AdaptiveIconShape(mask);
    }

    /**
     * Called by LauncherActionTask when an item of another user (a work profile) is added to the
     * workspace. What the shipped helper recorded for it is not known from any caller or reader in
     * the tree, so nothing is done here.
     */
    public static void onWorkProfileItemAdded(Context context, long itemId) {
    }

    /**
     * The fallback LaunchAnimatorListener tries when starting an app failed; true means it was
     * handled and the "can't open" toast is skipped. No fallback is known from the tree, so it
     * reports false and the caller shows its toast.
     */
    public static boolean handleLaunchFailure(com.calleren.launcher.Launcher launcher, android.content.Intent intent) {
        return false;
    }
}

package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.provider.Settings;
import android.util.Log;

import androidx.window.layout.FoldingFeature;

import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App helpers (not part of the Glide library): screen brightness settings, a bitmap fingerprint,
 * small OpenGL ES 2.0 helpers and a shared background worker.
 */
public final class SystemHelpers {
    /** Time (ms) of the last rate-dialog action, set by the rate click listener. */
    public static long rateActionTime;
    /** Time (ms) of the other rate-dialog action, set by the rate click listener. */
    public static long otherRateActionTime;
    /** The current folding feature of the store window, or null when there is none. */
    public static FoldingFeature foldingFeature;

    private static ExecutorService worker;

    private SystemHelpers() {
    }

    /** Runs the task on one shared background thread, in submission order. */
    public static synchronized void runOnBackgroundThread(Runnable task) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(task);
    }

    /**
     * Writes the system brightness: automatic mode when auto is true, otherwise manual mode with
     * the given level (0–255). Needs the WRITE_SETTINGS permission; without it this throws
     * SecurityException.
     */
    public static void setBrightness(ContentResolver resolver, int brightness, boolean auto) {
        if (auto) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /** The system brightness level (0–255), or -1 while automatic brightness is on. */
    public static int getBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * A fingerprint of the bitmap from its size and the pixels on rows and columns 0, 1, 3, 7, …
     * (each index doubles plus one), so large images stay cheap to hash.
     */
    public static long getBitmapHash(Bitmap bitmap) {
        long result = 17;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        result = 31 * result + width;
        result = 31 * result + height;
        for (int x = 0; x < width; x = x * 2 + 1) {
            for (int y = 0; y < height; y = y * 2 + 1) {
                result = 31 * result + bitmap.getPixel(x, y);
            }
        }
        return result;
    }

    /**
     * Compiles a shader of the given type (GLES20.GL_VERTEX_SHADER or GL_FRAGMENT_SHADER). Returns
     * 0 when compilation fails; the log is written to logcat.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GLHelper", "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links the two shaders into a program. Returns 0 when linking fails. */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("GLHelper", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Decodes the drawable resource unscaled and uploads it as a linear-filtered, edge-clamped
     * 2D texture. Returns the texture name, or 0 when the resource cannot be decoded.
     */
    public static int loadTexture(int resId, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null) {
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return textures[0];
    }

    /**
     * The side bar's favourite apps from their stored form: "package/class#userSerial" entries
     * joined by ';' (see PrefsUtil.setSideBarFavoriteApps), as AppComponentInfo in stored order.
     * Entries that don't parse, or whose user or launcher activity is gone, are left out.
     */
    public static ArrayList parseFavoriteApps(Context context, String stored) {
        ArrayList result = new ArrayList();
        if (TextUtils.isEmpty(stored)) {
            return result;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        AppListManager apps = AppListManager.getInstance(context);
        for (String entry : stored.split(";")) {
            int hash = entry.lastIndexOf('#');
            ComponentName component = ComponentName.unflattenFromString(hash < 0 ? entry : entry.substring(0, hash));
            if (component == null) {
                continue;
            }
            UserHandle user;
            try {
                user = hash < 0 ? Process.myUserHandle()
                        : userManager.getUserForSerialNumber(Long.parseLong(entry.substring(hash + 1)));
            } catch (NumberFormatException e) {
                continue;
            }
            if (user == null) {
                continue;
            }
            AppComponentInfo info = apps.findInfo(component, UserHandleCompat.fromUser(user));
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** Logs a failure that was caught and dropped (battery receivers, widget updates). */
    public static void logIgnoredFailure(Throwable throwable) {
        Log.w("AppHelpers", throwable);
    }

    /**
     * Prime gate of the settings: true when the user is prime. Otherwise the upgrade screen opens
     * and false is returned, so the caller drops the change.
     */
    public static boolean F(android.app.Activity activity, app.billing.BillingManager billing) {
        if (app.util.AppUtils.shouldShowAds(activity)) {
            return true;
        }
        com.calleren.da.billing.UpgradePrimeDialogActivity.start(activity);
        return false;
    }

    /**
     * The ads opt-out for a user who is not prime: offers the prime purchase, bought through the
     * settings' billing client once it is set up; without one the upgrade screen opens.
     */
    public static void G(android.app.Activity activity, app.billing.BillingManager billing, boolean billingReady) {
        if (billing == null || !billingReady) {
            com.calleren.da.billing.UpgradePrimeDialogActivity.start(activity);
            return;
        }
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setMessage(com.calleren.launcher.R.string.prime_ads)
                .setPositiveButton(com.calleren.launcher.R.string.ok,
                        new com.calleren.launcher.setting.fragment.DialogButtonListener(2, activity, billing))
                .setNegativeButton(com.calleren.launcher.R.string.cancel, null)
                .show();
    }

    /** True when the activity is going away, so a settings click on it is dropped. */
    public static boolean isFinishingOrDestroyed(android.app.Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * On return to an activity after the rate dialog opened the store page (rateActionTime or
     * otherRateActionTime set), the prime-rate prompt is marked as answered (the ".rate_prime"
     * folder) and the times cleared.
     */
    public static void markRatePromptAnswered(android.app.Activity activity) {
        if (rateActionTime == 0 && otherRateActionTime == 0) {
            return;
        }
        rateActionTime = 0;
        otherRateActionTime = 0;
        try {
            new java.io.File(app.util3.LauncherFiles.getAppDir() + "/.rate_prime/").mkdirs();
        } catch (Exception e) {
            logIgnoredFailure(e);
        }
    }

    /**
     * The label of a drawer slide orientation value: its entry in drawer_slide_orientation_entries
     * at the value's index in drawer_slide_orientation_entryValues, or the value itself.
     */
    public static String getDrawerSlideOrientationLabel(Context context, String value) {
        String[] values = context.getResources().getStringArray(com.calleren.launcher.R.array.drawer_slide_orientation_entryValues);
        String[] labels = context.getResources().getStringArray(com.calleren.launcher.R.array.drawer_slide_orientation_entries);
        for (int i = 0; i < values.length && i < labels.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                return labels[i];
            }
        }
        return value;
    }

    /**
     * The switch tile named name (one of SettingTile.NAMES) for the activity; an unknown name
     * gives the Wi-Fi switch.
     */
    public static tiles.SettingTile createSettingTile(android.app.Activity host, String name) {
        switch (name) {
            case "bluetooth":
                return new tiles.IconToggleTile(host, tiles.IconToggleTile.KIND_BLUETOOTH);
            case "airplane":
                return new tiles.IconToggleTile(host, tiles.IconToggleTile.KIND_AIRPLANE);
            case "sound":
                return new tiles.ServiceToggleTile(host, tiles.ServiceToggleTile.KIND_RINGER);
            case "location":
                return new tiles.ServiceToggleTile(host, tiles.ServiceToggleTile.KIND_LOCATION);
            case "rotation":
                return new tiles.SystemSettingTile(host, tiles.SystemSettingTile.KIND_ROTATION);
            case "brightness":
                return new tiles.SystemSettingTile(host, tiles.SystemSettingTile.KIND_BRIGHTNESS);
            case "wifi":
            default:
                return new tiles.WifiTile(host);
        }
    }

    /**
     * The bitmap scaled by scale in both directions (filtered), at least 1 pixel each way; the same
     * bitmap when scale is 1, null for a null bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1.0f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

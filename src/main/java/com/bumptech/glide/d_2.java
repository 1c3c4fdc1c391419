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
public final class d_2 {
    /** Time (ms) of the last rate-dialog action, set by the rate click listener. */
    public static long b;
    /** Time (ms) of the other rate-dialog action, set by the rate click listener. */
    public static long c_3;
    /** The current folding feature of the store window, or null when there is none. */
    public static FoldingFeature f;

    private static ExecutorService worker;

    private d_2() {
    }

    /** Runs the task on one shared background thread, in submission order. */
    public static synchronized void i(Runnable task) {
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
    public static void E(ContentResolver resolver, int brightness, boolean auto) {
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
    public static int t(Context context) {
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
    public static long m(Bitmap bitmap) {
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
    public static int y(int type, String source) {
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
    public static int f(int vertexShader, int fragmentShader) {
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
    public static int z(int resId, Context context) {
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
    public static ArrayList r(Context context, String stored) {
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
    public static void g(Throwable throwable) {
        Log.w("AppHelpers", throwable);
    }
}

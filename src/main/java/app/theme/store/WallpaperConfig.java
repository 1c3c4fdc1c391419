package app.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import model.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Folders and helpers of the wallpaper store. Local wallpapers are baseDir/name.jpg with a
 * thumbnail baseDir/thumb/name.png; the downloaded online config lives in configDir.
 */
public final class WallpaperConfig {
    /** Local wallpaper folder, ending with a separator. Set through setBaseDir. */
    public static String baseDir;
    /** Folder of the online config files wallpaper_cfg and fold_wallpaper_cfg.txt. */
    public static String configDir;

    /**
     * Sets the local wallpaper folder; the online config goes to its Net/ subfolder.
     */
    public static void setBaseDir(String dir) {
        baseDir = dir;
        configDir = dir + "Net/";
    }

    /**
     * Paths of the local thumbnails (baseDir/thumb/*.png), newest first. Empty when the folder is
     * missing.
     */
    public static ArrayList<String> getLocalWallpapers() {
        ArrayList<String> list = new ArrayList<>();
        File[] files = new File(baseDir + "thumb/").listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".png")) {
                list.add(file.getPath());
            }
        }
        return list;
    }

    /**
     * Writes the bitmap as PNG to baseDir/thumb/name. A null bitmap writes nothing.
     */
    public static void writeBitmap(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            return;
        }
        File dir = new File(baseDir + "thumb/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Opens the content behind the URI. An http or https URI is read through a connection, which
     * is returned as the second value so the caller can disconnect it; for any other URI the
     * second value is null. The stream is null when the URI can't be opened.
     */
    public static Pair<InputStream, HttpURLConnection> openUriStream(Context context, Uri uri) {
        String scheme = uri.getScheme();
        try {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                try {
                    return new Pair<>(connection.getInputStream(), connection);
                } catch (IOException e) {
                    connection.disconnect();
                    throw e;
                }
            }
            return new Pair<>(context.getContentResolver().openInputStream(uri), null);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return new Pair<>(null, null);
        }
    }

    /**
     * Reads the online wallpaper config:
     * {"wallpaper":[{"wallpaper_name":..,"wallpaper_title":..,"wallpaper_thumb":..,
     * "wallpaper_preview":..,"wallpaper_url":..}]}. Entries without a name or url are skipped; a
     * broken config gives the entries read so far.
     */
    public static List<WallpaperItem> parseWallpapers(String text) {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(text).getJSONArray("wallpaper");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                item.name = json.optString("wallpaper_name");
                item.fullUrl = json.optString("wallpaper_url");
                if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.fullUrl)) {
                    continue;
                }
                item.title = json.optString("wallpaper_title", item.name);
                item.previewUrl = json.optString("wallpaper_preview", item.fullUrl);
                item.thumbnailUrl = json.optString("wallpaper_thumb", item.previewUrl);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sets a drawable of a theme package as the system wallpaper. Errors are only logged.
     */
    public static void applyWallpaper(Context context, Resources resources, int drawableId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(drawableId);
            WallpaperManager.getInstance(context).setStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.bumptech.glide.AppHelpers.closeQuietly(in);
        }
    }

    /**
     * Sets the bitmap as the system wallpaper, sized to the screen. A null bitmap does nothing.
     */
    public static void applyWallpaper(Context context, Bitmap bitmap, DisplayMetrics screen) {
        if (bitmap == null) {
            return;
        }
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            manager.suggestDesiredDimensions(Math.max(bitmap.getWidth(), screen.widthPixels), screen.heightPixels);
            manager.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Real size of the default display. */
    public static DisplayMetrics getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Scales the bitmap to the screen height, keeping its aspect ratio. Null gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, DisplayMetrics screen) {
        if (bitmap == null || bitmap.getHeight() == 0 || screen.heightPixels <= 0) {
            return bitmap;
        }
        float ratio = screen.heightPixels / (float) bitmap.getHeight();
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, screen.heightPixels, true);
    }

    /** Remembers the screen size the wallpaper was made for. */
    public static void saveScreenSize(Context context, DisplayMetrics screen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper_screen_width", screen.widthPixels)
                .putInt("wallpaper_screen_height", screen.heightPixels)
                .apply();
    }
}

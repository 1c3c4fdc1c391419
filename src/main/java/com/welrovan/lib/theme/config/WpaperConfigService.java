/*
 * Downloads the wallpaper config and stores it for the store to read. onHandleIntent takes only
 * ACTION_GET_THEME_CONFIG intents and gets the config address from getWallpaperConfigUrl. It then
 * either downloads a zip into the cache and reads its entries through readEntry, or fetches the
 * text directly. The JSON's config_version is compared with the caller's extra_wallpaper_version.
 * On a change or a missing file the texts are written with writeText, the new version is saved and
 * the broadcast goes out, and any exception in these steps is caught and printed.
 */
package com.welrovan.lib.theme.config;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.theme.store.WallpaperConfig;

import com.bumptech.glide.AppHelpers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * Fetches the online wallpaper config on a worker thread, the wallpaper counterpart of
 * ThemeConfigService. The config is written to WallpaperConfig.configDir when its version differs
 * from the caller's or the file is missing, and WALLPAPER_ONLINE_ACTION tells the store to reload.
 */
public class WpaperConfigService extends IntentService {
    /**
     * Default for extra_wallpaper_version when the caller passes none; the config is then skipped
     * only if the downloaded config_version is also 0 and the file exists.
     */
    public static final int INITIAL_VERSION = 0;

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    /**
     * The config address cached by ThemeConfigService for 48 hours, fetched again when it is
     * missing or stale.
     */
    public final String getWallpaperConfigUrl() {
        // Mode 4 is MODE_MULTI_PROCESS, so values written by another process are read again.
        SharedPreferences sp = getSharedPreferences("store_pref_file", 4);
        String url = sp.getString("wallpaper_cfg_url", "");
        // With no recorded fetch the time defaults to -1, so the age is huge and the address is
        // fetched again. Example: a fetch 47 hours ago gives 169200000 ms, under 172800000, so the
        // cached address is used.
        long lastFetchTime = sp.getLong("last_req_service_cfg", -1L);
        if (!TextUtils.isEmpty(url) && System.currentTimeMillis() - lastFetchTime < 172800000L) {
            return url;
        }
        // urls[0] is the theme config address and urls[1] the wallpaper one. Both are stored with
        // the fetch time only when the theme address is non-empty, so a failed fetch keeps the old
        // cache and time.
        String[] urls = ThemeConfigService.fetchConfigUrls();
        if (!TextUtils.isEmpty(urls[0])) {
            sp.edit().putString("theme_cfg_url", urls[0]).putString("wallpaper_cfg_url", urls[1])
                    .putLong("last_req_service_cfg", System.currentTimeMillis()).apply();
        }
        // Returned even when empty or not stored; onHandleIntent then stops without downloading.
        return urls[1];
    }

    /**
     * Reads the entry as UTF-8 text with the lines joined.
     */
    public static String readEntry(ZipFile zipFile, ZipEntry entry) throws IOException {
        StringBuilder text = new StringBuilder();
        InputStream in = zipFile.getInputStream(entry);
        try {
            // Lines are appended without their breaks: "{", " \"a\":1" and "}" become "{
            // \"a\":1}", which still parses as JSON.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } finally {
            // The stream is closed in finally, on the normal path and when reading throws.
            AppHelpers.closeQuietly(in);
        }
        return text.toString();
    }

    public static void writeText(File file, String text) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write(text);
            writer.flush();
        } finally {
            // close runs even when write fails; the exception still reaches onHandleIntent's
            // catch.
            writer.close();
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time; a null intent or
        // another action is ignored.
        if (intent == null || !"ACTION_GET_THEME_CONFIG".equals(intent.getAction())) {
            return;
        }
        String configDir = WallpaperConfig.configDir;
        // Without a config directory there is nowhere to write, so nothing is fetched.
        if (TextUtils.isEmpty(configDir)) {
            return;
        }
        try {
            int version = intent.getIntExtra("extra_wallpaper_version", INITIAL_VERSION);
            String configUrl = getWallpaperConfigUrl();
            if (TextUtils.isEmpty(configUrl)) {
                return;
            }
            File dir = new File(configDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File configFile = new File(dir, "wallpaper_cfg");
            String response = "";
            String foldResponse = "";
            // Only an address ending in "zip" is treated as an archive; anything else is fetched
            // as plain text and no fold config is written.
            if (configUrl.endsWith("zip")) {
                // A zipped config carries wallpaper_cfg and, for folding screens,
                // fold_wallpaper_cfg.txt; only those two entry names are read.
                File zip = new File(getCacheDir(), "wallpaper.zip");
                URLConnection connection = new URL(configUrl).openConnection();
                // The archive is saved to a fixed cache file, overwritten on each run, so that
                // ZipFile can open it.
                ThemeConfigService.copyStream(connection.getInputStream(), new FileOutputStream(zip));
                ZipFile zipFile = new ZipFile(zip);
                try {
                    Enumeration entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // The fold name is tested first; if several entries match one name, the
                        // last one enumerated wins.
                        if (entry.getName().endsWith("fold_wallpaper_cfg.txt")) {
                            foldResponse = readEntry(zipFile, entry);
                        } else if (entry.getName().endsWith("wallpaper_cfg")) {
                            response = readEntry(zipFile, entry);
                        }
                    }
                } finally {
                    // Closing in finally releases the archive even if an entry cannot be read.
                    zipFile.close();
                }
            } else {
                response = AppHelpers.fetchText(configUrl, new Bundle());
            }
            // A response without config_version throws here and leaves the stored files alone.
            int newVersion = new JSONObject(response).getInt("config_version");
            // Both conditions must hold to skip: a matching version with the file deleted still
            // rewrites it and broadcasts.
            if (version == newVersion && configFile.exists()) {
                return;
            }
            // The main config is written before the fold file, the saved version and the
            // broadcast, so receivers find the new file in place; a failed write stops everything
            // after it.
            writeText(configFile, response);
            // An empty fold text, as with any non-zip address, leaves an earlier
            // fold_wallpaper_cfg.txt untouched.
            if (!TextUtils.isEmpty(foldResponse)) {
                writeText(new File(dir, "fold_wallpaper_cfg.txt"), foldResponse);
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("extra_wallpaper_version", newVersion).apply();
            Intent done = new Intent("WALLPAPER_ONLINE_ACTION");
            // setPackage limits the broadcast to receivers in this app.
            done.setPackage(getPackageName());
            sendBroadcast(done);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

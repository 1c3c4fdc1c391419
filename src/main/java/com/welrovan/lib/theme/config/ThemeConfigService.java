/*
 * Fetches the theme configuration and stores it in a local file. onHandleIntent gets a config URL
 * from getThemeConfigUrl, which reuses a cached https URL or asks the server through
 * fetchConfigUrls. It then loads the content either by downloading a zip into the cache dir and
 * reading one text entry with readConfigFromZip, or by fetching text directly, and parses
 * config_version from it. When that version differs from the caller's, or the local file is
 * missing, it saves the version, raises the new-theme flag and broadcasts through setThemeNewFlag,
 * and writes the raw response to the file that readThemeConfig reads. Being an IntentService, it
 * handles one intent at a time on a worker thread.
 */
package com.welrovan.lib.theme.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.theme.store.FileDownloadTask;

import com.bumptech.glide.AppHelpers;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeOnlineView;

import prefs.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
    public static final int INITIAL_VERSION = 0;

    /**
     * Copies in 8192-byte chunks until read returns -1, flushing only at the end. Errors are
     * printed, not thrown, so a failed copy returns normally and leaves whatever bytes were
     * already written. Both streams are closed in finally, including the FileOutputStream passed
     * in.
     */
    public static void copyStream(InputStream inputStream, FileOutputStream fileOutputStream) {
        byte[] bArr = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
        try {
            while (true) {
                int read = bufferedInputStream.read(bArr, 0, 8192);
                if (read != -1) {
                    bufferedOutputStream.write(bArr, 0, read);
                } else {
                    bufferedOutputStream.flush();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns only the first line of the config file, or null when the file is empty; a missing
     * file throws FileNotFoundException.
     */
    public static String readThemeConfig() throws IOException {
        String configFilePath = getConfigFilePath();
        File configFile = new File(configFilePath);
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(configFile));
            return bufferedReader.readLine();
        } finally {
            if (bufferedReader != null) bufferedReader.close();
        }
    }

    public static String getConfigFilePath() {
        // This one path is both written by onHandleIntent and read by readThemeConfig.
        return KKStoreTabHostActivity.getBaseDir() + "/.theme/" + "theme_config_new";
    }

    /**
     * Returns a two-element array in the order {theme, wallpaper}. On a network or JSON error both
     * stay null; when a key is absent, optString gives an empty string. Callers check with
     * TextUtils.isEmpty, which covers both cases.
     */
    public static String[] fetchConfigUrls() {
        String themeCfg = null;
        String wallpaperCfg = null;
        Bundle bundle = new Bundle();
        bundle.putString("gaid", "");
        bundle.putString("country", "");
        try {
            String rsp = AppHelpers.fetchText("https://theme-config.example/cfg/get_theme_cfgzip.php", bundle);
            JSONObject json = new JSONObject(rsp);
            themeCfg = json.optString("theme_cfg");
            wallpaperCfg = json.optString("wallpaper_cfg");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return new String[]{themeCfg, wallpaperCfg};
    }

    public static void setThemeNewFlag(Context context, boolean isNew) {
        // After the flag is stored, the code broadcasts WALLPAPER_ONLINE_ACTION, the action
        // WallpaperTabActivity registers for, and then action_uninstalled_theme. setPackage keeps
        // both broadcasts inside this app.
        SharedPreferences sp = context.getSharedPreferences("store_pref_file", 4);
        sp.edit().putBoolean("THEME_NEW", isNew).apply();

        Intent onlineIntent = new Intent("WALLPAPER_ONLINE_ACTION");
        onlineIntent.setPackage(context.getPackageName());
        context.sendBroadcast(onlineIntent);

        int currentTab = ThemeOnlineView.DEFAULT_VALUE;

        Intent i = new Intent("action_uninstalled_theme");
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }

    /**
     * Scans every non-directory entry, and the content of the last entry ending in one of the two
     * config names wins. Its lines are joined with no separator, so the result is a single line.
     * Returns an empty string when nothing matches, on any error, or when the first path check
     * fails.
     */
    public static String readConfigFromZip(File file) {
        String configString = "";
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(file);
            Enumeration zipEntries = zipFile.entries();

            while (zipEntries.hasMoreElements()) {
                InputStream configInputStream;
                ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                if (!zipEntry.isDirectory()) {
                    String entryName = zipEntry.getName();

                    // Example: with the zip in /cache and an entry named ../x.txt, the canonical
                    // target /x.txt does not start with /cache. The method then returns an empty
                    // string at once, discarding any config already read.
                    try {
                        // Ensure no zip path traversal
                        String canonicalPath = file.getParentFile().getCanonicalPath();
                        String destinationPath = new File(canonicalPath, zipEntry.getName()).getCanonicalPath();
                        if (!destinationPath.startsWith(canonicalPath)) {
                            throw new SecurityException("Found Zip Path Traversal Vulnerability with " + destinationPath);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        return "";
                    }

                    File destinationFile = new File(file.getParentFile(), zipEntry.getName());
                    try {
                        // Protect from zip path traversal vulnerability.
                        String canonicalPath = destinationFile.getCanonicalPath();
                        if (!canonicalPath.startsWith(file.getParentFile().getCanonicalPath())) {
                            throw new SecurityException("Found Zip Path Traversal Vulnerability with " + canonicalPath);
                        }
                    } catch (SecurityException e) {
                        continue;
                    }

                    // Matching by suffix means an entry inside a subfolder of the zip also counts.
                    if (entryName.endsWith("theme_cfg_foreign.txt") ||
                            entryName.endsWith("theme_cfg_cn.txt")) {
                        configInputStream = zipFile.getInputStream(zipEntry);
                        if (configInputStream != null) {
                            BufferedReader configReader = new BufferedReader(new InputStreamReader(configInputStream, "UTF-8"));
                            StringBuffer configStringBuffer = new StringBuffer();

                            while (true) {
                                String line = configReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                configStringBuffer.append(line);
                            }

                            configString = configStringBuffer.toString();
                        }
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the zip on every path, including the early return above.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return configString;
    }

    /**
     * Reuses the cached URL only when it contains "https" and last_req_service_cfg is under
     * 172800000 ms old (48 hours); the default of -1 makes a missing timestamp stale. For example,
     * a URL saved 10 hours ago is reused, and one saved 50 hours ago is fetched again. A fetch
     * that yields null or empty caches nothing, so the next call tries again.
     */
    public final String getThemeConfigUrl() {
        String configUrl = null;
        SharedPreferences sp = getSharedPreferences("store_pref_file", 4);
        String configUrlHttps = sp.getString("theme_cfg_url", "");

        if (!TextUtils.isEmpty(configUrlHttps)) {
            if (configUrlHttps.contains("https")) {
                long lastFetchTime = sp.getLong("last_req_service_cfg", -1L);
                if (System.currentTimeMillis() - lastFetchTime < 172800000L) {
                    configUrl = configUrlHttps;
                }
            }
        }

        if (TextUtils.isEmpty(configUrl)) {
            getApplicationContext();
            String[] urlArray = fetchConfigUrls();

            String themeCfgUrl = urlArray[0];
            String wallpaperCfgUrl = urlArray[1];
            configUrl = themeCfgUrl;

            if (!TextUtils.isEmpty(themeCfgUrl)) {
                sp.edit().putString("theme_cfg_url", themeCfgUrl).putString("wallpaper_cfg_url", wallpaperCfgUrl)
                        .putLong("last_req_service_cfg", System.currentTimeMillis()).apply();
            }
        }

        return configUrl;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Any other action, or an intent with no action, is ignored.
        if (!"com.nu.launcher.ACTION_GET_THEME_CONFIG".equals(action)) {
            return;
        }

        try {
            // The caller's version defaults to 0 when the extra is absent.
            int themeVersion = intent.getIntExtra("extra_theme_version", INITIAL_VERSION);
            String configUrl = getThemeConfigUrl();

            if (TextUtils.isEmpty(configUrl)) {
                return;
            }

            String response = "";

            if (configUrl.endsWith("zip")) {
                URL url = new URL(configUrl);
                try {
                    URLConnection urlConnection = url.openConnection();
                    // createNewFile makes the file exist, so whether to download depends only on
                    // length. Example: server length 5000 and a cached file of 5000 bytes skips
                    // the download, while a fresh empty file is downloaded. An unknown length of
                    // -1 never equals a file length, so it always downloads.
                    File zipFile = new File(getCacheDir() + File.separator + "theme.zip");
                    if (urlConnection != null) {
                        int contentLength = urlConnection.getContentLength();
                        if (!zipFile.exists()) {
                            zipFile.createNewFile();
                        }

                        if (!zipFile.exists() || FileDownloadTask.fileLength(zipFile) != contentLength) {
                            FileOutputStream fos = new FileOutputStream(zipFile);
                            try {
                                copyStream(urlConnection.getInputStream(), fos);
                                if (0 != contentLength && contentLength != -1) {
                                    Log.e("ThemeConfigService", "Download incomplete bytesCopied=0, length" + contentLength);
                                }
                            } finally {
                                fos.close();
                            }
                        }
                    }
                    // Parsing happens even when no download took place. Any failure here leaves
                    // the response empty, new JSONObject then throws, and the outer catch ends the
                    // call with nothing saved.
                    response = readConfigFromZip(zipFile);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                // retrieve configuration file
                Bundle bundle = new Bundle();
                // Without a zip suffix, the fetched body is used directly as the JSON config.
                response = AppHelpers.fetchText(configUrl, bundle);
            }

            JSONObject json = new JSONObject(response);
            // getInt throws when config_version is missing, which stops the call before anything
            // is saved.
            int newVersion = json.getInt("config_version");

            // Make sure the local config file exists
            String configFilePath = getConfigFilePath();
            // A missing file is created empty, together with its folders, and marked missing so
            // the update happens even when the versions match.
            File configFile = new File(configFilePath);
            boolean doesFileExist = true;

            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                configFile.createNewFile();
                doesFileExist = false;
            }

            boolean needsUpdate = (themeVersion != newVersion || !doesFileExist);
            // Example: caller version 3 with server version 3 and an existing file changes
            // nothing, while server version 4 saves 4, raises the flag and rewrites the file.
            if (needsUpdate) {
                // Save the new version
                PrefsHelper.getInstance(this).saveVersion(newVersion, PrefsHelper.getPrefs(this), "extra_theme_version");

                // Mark theme as new in preferences
                setThemeNewFlag(this, true);

                // Save the new configuration from server
                BufferedWriter bufferedWriter = null;
                try {
                    // FileWriter replaces the whole file with the full response text.
                    bufferedWriter = new BufferedWriter(new FileWriter(configFile));
                    bufferedWriter.write(response);
                    bufferedWriter.flush();
                } finally {
                    bufferedWriter.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The name is passed to IntentService for its worker thread.
     */
    public ThemeConfigService() {
        super("ThemeConfigService");
    }
}

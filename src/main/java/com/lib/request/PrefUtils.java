package com.lib.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and preference helpers of the request library: the cached config files and their versions
 * under the app's external "res" folder, the unpacked preview folders and the widget resource
 * folder.
 */
public final class PrefUtils {
    /** Preferences file that holds the version of each cached config file. */
    public static final String prefsName = "request_cfg_versions";
    /** Appended to a config file's alias to form its version key. */
    public static final String versionSuffix = "_version";
    /** Folder under "res" that holds the unpacked preview archives. */
    public static final String dirName = "preview";

    private PrefUtils() {
    }

    /** The external "res" folder that holds the cached config files. */
    private static File resFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "res");
    }

    /** Whole text of the file in UTF-8, or "" when it cannot be read. */
    public static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    /** Writes the config text to the cache file named by the alias (res/alias). */
    public static void saveData(Context context, String fileAlias, String data) throws IOException {
        File dir = resFolder(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileAlias))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores the version of the cached config named by the alias. */
    public static void saveVersion(Context context, String fileAlias, int version) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(fileAlias + versionSuffix, version).apply();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /** Folder that holds the unpacked widget resource archives, one sub-folder per widget. */
    public static File resourceDir(Context context) {
        return new File(resFolder(context), "widget");
    }

    /**
     * Folder a widget resource archive is downloaded and unpacked into; the same as
     * {@link #resourceDir}, made when missing.
     */
    public static File getDownloadDir(Context context) {
        File dir = resourceDir(context);
        dir.mkdirs();
        return dir;
    }

    /**
     * Downloads the zip archive at url and unpacks it into the folder at path. Throws on a network,
     * HTTP or archive error; entries that would land outside the folder are refused.
     */
    public static void downloadPreview(String url, String path) throws IOException {
        File target = new File(path);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30_000);
        connection.setReadTimeout(30_000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                unzip(in, target);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Unpacks the zip stream into the folder. */
    public static void unzip(InputStream in, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}

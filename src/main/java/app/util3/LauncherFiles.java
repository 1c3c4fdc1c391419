/*
 * Static helpers for the launcher's storage paths, for copying and emptying directory trees, and
 * for a one-time theme migration. Path helpers join LauncherApplication's storage directories with
 * fixed subfolder names. copyRecursive and deleteRecursive walk a tree depth first and swallow or
 * print their failures. migrateIfNeeded checks a preference flag, a media-read permission and the
 * stored primary version before scheduling MiscTask type 0 in the background, and sets the flag
 * only after scheduling.
 */
package app.util3;

import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.bumptech.glide.DeviceHelpers;
import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.Utilities2;

import app.support.SdkVersions;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class LauncherFiles {
    /**
     * Built once, when the class is loaded.
     */
    public static final String DATA_DIR = Environment.getDataDirectory() + "/data/com.calleren.launcher";

    public static String getAppDir() {
        return LauncherApplication.getStorageDir() + "/launcher_super13";
    }

    public static String getBackupDir() {
        return getAppDir() + "/backups";
    }

    /**
     * Differs from the internal path only in the storage-dir getter used. MiscTask type 0 copies
     * from this one to the internal one.
     */
    public static String getExternalThemeDir() {
        return LauncherApplication.getStorageDirAbsolute() + "/.ThemePlay/";
    }

    public static String getInternalThemeDir() {
        return LauncherApplication.getStorageDir() + "/.ThemePlay/";
    }

    public static boolean fileExists(String str) {
        // A null path answers false instead of reaching the File constructor.
        if (str == null) {
            return false;
        }
        return new File(str).exists();
    }

    public static void deleteRecursive(String str) {
        // Removes the directory's contents but not the directory itself. Every failure, including
        // a null path, is ignored, so callers get no sign of success.
        try {
            File file = new File(str);
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2.isFile()) {
                        file2.delete();
                    } else {
                        String absolutePath = file2.getAbsolutePath();
                        try {
                            File file3 = new File(absolutePath);
                            if (file3.exists()) {
                                // Children go first, because File.delete fails on a non-empty
                                // directory.
                                deleteRecursive(absolutePath);
                                file3.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    public static void copyRecursive(File file, File file2) {
        // An existing target directory is reused, and the result of mkdirs is not checked before
        // copying the children into it.
        if (file.isDirectory()) {
            if (!file2.exists()) {
                file2.mkdirs();
                file.toString();
                file2.toString();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file3 : listFiles) {
                    copyRecursive(file3, new File(file2, file3.getName()));
                }
                return;
            }
            return;
        }
        File file4 = file2;
        // An existing target file is left as it is, and copying only proceeds when createNewFile
        // reports that it created the file.
        if (!file2.exists()) {
            try {
                if (file4.createNewFile()) {
                    try (FileInputStream fileInputStream = new FileInputStream(file);
                         FileOutputStream fileOutputStream = new FileOutputStream(file4)) {
                        byte[] bArr = new byte[262144];
                        while (true) {
                            int read = fileInputStream.read(bArr);
                            // read returns −1 at end of stream, and the 256 KiB buffer is written
                            // only as far as each read filled it.
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        file.toString();
                        file4.toString();
                        fileOutputStream.flush();
                    }
                }
            } catch (IOException e) {
                // The error is only printed. The partly written target already exists, so a later
                // call skips that file.
                e.printStackTrace();
            }
        }
    }

    public static void migrateIfNeeded(Activity mainLauncherActivity) {
        boolean granted;
        if (!PreferenceManager.getDefaultSharedPreferences(mainLauncherActivity).getBoolean("migrate_android_11", false)) {
            // On Android 13 and later, for apps targeting 33 or higher, READ_MEDIA_IMAGES takes
            // the place of READ_EXTERNAL_STORAGE.
            if (SdkVersions.ATLEAST_T && mainLauncherActivity.getApplicationInfo().targetSdkVersion >= 33) {
                granted = mainLauncherActivity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0;
            } else {
                granted = mainLauncherActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0;
            }
            if (granted) {
                int i = PreferenceManager.getDefaultSharedPreferences(mainLauncherActivity).getInt("key_primary_version", -1);
                int versionCode = AppUtils.getVersionCode(mainLauncherActivity);
                // Only upgrades qualify: a stored version above 0 and below the current version
                // code, and at or under the variant's limit. For example, stored 50 and current 80
                // on the S9 build passes because 50 ≤ 55. A missing value (−1) never does.
                if (i > 0 && i < versionCode && ((i <= 75 && Utilities2.IS_SUPER_P_LAUNCHER) || ((i <= 55 && Utilities2.IS_S9_LAUNCHER) || (i <= 30 && Utilities2.IS_S10_LAUNCHER)))) {
                    // Schedules MiscTask type 0, which copies the theme folder, through
                    // DeviceHelpers.runInBackground.
                    DeviceHelpers.runInBackground(new MiscTask(0), new WeekNumberOperator(0));
                    // Without the permission or a qualifying version, the flag stays false, so
                    // every launch checks again. commit writes synchronously.
                    PreferenceManager.getDefaultSharedPreferences(mainLauncherActivity).edit().putBoolean("migrate_android_11", true).commit();
                }
            }
        }
    }
}

/*
 * Rebuilds the user fonts table in one database transaction from the font files in non-system
 * apps' assets and in the launcher's fonts folder, reporting each step to the task's handler. The
 * delete of the old rows runs inside that transaction, so a stop or an exception rolls it back
 * together with the inserts. The loading flag is read before each app, before the folder and
 * before the commit.
 */
package worker;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calleren.launcher.UserFontsDbHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.util3.LauncherFiles;
import fonts.FontLoader;
import fonts.FontTask;

/**
 * Runs the font scan on the font loader's thread (message 0, obj = FontTask): the fonts in the
 * "fonts" assets folder of the installed apps and the font files in the launcher's "fonts" folder
 * replace the rows of UserFontsTable. Progress goes to the task's handler with arg1 1 (title of
 * the app being scanned), 2 (fonts found so far) and 3 (done, success set). Clearing
 * FontLoader.isLoading stops the scan, which then keeps the old rows.
 */
public final class FontScanHandler extends Handler {
    public final FontLoader fontLoader;

    public FontScanHandler(FontLoader fontLoader, Looper looper) {
        super(looper);
        this.fontLoader = fontLoader;
    }

    /**
     * The check ignores case, so "Title.OTF" matches.
     */
    private static boolean isFontFile(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }

    /**
     * Drops only the last extension: "My.Font.ttf" gives "My.Font", while ".ttf", with its dot at
     * index 0, stays whole.
     */
    private static String fontName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static void report(FontTask task, int kind) {
        // Without a handler, the scan still runs but reports nothing.
        if (task.handler != null) {
            Message message = task.handler.obtainMessage();
            message.arg1 = kind;
            message.obj = task;
            task.handler.sendMessage(message);
        }
    }

    private static void insert(SQLiteDatabase db, String appName, String packageName, String name, String path) {
        ContentValues values = new ContentValues();
        values.put("appName", appName);
        values.put("pkgName", packageName);
        values.put("FontName", name);
        values.put("path", path);
        db.insert(UserFontsDbHelper.TABLE, null, values);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 carrying a FontTask starts a scan; any other message is ignored.
        if (msg.what != 0 || !(msg.obj instanceof FontTask)) {
            return;
        }
        FontTask task = (FontTask) msg.obj;
        Context context = task.context;
        UserFontsDbHelper helper = new UserFontsDbHelper(context);
        SQLiteDatabase db = null;
        // Cleared first, so only a committed scan reports success.
        task.success = false;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.delete(UserFontsDbHelper.TABLE, null, null);
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (ApplicationInfo app : apps) {
                if (!fontLoader.isLoading) {
                    break;
                }
                // Apps with FLAG_SYSTEM set are never searched, updated system apps included.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                String label = String.valueOf(app.loadLabel(pm));
                task.title = label;
                report(task, 1);
                String[] files;
                try {
                    // A package that cannot be opened, for example one removed after the list was
                    // read, is skipped rather than ending the scan.
                    AssetManager assets = context.createPackageContext(app.packageName, 0).getAssets();
                    files = assets.list("fonts");
                } catch (Exception e) {
                    continue;
                }
                if (files == null) {
                    continue;
                }
                for (String file : files) {
                    if (isFontFile(file)) {
                        // The stored path is relative to that app's assets, not a file system
                        // path.
                        insert(db, label, app.packageName, fontName(file), "fonts/" + file);
                        // count is only ever incremented here, so it continues from whatever value
                        // the task arrived with.
                        task.count++;
                        report(task, 2);
                    }
                }
            }
            File[] files = new File(LauncherFiles.getAppDir() + "/fonts").listFiles();
            if (files != null && fontLoader.isLoading) {
                for (File file : files) {
                    if (file.isFile() && isFontFile(file.getName())) {
                        // Folder fonts store "sdcard" as the app name, no package and an absolute
                        // path, which sets them apart from asset fonts.
                        insert(db, "sdcard", null, fontName(file.getName()), file.getAbsolutePath());
                        task.count++;
                        report(task, 2);
                    }
                }
            }
            // Commits only when not stopped; otherwise endTransaction below undoes the delete and
            // all the inserts.
            if (fontLoader.isLoading) {
                db.setTransactionSuccessful();
                task.success = true;
            }
        } catch (Exception e) {
            task.success = false;
        } finally {
            // db is still null when opening the database failed, leaving no transaction to end.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
            helper.close();
        }
        // Sent after every attempt, with success false on a stop or an error.
        report(task, 3);
    }
}

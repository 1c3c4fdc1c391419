/*
 * Runs one of two background jobs, chosen by the mode the constructor fixes. Mode 0 sets a
 * wallpaper through a WallpaperPersister and records its metadata in WallpaperPrefs; mode 1
 * unpacks a zip file into a directory and shows a ProgressDialog while it runs. The shared fields
 * info, callback, context, destination and source hold different types in each mode, so every
 * callback casts them by mode. AsyncTask drives the order: onPreExecute sets up and shows the
 * dialog in mode 1, doInBackground does the work and reports sizes through onProgressUpdate, and
 * then either onPostExecute or onCancelled closes the dialog and reports the result. Mode 0
 * reports to a WallpaperCallback; mode 1 sends two broadcasts inside its own package and shows a
 * toast.
 */
package com.android.wallpaper.module;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.umeng.analytics.MobclickAgent;
import androidx.room.LauncherHelpers;
import compat.WallpaperSetter;
import app.theme.store.CancelListener;
import app.theme.store.DownloadStream;
import net.ixrino.LauncherUtils;
import logging.EventLogger;
import prefs.WallpaperPrefs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class WallpaperAsyncTask
        extends AsyncTask {

    // 0: set a wallpaper, 1: extract a theme zip
    public final int mode;

    /**
     * Mode 0 keeps the WallpaperInfo being applied here. Mode 1 keeps the tag string used for its
     * log lines.
     */
    public final Object info;

    /**
     * Mode 0 keeps the WallpaperCallback told of the result here. Mode 1 keeps the zip File being
     * extracted.
     */
    public final Object callback;

    /**
     * Mode 0 keeps the WallpaperPersister here. Mode 1 keeps the Context, which may be null.
     */
    public final Object context;

    /**
     * In mode 0 this is the bitmap to set, or null when a stream is used; after a home update it
     * is replaced by the bitmap read back from the system. In mode 1 it is the output directory.
     */
    public Object destination;

    /**
     * In mode 0 this is the input stream to set, or null when a bitmap is used; onPostExecute
     * closes it. In mode 1 it is the ProgressDialog, or null when no context was given.
     */
    public Object source;
    /**
     * Only mode 0 reads this: 0 means home, 1 means lock and 2 means both. Mode 1 leaves it at 0.
     */
    public int target;

    /**
     * Sets up zip extraction of zipFile into location and creates the location's directories at
     * once, before the task runs.
     */
    public WallpaperAsyncTask(Context context, String zipFile, String location) {
        super();
        this.mode = 1;
        this.info = "ZipExtractorTaskUtil";
        this.target = 0;
        this.callback = new File(zipFile);
        File Path = new File(location);
        this.destination = Path;

        // Failing to create the directory is only logged. The task is still built, and later file
        // writes are left to fail on their own.
        if (!Path.exists())
        {
            if (!Path.mkdirs())
            {
                Log.e((String)this.info, "Failed to make directories:"
                        + Path.getAbsolutePath());
            }
        }

        // A dialog is made only when there is a context, which is why every dialog use checks
        // source for null.
        this.source = (context != null) ? new ProgressDialog(context) : null;
        this.context = context;
    }

    /**
     * Static bridge that lets code outside this subclass call AsyncTask's protected
     * publishProgress on a given task. A single-value array sets the dialog's progress rather than
     * its maximum.
     */
    public static void publishProgressUnchecked(WallpaperAsyncTask instance, Object[] values)
    {
        instance.publishProgress(values);
    }

    /**
     * Copies in 8192-byte chunks and returns the number of bytes written. For example, a
     * 20000-byte input reads 8192, 8192 and then 3616. IOExceptions are printed and swallowed, so
     * a count lower than expected is the caller's only sign of failure. Both streams are closed
     * here in every case.
     */
    public static int copyStream(InputStream in, DownloadStream out) {
        int bytes = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(in, 8192);
        BufferedOutputStream bos = new BufferedOutputStream(out, 8192);
        try {
            int count;
            while ((count = bis.read(buffer, 0, 8192)) != -1) {
                bos.write(buffer, 0, count);
                bytes += count;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Adds up the declared uncompressed sizes as the progress maximum. Entries of unknown size
     * (-1) are skipped, so sizes 100, -1 and 50 give 150.
     */
    public static long totalUncompressedSize(ZipFile zipFile) {
        long size = 0;
        for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            if (entry.getSize() >= 0) {
                size += entry.getSize();
            }
        }
        return size;
    }

    @Override
    public final Object doInBackground(Object[] os) {
        switch (this.mode) {
            case 0: {
                Void[] voids = (Void[]) os;
                int delegateTarget;
                // Turns the target into WallpaperManager flags: 0 gives FLAG_SYSTEM (1), 1 gives
                // FLAG_LOCK (2), and anything else gives both (3).
                if (this.target == 0) {
                    delegateTarget = 1;
                } else if (this.target == 1) {
                    delegateTarget = 2;
                } else {
                    // We are setting wallpaper for both home and lock screen simultaneously
                    delegateTarget = 1 | 2;
                }
                boolean success;

                EventLogger eventLogger = ((AppInjector) AppUtils.getInstance()).getEventLogger();
                WallpaperPersister persister = (WallpaperPersister) this.context;
                // getClass only dereferences the logger, so a missing logger throws here; no event
                // is recorded.
                eventLogger.getClass();
                WallpaperInfo wallpaperInfo = (WallpaperInfo) this.info;

                int wallpaperId = 0;
                // A WallpaperInfo of type 1 is passed to the setter as a live wallpaper.
                boolean isLiveWallpaper3 = wallpaperInfo.getType() == 1;
                // Check to see if we are setting wallpaper using the bitmap directly or through an
                // input stream.
                final Bitmap wallpaperBitmapHolder = (Bitmap) this.destination;
                // The bitmap takes precedence, and the stream is used only when no bitmap was
                // given. If both are null the id stays 0, which counts as failure.
                if (wallpaperBitmapHolder != null)
                    wallpaperId = persister.setBitmapWallpaper(wallpaperBitmapHolder, delegateTarget, isLiveWallpaper3);
                else {
                    final InputStream wallpaperInputStreamHolder = (InputStream) this.source;
                    if (wallpaperInputStreamHolder != null) {
                        try {
                            // An IOException from the stream setter also leaves the id at 0, so it
                            // goes down the same failure path.
                            wallpaperId = persister.setter.setStream(wallpaperInputStreamHolder, isLiveWallpaper3, delegateTarget);
                        } catch (IOException e) {
                            wallpaperId = 0;
                        }
                    } else {
                        Log.e("WallpaperPersister",
                                "Both the wallpaper bitmap and input stream are null so we're unable to set any kind"
                                        + " of wallpaper here.");
                    }
                }
                // Only a positive id returned by the system counts as success; only then does any
                // preference change.
                if (wallpaperId > 0) {
                    WallpaperInfo wpInfo = wallpaperInfo;
                    WallpaperPrefs wallpaperPrefs = persister.prefs;
                    // This copy runs before the home keys below are overwritten, so in
                    // presentation mode 2 the lock screen keeps the previous home wallpaper's
                    // backing file, action URL, label, icon and collection id.
                    if (target == 0) {
                        // Copy the home wallpaper metadata to the lock screen when the presentation mode is 2
                        if (((SharedPreferences) wallpaperPrefs.homePrefs).getInt("wallpaper_presentation_mode", 1) ==
                                2) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                wallpaperPrefs.setLockBackingFile(wallpaperPrefs.getHomeBackingFile());
                                String homeActionUrl = ((SharedPreferences) wallpaperPrefs.homePrefs)
                                        .getString("home_wallpaper_action_url", null);
                                ((SharedPreferences) wallpaperPrefs.homePrefs).edit()
                                        .putString("lock_wallpaper_action_url", homeActionUrl).apply();
                                // The label and icon are stored as resource names, so look up their resource IDs
                                String homeActionLabel = ((SharedPreferences) wallpaperPrefs.homePrefs)
                                        .getString("home_wallpaper_action_label", null);
                                // The home label is stored as a resource name and is turned back
                                // into an id before it is stored for the lock screen. A null name
                                // gives 0.
                                int labelResId;
                                if (homeActionLabel == null) {
                                    labelResId = 0;
                                } else {
                                    Context prefsContext = (Context) wallpaperPrefs.context;
                                    labelResId = prefsContext.getResources().getIdentifier(homeActionLabel, "string",
                                            prefsContext.getPackageName());
                                }
                                wallpaperPrefs.storeResourceIdInPrefs(labelResId,
                                        "lock_wallpaper_action_label");
                                String homeActionIcon = ((SharedPreferences) wallpaperPrefs.homePrefs)
                                        .getString("home_wallpaper_action_icon", null);
                                // The icon is handled like the label, but looked up as a drawable
                                // resource.
                                int iconResId;
                                if (homeActionIcon == null) {
                                    iconResId = 0;
                                } else {
                                    Context prefsContext = (Context) wallpaperPrefs.context;
                                    iconResId = prefsContext.getResources().getIdentifier(homeActionIcon, "drawable",
                                            prefsContext.getPackageName());
                                }
                                wallpaperPrefs.storeResourceIdInPrefs(
                                        iconResId,
                                        "lock_wallpaper_action_icon");
                                String homeCollectionId = ((SharedPreferences) wallpaperPrefs.homePrefs)
                                        .getString("home_wallpaper_collection_id", null);
                                ((SharedPreferences) wallpaperPrefs.homePrefs).edit()
                                        .putString("lock_wallpaper_collection_id", homeCollectionId).apply();
                                // The lock id comes from the system's current lock wallpaper (flag
                                // 2), not from the id just returned.
                                int i2 = persister.setter.getWallpaperIdFor(2/*WallpaperManager.FLAG_LOCK*/);

                                LauncherHelpers.putInt((SharedPreferences) wallpaperPrefs.lockPrefs, "lock_wallpaper_id", i2);
                            }
                        }
                    }
                    Context localContext = persister.context;
                    WallpaperSetter setter = persister.setter;

                    // The home branch runs only for target 0 or 2; target 1 skips straight to the
                    // lock branch.
                    if (target == 0 || target == 2) {
                        wallpaperPrefs.clearHomeState();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            LauncherHelpers.putInt((SharedPreferences) wallpaperPrefs.lockPrefs, "home_wallpaper_id", wallpaperId);
                        }
                        // The cached wallpaper is dropped first so that getDrawable returns the
                        // image just set and not a stale one.
                        persister.setter.wallpaperManager.forgetLoadedWallpaper();
                        WallpaperManager wallpaperManager = setter.wallpaperManager;
                        Object wallpaperDrawable;
                        try {
                            // On any exception the built-in default drawable is used, so the hash
                            // and colors then describe that image.
                            wallpaperDrawable = wallpaperManager.getDrawable();
                        } catch (Exception e) {
                            wallpaperDrawable = wallpaperManager.getBuiltInDrawable();
                        }
                        // This cast assumes the drawable is a BitmapDrawable.
                        Bitmap homeWallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();

                        // The read-back bitmap replaces the one passed in, so the hash and the
                        // color update both use what the system actually stored.
                        this.destination = homeWallpaperBitmap;
                        long wallpaperHash = com.bumptech.glide.SystemHelpers.getBitmapHash(homeWallpaperBitmap);

                        WallpaperColorWrap.updateColors((Bitmap) this.destination);

                        // Store home wallpaper hash code
                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putLong(
                                "home_wallpaper_hash_code",
                                wallpaperHash).apply();

                        // The new wallpaper's backing file, action URL, label, icon, collection
                        // and remote id replace the home metadata. Base image URL and remote id
                        // are written to lockPrefs, the rest to homePrefs.
                        wallpaperPrefs.setHomeBackingFile(wpInfo.getBackingFile(localContext));
                        ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().putString(
                                "home_wallpaper_base_image_url",
                                null).apply();
                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putString(
                                "home_wallpaper_action_url",
                                wpInfo.getActionUrl(localContext)).apply();
                        wallpaperPrefs.storeResourceIdInPrefs(
                                wpInfo.getActionLabelRes(),
                                "home_wallpaper_action_label");
                        wallpaperPrefs.storeResourceIdInPrefs(wpInfo.getActionIconRes(), "home_wallpaper_action_icon");
                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putString(
                                "home_wallpaper_collection_id",
                                wpInfo.getCollectionId(localContext)).apply();
                        ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().putString(
                                "home_wallpaper_remote_id",
                                wpInfo.getRemoteId()).apply();

                        // Called after all home keys have been written.
                        wallpaperPrefs.commitWallpaperChanges();

                        if (TextUtils.isEmpty(wpInfo.getRemoteId())) {
                            String.valueOf(wallpaperHash);
                        } else {
                            wpInfo.getRemoteId();
                        }

                        wallpaperPrefs.getClass();
                        // Resetting the presentation mode to 1 means a later home-only update will
                        // not copy home metadata to the lock screen again until mode 2 is set once
                        // more.
                        LauncherHelpers.putInt((SharedPreferences) wallpaperPrefs.homePrefs, "wallpaper_presentation_mode", 1);
                    }
                    // The lock branch runs only for target 1 or 2.
                    if (target == 1 || target == 2) {
                        // Clear old lockWallpaperBackingFile
                        String lockWallpaperBackingFile = ((SharedPreferences) wallpaperPrefs.lockPrefs).getString(
                                "lock_wallpaper_backing_file",
                                null);
                        // The old backing file is deleted from disk before its path is removed
                        // from preferences, because afterwards its location would be lost.
                        if (!TextUtils.isEmpty(lockWallpaperBackingFile)) {
                            new File(lockWallpaperBackingFile).delete();
                        }

                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().remove("lock_wallpaper_attribution_line_1")
                                .remove("lock_wallpaper_attribution_line_2")
                                .remove("lock_wallpaper_attribution_line_3")
                                .remove("lock_wallpaper_action_url")
                                .remove("lock_wallpaper_action_label")
                                .remove("lock_wallpaper_action_icon").remove(
                                "lock_wallpaper_collection_id").remove("lock_wallpaper_hash_code").apply();
                        ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().remove("lock_wallpaper_id")
                                .remove("lock_wallpaper_backing_file").remove(
                                "lock_wallpaper_remote_id").apply();
                        ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().putInt("lock_wallpaper_id", wallpaperId).apply();

                        // The lock metadata is filled from the new WallpaperInfo, mirroring the
                        // home branch.
                        wallpaperPrefs.setLockBackingFile(wpInfo.getBackingFile(localContext));
                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putString(
                                "lock_wallpaper_action_url",
                                wpInfo.getActionUrl(localContext)).apply();
                        wallpaperPrefs.storeResourceIdInPrefs(
                                wpInfo.getActionLabelRes(),
                                "lock_wallpaper_action_label");
                        wallpaperPrefs.storeResourceIdInPrefs(wpInfo.getActionIconRes(), "lock_wallpaper_action_icon");
                        ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putString(
                                "lock_wallpaper_collection_id",
                                wpInfo.getCollectionId(localContext)).apply();
                        ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().putString("lock_wallpaper_remote_id", wpInfo.getRemoteId())
                                .apply();

                        wallpaperPrefs.commitWallpaperChanges();
                        // The lock image is read back from the system to compute its hash. With no
                        // descriptor, no lock hash is stored.
                        ParcelFileDescriptor lockWallpaperFileDescriptor = setter.getFileDescriptor(
                                WallpaperManager.FLAG_LOCK);
                        if (lockWallpaperFileDescriptor != null) {
                            Bitmap lockWallpaperBitmap = null;
                            InputStream lockWallpaperInputStream = null;
                            try {
                                lockWallpaperInputStream = new FileInputStream(lockWallpaperFileDescriptor.getFileDescriptor());
                                lockWallpaperBitmap = BitmapFactory.decodeStream(lockWallpaperInputStream);
                                // The descriptor is closed inside the try, so an IOException while
                                // closing is logged and the input stream is still closed in
                                // finally.
                                lockWallpaperFileDescriptor.close();
                            } catch (IOException e) {
                                Log.e("WallpaperPersister", "IO exception when closing the file descriptor.");
                            } finally {
                                if (lockWallpaperInputStream != null) {
                                    try {
                                        lockWallpaperInputStream.close();
                                    } catch (IOException e2) {
                                        Log.e("WallpaperPersister", "IO exception when closing the input stream for the lock screen WP.");
                                    }
                                }
                            }
                            // decodeStream returns null for an undecodable image; in that case the
                            // earlier lock hash stays removed.
                            if (lockWallpaperBitmap != null) {
                                long lockBitmapHash = com.bumptech.glide.SystemHelpers.getBitmapHash(lockWallpaperBitmap);
                                ((SharedPreferences) wallpaperPrefs.homePrefs).edit().putLong("lock_wallpaper_hash_code", lockBitmapHash).apply();
                            }
                        }
                    }
                    // Clear daily rotation state now that a static wallpaper is set.
                    ((SharedPreferences) wallpaperPrefs.lockPrefs).edit().remove("daily_rotation_timestamps").remove(
                            "daily_wallpaper_enabled_timestamp").apply();
                    success = true;
                } else {
                    success = false;
                }
                return Boolean.valueOf(success);

            }

            default: {

                Void[] uris = (Void[]) os;
                Context context1 = (Context) this.context;
                File zipFile = (File) this.callback;
                ZipFile zipinputstream = null;
                long totalSize = 0;

                try {
                    int counter = 0;
                    // Opening the file can throw ZipException or IOException, and both are caught
                    // below and cancel the task.
                    zipinputstream = new ZipFile(zipFile);

                    // The total goes out as a two-element array, so onProgressUpdate sets it as
                    // the dialog maximum.
                    long totalDirectorySize = totalUncompressedSize(zipinputstream);

                    publishProgress(new Integer[]{counter, (int) totalDirectorySize});
                    Enumeration zipEntries = zipinputstream.entries();

                    while (zipEntries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                        File destinationCheck = (File) this.destination;
                        // A trailing separator is added so that a sibling such as /data/themesX
                        // does not pass a prefix check against /data/themes.
                        String destinationRoot = destinationCheck.getCanonicalPath();
                        if (!destinationRoot.endsWith(File.separator)) {
                            destinationRoot = destinationRoot + File.separator;
                        }
                        String destinationTarget = entry.getName();
                        // The entry name is resolved against the destination, so a name with ".."
                        // can lead outside it.
                        File target = new File(destinationCheck, destinationTarget);

                        // Skip entries that would be written outside the destination directory
                        try {
                            // An entry whose canonical path leaves the root is skipped. For
                            // example, destination /data/t with entry "../x/a.png" resolves to
                            // /data/x/a.png, which does not start with "/data/t/". The exception
                            // is caught right away, so the remaining entries are still extracted.
                            if (!target.getCanonicalPath().startsWith(destinationRoot)) {
                                throw new SecurityException("Found Zip Path Traversal Vulnerability with " + target.getCanonicalPath());
                            }
                        } catch (SecurityException e) {
                            continue;
                        }
                        // Directory entries are not created here; the parents of each file are
                        // created on demand below.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        if (!target.getParentFile().exists()) {
                            Log.e((String) this.info, "make=" + target.getParentFile().getAbsolutePath());
                            target.getParentFile().mkdirs();
                        }
                        // Each file is written through a DownloadStream built for this task and
                        // the target file.
                        DownloadStream tos = new DownloadStream(
                                this,
                                target,
                                2);
                        InputStream inputStream = zipinputstream.getInputStream(entry);
                        // copyStream has already closed both streams, and the bytes are counted
                        // even when the copy fell short.
                        int copied = copyStream(inputStream, tos);
                        totalSize += copied;
                        tos.close();
                        // A copy shorter than the declared size stops the whole extraction. For
                        // example, a declared 5000 with 4096 copied throws, leading to
                        // cancel(false). Files already written stay on disk, and entries of
                        // unknown size skip this check.
                        if (entry.getSize() >= 0 && copied != entry.getSize()) {
                            throw new IOException("Incomplete entry " + entry.getName());
                        }
                    }

                } catch (ZipException ze1) {
                    ze1.printStackTrace();
                    // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no
                    // success broadcast is sent.
                    cancel(false);
                } catch (IOException ioe1) {
                    ioe1.printStackTrace();
                    cancel(false);
                } catch (IllegalArgumentException iae1) {
                    // An IllegalArgumentException is reported to the analytics service with the
                    // zip path, and the task is cancelled with interrupt allowed.
                    MobclickAgent.reportError(context1,
                            "unZip \u9519\u8bef " + zipFile.getPath());
                    cancel(true);
                } finally {
                    // The ZipFile is closed in every case, including after cancel.
                    if (zipinputstream != null)
                        try {
                            zipinputstream.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                }
                // Returns the bytes copied so far even when cancelled.
                return totalSize;

            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {

        switch (this.mode) {
            case 0: {
                Boolean result = (Boolean) object;
                InputStream inputStream = (InputStream) this.source;
                WallpaperCallback callback = (WallpaperCallback) this.callback;

                // The stream is closed before the result is reported. If closing fails, onError
                // receives that exception and the wallpaper result is not reported.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        Log.e("WallpaperPersister", "Failed to close input stream " + ioe);
                        callback.onError(ioe);
                        return;
                    }

                }
                // If wallpaper setting fails, contact the callback with an error.
                if (!result.booleanValue()) {
                    // A failed set reports onError with no exception attached.
                    callback.onError(null);
                } else {
                    callback.onSuccess();

                    WallpaperPersister wallpaperPersisterStatic = (WallpaperPersister) this.context;
                    // After onSuccess, the first item in the persister's holder list, if any, is
                    // passed to LauncherUtils.checkCallback.
                    ArrayList lv = (ArrayList) wallpaperPersisterStatic.holder.items;
                    if (lv.size() > 0) {
                        LauncherUtils.checkCallback(lv.get(0));
                        throw null;
                    }
                }
                break;
            }

            default: {

                Long resources = (Long) object;
                ProgressDialog progressDialog = (ProgressDialog) this.source;
                Context context1 = (Context) this.context;

                // The dialog is dismissed whether or not extraction succeeded.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The broadcasts and the toast happen only for an uncancelled task that has a
                // context; both broadcasts are restricted to this app's own package.
                if (!isCancelled() && context1 != null) {
                    Intent aciton = new Intent();
                    int installedViewValue = ThemeInstalledView.DEFAULT_VALUE;
                    aciton.setAction("action_installed_theme");
                    aciton.setPackage(context1.getPackageName());
                    context1.sendBroadcast(aciton);

                    Intent aciton2 = new Intent();
                    int onlineViewValue = ThemeOnlineView.DEFAULT_VALUE;
                    aciton2.setAction("action_theme_download");
                    aciton2.setPackage(context1.getPackageName());
                    context1.sendBroadcast(aciton2);
                    com.bumptech.glide.LauncherUtils2Kt.makeToastFromString(
                            context1,
                            context1.getResources().getString(2131952160),
                            2000).show();
                }
                break;
            }
        }
    }

    @Override
    public void onCancelled(Object object) {
        // AsyncTask calls this instead of onPostExecute after cancel. Only mode 1 has anything to
        // tidy up: its dialog.
        if (this.mode == 1 && this.source != null && ((ProgressDialog) this.source).isShowing()) {
            ((ProgressDialog) this.source).dismiss();
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 1: {

                ProgressDialog progressDialog = (ProgressDialog) this.source;
                if (progressDialog != null) {
                    // The dialog shows the zip's file name with a horizontal bar, whose maximum
                    // arrives later through onProgressUpdate.
                    progressDialog.setTitle("Extracting");
                    File file = (File) this.callback;
                    progressDialog.setMessage(file.getName());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // Cancelling the dialog goes to a CancelListener tied to this task.
                    progressDialog.setOnCancelListener(new CancelListener(this, 1));
                    try {
                        // An exception while showing the dialog is only printed, and the
                        // extraction still runs.
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                super.onPreExecute();
                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] os) {

        switch (this.mode) {
            case 1: {
                Integer[] values = (Integer[]) os;
                ProgressDialog progressDialog = (ProgressDialog) this.source;
                if (progressDialog != null) {
                    // Two or more values set the maximum, and a single value sets the progress.
                    // For example, {0, 150} sets max 150 and {42} sets progress 42.
                    if (values.length > 1) {
                        progressDialog.setMax(values[1]);
                    } else {
                        progressDialog.setProgress(values[0]);
                    }
                }
                break;
            }

            default: {
                super.onProgressUpdate(os);
                break;
            }
        }
    }

    /**
     * Sets a wallpaper from a bitmap. source stays null, so doInBackground uses the bitmap.
     */
    public WallpaperAsyncTask(WallpaperPersister persister, WallpaperInfo info, Bitmap bitmap, int target, WallpaperCallback callback) {
        super();
        this.mode = 0;
        this.context = persister;
        this.info = info;
        this.destination = bitmap;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Sets a wallpaper from a stream. destination stays null, so doInBackground falls through to
     * the stream, and onPostExecute closes it.
     */
    public WallpaperAsyncTask(WallpaperPersister persister, WallpaperInfo info, InputStream inputStream, int target, WallpaperCallback callback) {
        super();
        this.mode = 0;
        this.context = persister;
        this.info = info;
        this.source = inputStream;
        this.target = target;
        this.callback = callback;
    }
}

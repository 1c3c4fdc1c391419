/*
 * Runs one of three background jobs on an AsyncTask. The constructor picks the job and fixes mode.
 * The shared fields hold different things in each mode: owner is a WeakReference to a Context, the
 * result Handler, or the item view; payload is a Handler, the layer path list, or the icon ids;
 * wallpapers is the parsed beans or the weak ImageView references. doInBackground returns an
 * Integer 1 or 0 in modes 0 and 2, and an id-to-bitmap map in mode 1. onPostExecute then turns
 * that result into Handler messages or image updates on the UI thread.
 */
package app.favorite;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import util.DensityUtil;
import app.wallpaper3.WallpaperBean;

import com.bumptech.glide.AppHelpers;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.evmeria.store.wallpaper3dStoreMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 downloads the 3D wallpaper config, mode 1 loads icon bitmaps for an
 * {@link IconSingleListItemView}, mode 2 downloads and unpacks one 3D wallpaper for its preview.
 */
public final class WallpaperConfigTask extends AsyncTask {
    /**
     * Static and shared by every task. Mode 0 reads it only when its background work starts, so a
     * change affects tasks that have not yet reached that point.
     */
    public static String configUrl = "https://config.example/wp/3dwpcfg.txt";
  /**
   * Mode 0 fills this from config_version and sends it as arg1 of message 1. Mode 1 only stores
   * the value passed to its constructor.
   */
  public int configVersion;
  public Object owner;
  public Object payload;
  /**
   * In mode 0 this is replaced by a fresh list on each run, so a parse that fails part-way leaves
   * the beans read before the failure.
   */
  public ArrayList wallpapers;
  /**
   * Set by the constructor to 0, 1 or 2. In both callbacks, any value other than 0 and 2 takes the
   * icon path.
   */
  public final int mode;
  /** Mode 2: the archive address, where it is saved, and the folder name it unpacks to. */
  public String downloadUrl;
  public String downloadPath;
  public String folderName;
  /** Mode 2: the loading dialog, dismissed when the task ends. */
  public Dialog dialog;

    /**
     * Mode 0 task. Before execute, owner must hold a WeakReference to a Context and payload the
     * Handler that receives the result. Neither is set here, and the casts in doInBackground and
     * onPostExecute require those types.
     */
    public WallpaperConfigTask() {
        mode = 0;
    }

    /**
     * Mode 2 task. The archive is saved to downloadPath and unpacked into folderName beside it;
     * payload must be set to the list that receives the unpacked layer paths. owner is the Handler
     * told the result: message 1 when layers are ready, 2 when the download or unpacking failed.
     */
    public WallpaperConfigTask(String downloadUrl, String downloadPath, String folderName, Handler handler, Dialog dialog) {
        mode = 2;
        this.downloadUrl = downloadUrl;
        this.downloadPath = downloadPath;
        this.folderName = folderName;
        this.owner = handler;
        this.dialog = dialog;
    }

    /**
     * Mode 2 work. A folder already unpacked earlier is reused without downloading. Entries that
     * would land outside the folder are skipped. The layer paths go to payload sorted by name,
     * which is their drawing order.
     */
    public final boolean downloadAndUnpack() throws IOException {
        // The folder sits beside the archive file. For example, downloadPath /x/wp.zip with
        // folderName wp1 gives /x/wp1. list() returns null when the folder does not exist, so a
        // missing folder and an empty one both lead to a download.
        File archive = new File(downloadPath);
        File folder = new File(archive.getParentFile(), folderName);
        String[] existing = folder.list();
        if (existing == null || existing.length == 0) {
            InputStream in = new URL(downloadUrl).openConnection().getInputStream();
            FileOutputStream out;
            try {
                // If the archive file cannot be created, the already open network stream is closed
                // before the error propagates.
                out = new FileOutputStream(archive);
            } catch (IOException ex) {
                AppHelpers.closeQuietly(in);
                throw ex;
            }
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked once per 8 KB chunk. The finally block still closes
                    // both streams, and returning false skips unpacking. The folder has not been
                    // created yet, so the next run downloads again over the partial archive.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                }
            } finally {
                AppHelpers.closeQuietly(in);
                AppHelpers.flushAndCloseQuietly(out);
            }
            // The folder must exist before any entry file is opened inside it.
            folder.mkdirs();
            // The trailing separator makes the prefix test exact, so a path in a sibling such as
            // /x/wp10 does not count as inside /x/wp1.
            String root = folder.getCanonicalPath() + File.separator;
            ZipFile zipFile = new ZipFile(archive);
            try {
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // Only the last name component is kept, which flattens the archive:
                    // layers/01.png becomes wp1/01.png. Two entries with the same base name write
                    // the same file, and the later one wins.
                    File target = new File(folder, new File(entry.getName()).getName());
                    if (entry.isDirectory() || !target.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    InputStream entryIn = zipFile.getInputStream(entry);
                    FileOutputStream entryOut = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = entryIn.read(buffer)) != -1) {
                            entryOut.write(buffer, 0, read);
                        }
                    } finally {
                        AppHelpers.closeQuietly(entryIn);
                        AppHelpers.flushAndCloseQuietly(entryOut);
                    }
                }
            } finally {
                zipFile.close();
            }
            // The archive is deleted only after a complete unpack. An exception earlier leaves it
            // on disk.
            archive.delete();
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }
        // Files are ordered by comparing their path strings, so 10.png sorts before 2.png.
        // Numbered layer names need equal width to keep numeric order.
        Arrays.sort(files);
        ArrayList layers = (ArrayList) payload;
        for (File file : files) {
            // Folders that already exist inside the folder are not treated as layers.
            if (file.isFile()) {
                layers.add(file.getPath());
            }
        }
        // payload is appended to, not cleared, so the result is true whenever the list holds any
        // path, including paths it held before this call.
        return layers.size() > 0;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 2: {
                try {
                    // Any I/O failure, including a ZipException from an archive that is not a zip,
                    // becomes 0. onPostExecute sends message 2 for that.
                    return downloadAndUnpack() ? 1 : 0;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return 0;
                }
            }
            case 0: {
                if(isCancelled()) {
                    return 0;
                }
                String config_url = this.configUrl;
                this.wallpapers = new ArrayList();
                try {
                    final String jsonStr = AppHelpers.fetchText(config_url, new Bundle());
                    JSONObject object = new JSONObject(jsonStr);
                    // The config_version key and the wallpaper_3d array are required, and so are
                    // each item's wallpaper_name and wallpaper_3d_id. A missing one throws
                    // JSONException and the result is 0. The url, preview, prime_tag and tab keys
                    // are optional and default to empty or 0.
                    JSONArray jsonArray = object.getJSONArray("wallpaper_3d");
                    this.configVersion = object.getInt("config_version");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WallpaperBean bean = new WallpaperBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.wallpaperName = jsonObject.getString("wallpaper_name");
                        bean.wallpaperUrl = Uri.encode(
                                jsonObject.optString("wallpaper_url"), "-![.:/,%?&=]");
                        int freeFlag = jsonObject.optInt("prime_tag", 0);
                        // Any positive prime_tag, such as 1, sets checked. A value of 0 or a
                        // missing key leaves it false.
                        bean.checked = freeFlag > 0;
                        JSONArray tags = jsonObject.optJSONArray("tab");
                        if (tags != null) {
                            for (int j = 0; j < tags.length(); j++) {
                                String tag = tags.optString(j);
                                bean.tags.add(tag);
                            }
                        }
                        bean.wallpaperPreviewUrl = Uri.encode(
                                jsonObject.optString("wallpaper_preview"), "-![.:/,%?&=]");
                        bean.wallpaperId = jsonObject.getInt("wallpaper_3d_id");
                        wallpapers.add(bean);
                    }

                    // The config text is saved only after every item has parsed, and only while
                    // the Context is still alive. A collected Context still yields 1.
                    Context context = (Context)((WeakReference)this.owner).get();
                    if(context != null) {
                        wallpaper3dStoreMain.writeConfigFile(context, jsonStr);
                    }

                    return 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
                // A parse or fetch failure returns 0, and for 0 onPostExecute sends no message at
                // all.
                return 0;
            }
            default: {
                IconSingleListItemView itemView = (IconSingleListItemView) this.owner;
                // waits until a cache update holding the view's lock has finished
                synchronized (itemView.lock) {
                }
                // A null id list, or cancellation before this point, gives a null result, and
                // onPostExecute then leaves every view untouched.
                ArrayList iconIds = (ArrayList) this.payload;
                HashMap result = null;
                if (iconIds != null && !isCancelled()) {
                    int size = iconIds.size();
                    HashMap bitmaps = new HashMap<>(size);
                    for (int i = 0; i < size; i++) {
                        String iconId = (String) iconIds.get(i);
                        Bitmap bitmap;
                        // A cache hit needs a stored reference whose bitmap is still alive and not
                        // recycled. An entry holding an empty reference falls through to a fresh
                        // load, so ids that failed before are tried again on every run.
                        if (itemView.cache.get(iconId) != null
                                && (bitmap = (Bitmap) ((WeakReference) itemView.cache.get(iconId)).get()) != null
                                && !bitmap.isRecycled()) {
                            bitmaps.put(iconId, bitmap);
                        } else {
                            Bitmap loaded;
                            try {
                                if (itemView.resources != null && iconId != null) {
                                    itemView.context.getResources().getDimension(2131165321);
                                    // Each id must be a decimal resource id in the package whose
                                    // Resources were resolved. A non-numeric id throws
                                    // NumberFormatException, which the outer catch turns into a
                                    // failed load.
                                    int resId = Integer.parseInt(iconId);
                                    if (resId != 0) {
                                        Resources resources = itemView.resources;
                                        Drawable drawable = null;
                                        try {
                                            drawable = ResourcesCompat.getDrawableForDensity(resources, resId,
                                                    itemView.iconSize, null);
                                        } catch (Resources.NotFoundException e) {
                                            // a missing drawable is converted as null
                                        }
                                        loaded = com.calleren.launcher.Utilities2.drawableToBitmap(drawable, itemView.context);
                                    } else {
                                        loaded = null;
                                    }
                                } else {
                                    loaded = null;
                                }
                            } catch (Exception | Error e) {
                                loaded = null;
                            }
                            // An icon that cannot be loaded caches an empty reference and is left
                            // out of the map; the later ids are still tried.
                            if (loaded == null || loaded.isRecycled()) {
                                itemView.cache.put(iconId, new WeakReference<>(null));
                                continue;
                            }
                            // If the same id appears again later in the list, it finds this cache
                            // entry instead of loading a second time.
                            itemView.cache.put(iconId, new WeakReference<>(loaded));
                            bitmaps.put(iconId, loaded);
                        }
                    }
                    result = bitmaps;
                }
                return result;
            }
        }
    }
    
    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 2: {
                // Dismissal is only tried while the dialog is showing.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // the dialog's window is already gone
                    }
                }
                ((Handler) owner).sendEmptyMessage(((Integer) o) == 1 ? 1 : 2);
                return;
            }
            case 0: {
                Integer result = (Integer) o;
                super.onPostExecute(result);

                // doInBackground returns only 0 or 1 in this mode. For 0 the Handler gets nothing.
                if (result == 1) {
                    Handler handler = (Handler) this.payload;
                    if (this.wallpapers != null && this.wallpapers.size() > 0) {
                        final Message message2 = handler.obtainMessage();
                        message2.what = 1;
                        message2.arg1 = this.configVersion;
                        handler.sendMessage(message2);
                    } else {
                        // The config parsed but listed no wallpapers.
                        handler.sendEmptyMessage(2);
                    }
                }
                return;
            }
            default: {
                HashMap map = (HashMap) o;
                // A cancelled task discards its map, so no view is updated, but super is still
                // called.
                if (isCancelled()) {
                    map = null;
                }
                if (map != null) {
                    // In this mode wallpapers holds weak ImageView references paired with payload
                    // by index: view i shows the bitmap for icon id i.
                    ArrayList imageViews = this.wallpapers;
                    if (imageViews != null) {
                        for (int i = 0; i < imageViews.size(); i++) {
                            Reference reference = (WeakReference) imageViews.get(i);
                            if (reference != null && reference.get() != null) {
                                ImageView view = (ImageView) reference.get();
                                ArrayList iconIds = (ArrayList) this.payload;
                                Bitmap bitmap;
                                // Views past the end of the id list get no bitmap.
                                if (i < iconIds.size()) {
                                    bitmap = (Bitmap) map.get((String) iconIds.get(i));
                                } else {
                                    bitmap = null;
                                }
                                if (view != null && bitmap != null) {
                                    view.setImageBitmap(bitmap);
                                    view.setEnabled(true);
                                } else {
                                    // A view whose icon failed or has no id is disabled, loses its
                                    // click listener and is cleared. Views whose reference has
                                    // been collected are skipped.
                                    view.setEnabled(false);
                                    view.setOnClickListener(null);
                                    view.setImageBitmap(null);
                                }
                            }
                        }
                    }
                }
                super.onPostExecute(map);
                return;
            }
        }
    }

    /**
     * Mode 1 task for an item view, with iconIds and imageViews paired by index. The package's
     * Resources are resolved once and stored on the view, so later tasks for that view reuse them.
     * If the package is not found they stay null and every icon fails to load.
     */
    public WallpaperConfigTask(IconSingleListItemView view, int configVersion, ArrayList iconIds,
            ArrayList imageViews, String packageName) {
        super();
        mode = 1;
        this.owner = view;
        this.configVersion = configVersion;
        this.wallpapers = imageViews;
        this.payload = iconIds;
        if (view.resources == null) {
            PackageManager packageManager = view.context.getPackageManager();
            try {
                view.resources = packageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // resources stay unset and no icons are loaded
            }
        }
    }
}

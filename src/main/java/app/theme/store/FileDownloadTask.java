/*
 * Downloads one URL into targetFile on a background thread while a dialog shows progress, then
 * hands the file to WallpaperAsyncTask for unpacking. onPreExecute shows the dialog and ties
 * cancelling it to cancelling the task. doInBackground publishes a two-value update carrying the
 * size in KB, then streams the body through copyStream into a DownloadStream. onProgressUpdate
 * sets either the bar's maximum or its current value. onPostExecute dismisses the dialog and, on a
 * non-negative result, starts the unpack. downloadUrl and targetFile must be set before executing,
 * and progressBar and percentText must also be set whenever a dialog is given.
 */
package app.theme.store;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util2.MathStringUtils;
import com.android.wallpaper.module.WallpaperAsyncTask;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Background task that downloads a theme archive while showing a progress dialog,
 * then unpacks it into the theme folder.
 */
public final class FileDownloadTask extends AsyncTask<Void, Object, Long> {


    public URL                      downloadUrl;
    public File                     targetFile;
    public AlertDialog              progressDialog;
    public int                      state = 0;
    public DownloadStream           fileSink;

    public Context                  context;
    public ViewGroup                container;
    public ProgressBar              progressBar;
    public TextView                 percentText;

    /**
     * Lets a caller holding the task post progress through the protected publishProgress; the
     * values must be Integers because onProgressUpdate casts them.
     */
    public static void postProgress(FileDownloadTask task, Object[] values) {
        task.publishProgress(values);
    }

    /**
     * Copies in to fos through 8 KB buffers and returns the byte count, or -1 if any read, write
     * or flush fails; both wrapping streams are closed either way, which closes the underlying
     * stream and sink too.
     */
    public static int copyStream(InputStream in, DownloadStream fos) {
        int len;
        int count = 0;
        byte[] buffer = new byte[8192];
        InputStream is  = null;
        OutputStream bos = null;
        try {
            is = new BufferedInputStream(in, 8192);
            bos = new BufferedOutputStream(fos, 8192);
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
                count += len;
            }
            bos.flush();
        }catch(Exception e){
            // report the failure so a partial file is not used
            count = -1;
        }finally{
            try{
                if(bos!=null){
                    bos.close();
                }
                if(is!=null){
                    is.close();
                }
            }catch(Exception e2){
                e2.printStackTrace();
            }
        }

        return count;
    }

    /**
     * Returns available() of a fresh stream on the file, or 0 when the file is missing or cannot
     * be opened.
     */
    public static long fileLength(File file) {
        long ret = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ret = fis.available();
            } catch (Exception e) {
            } finally {
                com.bumptech.glide.AppHelpers.closeQuietly(fis);
            }
        }
        return ret;
    }

    @Override
    public final Long doInBackground(Void[] params) {
        // A result of 0 means nothing was copied but nothing failed: either there was no
        // connection or targetFile already exists, and in both cases onPostExecute still unpacks
        // the file.
        long length = 0;
        URLConnection connection;
        try {
            connection = downloadUrl.openConnection();
            if (connection == null) {
                return length;
            }

            if(targetFile != null){
                int contentLength = connection.getContentLength();
                // An existing file is never re-downloaded or compared with the server's size.
                if (targetFile.exists()) {
                    targetFile.getName();
                    return length;
                }

                fileSink = new DownloadStream(this, targetFile, 0);
                // Two values mean "set the maximum": the size in KB, for example 5,242,880 bytes
                // gives 5120, or -1 when the server gives no length, which makes the bar
                // indeterminate.
                publishProgress(new Integer[]{0, contentLength < 0 ? -1 : contentLength / 1024});

                InputStream istream = connection.getInputStream();
                length = copyStream(istream, fileSink);
                // copyStream reports failure as -1; throwing here routes that case to the cleanup
                // below.
                if (length < 0) {
                    throw new IOException("Download failed");
                }
                // A body of unexpected length is only logged, and the result still counts as
                // success.
                if (length != contentLength && contentLength != -1) {
                    Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + length + ", length"
                            + contentLength);
                }
                fileSink.close();
            }
        } catch (Exception e) {
            // On any failure the partial file is deleted if a sink was opened, and -1 tells
            // onPostExecute not to unpack.
            length = -1;
            if (fileSink != null) {
                try {
                    fileSink.close();
                } catch (Exception e2) {
                }
                targetFile.delete();
            }
        }

        return length;
    }

    @Override
    public final void onPostExecute(Long result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (!this.isCancelled() && result >= 0) {
            String imagePath = targetFile.getPath();
            // The text before the first dot names the folder, so ocean.zip gives ocean.
            String[] temp = targetFile.getName().split("\\.");
            String desfolder = null;
            if(temp[0] != null){
                desfolder = MathStringUtils.proportion11(
                        new StringBuilder().append(KKStoreTabHostActivity.getThemePlayDir()), temp[0], "/");
            }
            WallpaperAsyncTask catalogVar = new WallpaperAsyncTask(context, imagePath, desfolder);
            // Runs on the thread pool rather than the default serial executor, so the unpack does
            // not wait behind other queued tasks.
            catalogVar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public final void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setTitle("Downloading...");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) also interrupts the background thread if it is still copying.
                    cancel(true);
                }
            });
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        if (progressDialog != null) {
            // Two values set the bar's scale in KB; a single value is the byte count so far,
            // converted to KB so it matches that scale.
            if (progress.length > 1) {
                if ((Integer) progress[1] == -1) {
                    progressBar.setIndeterminate(true);
                } else {
                    progressBar.setMax((Integer) progress[1]);
                }
            } else {
                int progressval = (Integer) progress[0] / 1024;
                progressBar.setProgress(progressval);
                int max = progressBar.getMax();
                if (max > 0) {
                    // The percentage uses KB values, for example 2560 of 5120 gives 50%; it is
                    // skipped while the maximum is 0.
                    String percent = String.valueOf((int) (progressval * 1f / max * 100)) + "%";
                    percentText.setText(percent);
                }

            }
        }
    }
}

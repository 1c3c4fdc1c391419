/*
 * Downloads a URL into a folder for the theme preview screen, shows progress on the activity's
 * download button, and unpacks the file through WallpaperAsyncTask when done. The constructor
 * fixes the target file from the URL. doInBackground skips the download when a file of the
 * server's exact length is already present, and otherwise streams the body through copyStream into
 * a DownloadStream. onProgressUpdate turns single byte counts into a percentage on the button.
 * onPostExecute resets the button and unpacks unless the download failed. listener must be the
 * ThemePreviewActivity, since it is cast to that type.
 */
package app.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import app.util2.MathStringUtils;
import com.android.wallpaper.module.WallpaperAsyncTask;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.view.DownLoadButton;
import com.welrovan.theme.store.ThemePreviewActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Background task that downloads a theme archive for ThemePreviewActivity,
 * reports progress on its download button and unpacks the archive.
 */
public final class ThemeDownloadTask extends AsyncTask<Void, Object, Long> {

	/**
	 * Server-reported length in bytes, or -1 if unknown; onProgressUpdate reads it on the UI
	 * thread.
	 */
	public int           contentLength;
	public PreviewHost   listener;
	public int           progress = 0;
	public final Context context;
	public final URL     url;
	public final File    file;
	/**
	 * Set when doInBackground throws; this flag, not the returned count, decides whether
	 * onPostExecute unpacks.
	 */
	private boolean      failed = false;

	
	@SuppressWarnings("resource")
	public ThemeDownloadTask(String url, String dstFolder, ThemePreviewActivity context)
			throws MalformedURLException {
		this.context = context;

		File folder = new File(dstFolder);
		if (!folder.exists()) {
			// mkdir creates only the last directory, so the parent of dstFolder must already
			// exist.
			folder.mkdir();
		}
		this.url  = new URL(url);

		// 获取文件名
		String filename = new File(this.url.getFile()).getName();
		// URL.getFile keeps any query string, so a URL ending in ocean.zip?v=2 names the file
		// ocean.zip?v=2.
		this.file = new File(dstFolder, filename);

		this.url.getFile();
	}

	public static void postProgress(ThemeDownloadTask task, Object[] values) {
		task.publishProgress(values);
	}

	/**
	 * Works like the dialog variant's copy, except that a failure is rethrown as RuntimeException,
	 * which doInBackground turns into failed = true; both streams are closed either way.
	 */
	public static int copyStream(InputStream in, DownloadStream fos) {
		int count = 0;
		byte[] buffer = new byte[8192];
		InputStream is  = null;
		OutputStream bos = null;
		try {
			is = new BufferedInputStream(in, 8192);
			bos = new BufferedOutputStream(fos, 8192);
			int len;
			while ((len = is.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, len);
				count += len;
			}
			bos.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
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

	@SuppressWarnings("resource")
	@Override
	public final Long doInBackground(Void[] params) {
		long curl = 0;
		try {
			URLConnection conn = url.openConnection();

			if (conn == null)
				return curl;

            if (file == null)
                return curl;

            contentLength = conn.getContentLength();
            if (file.exists()) {

                long fileLength2 = 0;
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    fileLength2 = fis.available();
                    fis.close();
                }
                // A size mismatch forces a fresh download; an unknown length (-1) never matches,
                // so in that case the file is always fetched again.
                if (fileLength2 == contentLength) {
                    file.getName();
                    return curl;
                }

            }

            InputStream in = conn.getInputStream();
            DownloadStream dos = new DownloadStream(this, file, 1);
            // The second value is the size in KB; integer division turns an unknown length of -1
            // into 0.
            publishProgress(new Integer[]{0, contentLength / 1024});

            curl = copyStream(in, dos);

			// This is only logged; a body of unexpected length still counts as success.
			if (curl != contentLength && contentLength != -1) {
				Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + curl + ", length"
						+ contentLength);
			}

			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			failed = true;
		}

		return curl;
	}

	@Override
	public final void onPostExecute(Long result) {
		if (listener != null) {
			ThemePreviewActivity activity = (ThemePreviewActivity) listener;
			DownLoadButton button = activity.getBinding().downloadButton;
			// Runs on every finish, whether or not the download succeeded.
			button.state = 2;
			button.postInvalidate();
			activity.getBinding().downloadProgress.setVisibility(View.GONE);
		}
		// A skipped download of an existing matching file also arrives here with failed false, so
		// that file is unpacked again; execute uses the default serial executor.
		if (!this.isCancelled() && !failed) {
			String imagePath = file.getPath();
			String[] temp = file.getName().split("\\.");
			String desfolder = null;
			if (temp[0] != null) {
				desfolder = MathStringUtils.proportion11(
						new StringBuilder().append(KKStoreTabHostActivity.getThemePlayDir()), temp[0], "/");
			}
			WallpaperAsyncTask catalogVar = new WallpaperAsyncTask(context, imagePath, desfolder);
			catalogVar.execute(new Void[0]);
		}
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	public final void onProgressUpdate(Object[] values) {
		if (listener != null) {
			// The cast requires the published array itself to be an Integer[], not an Object[]
			// holding Integers.
			Integer[] result = (Integer[]) values;
			if (result.length == 1) {
				if (contentLength != 0) {
					// The percentage comes from bytes, for example 512,000 of 1,024,000 gives 50;
					// two-value updates are ignored here.
					int percent = result[0] * 100 / contentLength;
					DownLoadButton button = ((ThemePreviewActivity) listener).getBinding().downloadButton;
					button.progress = percent;
					button.postInvalidate();
				}
			}
		}
	}

}

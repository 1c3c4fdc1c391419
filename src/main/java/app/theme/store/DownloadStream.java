package app.theme.store;

import com.android.wallpaper.module.WallpaperAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File output that reports the running byte count of its task after every write: mode 0 for a
 * FileDownloadTask, 1 for a ThemeDownloadTask, 2 for a theme-unpacking WallpaperAsyncTask. The
 * count lives in the task, so it keeps growing across the streams of one task.
 */
public final class DownloadStream extends FileOutputStream {
    public final Object task;
    public final int mode;

    public DownloadStream(Object task, File file, int mode) throws FileNotFoundException {
        super(file);
        this.task = task;
        this.mode = mode;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        switch (mode) {
            case 0: {
                FileDownloadTask download = (FileDownloadTask) task;
                download.state += count;
                FileDownloadTask.postProgress(download, new Integer[]{download.state});
                return;
            }
            case 1: {
                ThemeDownloadTask download = (ThemeDownloadTask) task;
                download.progress += count;
                ThemeDownloadTask.postProgress(download, new Integer[]{download.progress});
                return;
            }
            default: {
                WallpaperAsyncTask unzip = (WallpaperAsyncTask) task;
                unzip.target += count;
                WallpaperAsyncTask.publishProgressUnchecked(unzip, new Integer[]{unzip.target});
                return;
            }
        }
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }
}

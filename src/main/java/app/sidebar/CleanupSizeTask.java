/*
 * Measures device memory off the UI thread and shows it in a CleanupToolView's used and free
 * labels and its progress bar. doInBackground fills the four result fields, and onPostExecute
 * reads them afterwards on the main thread, as AsyncTask orders it. Each target view is skipped
 * when its reference is null.
 */
package app.sidebar;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.sidebar.widget.CleanupToolView;

public final class CleanupSizeTask extends AsyncTask<Integer, Integer, Integer> {
    public String freeText;
    public String usedText;
    public long totalSize;
    public long usedSize;
    public final CleanupToolView toolView;

    public CleanupSizeTask(CleanupToolView toolView) {
        this.toolView = toolView;
    }

    @Override
    public final Integer doInBackground(Integer... numArr) {
        this.totalSize = com.bumptech.glide.LauncherUtils2Kt.getTotalMemory();
        // Used memory is total minus available. Available is read again for the free label below,
        // so the two labels can reflect slightly different moments.
        this.usedSize = this.totalSize - com.bumptech.glide.LauncherUtils2Kt.getAvailableMemory(this.toolView.context);
        this.usedText = CleanupToolView.formatSize(this.usedSize);
        this.freeText = CleanupToolView.formatSize(com.bumptech.glide.LauncherUtils2Kt.getAvailableMemory(this.toolView.context));
        return null;
    }

    @Override
    public final void onPostExecute(Integer num) {
        super.onPostExecute(num);
        TextView toolViewFreeView = this.toolView.usedText;
        if (toolViewFreeView != null) {
            toolViewFreeView.setText(this.toolView.context.getString(R.string.toolbox_cleanup_used, new Object[]{this.usedText}));
        }
        TextView toolViewUsedView = this.toolView.freeText;
        if (toolViewUsedView != null) {
            toolViewUsedView.setText(this.toolView.context.getString(R.string.toolbox_cleanup_free, new Object[]{this.freeText}));
        }
        ProgressBar toolViewProgressBar = this.toolView.progressBar;
        if (toolViewProgressBar != null) {
            // Percentage in use: 3 GiB used of 4 GiB gives 0.75 × 100 = 75. If both sizes are
            // zero, 0/0 is a float NaN, which Math.round turns into 0.
            toolViewProgressBar.setProgress(Math.round((((float) this.usedSize) / ((float) this.totalSize)) * 100.0f));
        }
    }
}

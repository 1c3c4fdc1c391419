/*
 * Writes one used/total memory reading, fixed at construction, into a MemoryStorageCardView. It
 * sets the ring's progress to the clamped used share, redraws the ring, and sets the title text;
 * it changes views, so it must run on their UI thread.
 */
package app.sidebar;

import com.welrovan.sidebar.data.SidebarCircleView;
import com.welrovan.sidebar.widget.MemoryStorageCardView;

import java.text.DecimalFormat;

public final class MemoryUpdateTask implements Runnable {
    public final MemoryStorageCardView memoryView;
    public final long usedBytes;
    public final long totalBytes;

    public MemoryUpdateTask(MemoryStorageCardView memoryStorageCardView, long usedBytes, long totalBytes) {
        this.memoryView = memoryStorageCardView;
        this.usedBytes = usedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // Both counts are cut to whole KiB by long division before the ratio is taken. For
        // example, 3 GiB used of 4 GiB gives 3145728 / 4194304 = 0.75.
        float usedKb = this.usedBytes / 1024L;
        float ratio = Math.min(1.0f, Math.max(0.0f, usedKb / (this.totalBytes / 1024L)));
        SidebarCircleView circleView = this.memoryView.memoryCircle;
        circleView.progress = Math.min(1.0f, Math.max(0.0f, ratio));
        circleView.invalidate();
        DecimalFormat decimalFormat = new DecimalFormat("###0.0");
        // Used GiB keeps one decimal place while total GiB is rounded up to a whole number, so
        // 1.26 GiB of 3.7 GiB is shown as "1.3/4".
        this.memoryView.titleText.setText((decimalFormat.format(((((double) this.usedBytes) / 1024.0d) / 1024.0d) / 1024.0d) + "/") + ((int) Math.ceil(((((double) this.totalBytes) / 1024.0d) / 1024.0d) / 1024.0d)));
    }
}

/*
 * Sidebar panel that shows used and free space of the external storage directory as text and a
 * progress bar. The constructor inflates the layout, widens the container's side margins from the
 * screen width, wires clicks, and only then marks the view initialized; refresh() recomputes the
 * figures from StatFs each time. Errors while building the view are dropped, and errors while
 * reading storage blank both labels.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.sidebar.ClickForwarder;

import app.ui.click.ClickDispatcher;

import util.DensityUtil;

public class StorageManageView extends BaseContainer {
    public TextView usedText;
    public TextView freeText;
    public ProgressBar progressBar;
    public long totalBytes;
    public long usedBytes;
    /**
     * Guards updateStorage until construction has finished; being final, it is assigned exactly
     * once.
     */
    public final boolean initialized;

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {

            inflater.inflate(R.layout.sidebar_storage_manage, this);
            View toast = findViewById(R.id.storage_usage);
            usedText = findViewById(R.id.used_storage);
            freeText = findViewById(R.id.free_storage);
            WindowManager ws = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = null;
            Display defaultDisplay = null;
            if (ws != null) {
                defaultDisplay = ws.getDefaultDisplay();
            }

            if (defaultDisplay != null) {
                dm = new DisplayMetrics();
                defaultDisplay.getMetrics(dm);

                Resources mResources = getResources();
                DisplayMetrics phoneDm = mResources.getDisplayMetrics();

                LinearLayout layContainer = findViewById(R.id.lay_container);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layContainer.getLayoutParams();

                int screenWidth = dm.widthPixels; //屏幕宽度
                int childWidth = mResources.getDimensionPixelSize(R.dimen.shell_sidebar_storage_width); // 子View宽度
                // Space taken by five child views plus 21 dp, converted to pixels through
                // DensityUtil with the resources' metrics.
                float leftWidth = DensityUtil.dpToPx(21.0F, phoneDm) +
                        childWidth * 5;

                float remainderWidth = screenWidth - leftWidth; // 剩余宽度

                // A tenth of what is left goes on each side: a 1080 px screen, 150 px children and
                // 42 px for 21 dp give 1080 − 792 = 288, so 28 px per side; a narrower screen
                // yields negative values that shrink the existing margins.
                int spaceWidth = (int) (remainderWidth / 10); //左右margin值
                layoutParams.setMargins(layoutParams.leftMargin + spaceWidth, layoutParams.topMargin,
                        layoutParams.rightMargin + spaceWidth, layoutParams.bottomMargin);
                layContainer.setLayoutParams(layoutParams);
            }

            progressBar = findViewById(R.id.storage);

            // Clicks on the progress bar are forwarded to the toast view, whose own clicks go to
            // ClickDispatcher with this view.
            progressBar.setOnClickListener(new ClickForwarder(toast, 1));
            toast.setOnClickListener(new ClickDispatcher(this, 6));
        } catch (Exception e) {
        }

        updateStorage();
        initialized = true;
    }


    @Override
    public final void refresh() {
        updateStorage();
    }



    public final void updateStorage() {
        TextView tvFree = freeText;
        TextView tvUsed = usedText;
        // Returns without touching the views until the constructor has set initialized.
        if (!initialized) {
            return;
        }
        String sdcard = Environment.getExternalStorageDirectory().getPath();

        try {
            StatFs stat = new StatFs(sdcard);
            long availableBlocks;
            long blockCount;
            long blockSize;
            availableBlocks = stat.getAvailableBlocks();
            // Count and size come from the long getters when DensityUtil.supportsLongStatFs holds,
            // else from the int getters; held as long, they multiply without int overflow.
            if (DensityUtil.supportsLongStatFs) {
                blockCount = stat.getBlockCountLong();
                blockSize = stat.getBlockSizeLong();

            } else {
                blockCount = stat.getBlockCount();
                blockSize = stat.getBlockSize();
            }
            totalBytes = blockCount * blockSize;
            usedBytes = (blockCount - availableBlocks) * blockSize;
            // Units are decimal GB (10^9 bytes): 1,000,000 blocks of 4096 bytes with 250,000
            // available give "3 GB" used and "1.0 GB" free, with the default locale's decimal
            // separator.
            String strUsed = String.format("%.0f GB", (float)usedBytes / 1000.f / 1000.f / 1000.f);
            String strTotal = String.format("%.0f GB", (float)totalBytes / 1000.f / 1000.f / 1000.f);
            String strFree = String.format("%.1f GB", (float)(totalBytes - usedBytes) / 1000.f / 1000.f / 1000.f);

            tvUsed.setText(getResources().getString(R.string.summary_storage_usage, strUsed));
            tvFree.setText(getResources().getString(R.string.summary_storage_free, strFree));

            // Continuing the example, 3,072,000,000 / 4,096,000,000 × 100 = 75; a zero total
            // yields NaN, which the int cast turns into 0.
            int progress = (int)(((float)usedBytes/(float)totalBytes) * 100.f);
            progressBar.setProgress(progress);
        } catch (Exception e) {
            tvFree.setText("");
            tvUsed.setText("");
        }
    }
}

/*
 * Storage cleanup card. initViews inflates the layout, keeps the used text, free text and progress
 * bar, widens the progress layout's side margins from the screen width, and wires the click
 * listeners. refresh runs a CleanupSizeTask given this view, and cancelLoading cancels it.
 * formatSize turns byte counts into short labels.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.sidebar.R;

import app.sidebar.CleanupSizeTask;
import app.sidebar.ClickForwarder;

import app.ui.click.ClickDispatcher;

import java.text.DecimalFormat;

import util.DensityUtil;

public class CleanupToolView extends BaseContainer {

	public Context context;
	public TextView usedText;
	public TextView freeText;

	public ProgressBar progressBar;

	public CleanupSizeTask scanTask;

	public CleanupToolView(final FragmentActivity activity) {
		super(activity);
		this.initViews(activity);
	}

	public CleanupToolView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	@Override
	public final void release() {
	}

	@Override
	public final void refresh() {
		// Each refresh cancels any earlier scan and starts a new one on the shared pool, off the
		// UI thread. cancelLoading reaches only the latest task.
		cancelLoading();
		scanTask = new CleanupSizeTask(this);
		scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public final void cancelLoading() {
		if (scanTask != null) {
			// cancel(true) may interrupt a running background step. Clearing the field keeps a
			// second call from cancelling again.
			scanTask.cancel(true);
			scanTask = null;
		}
	}

	public final void initViews(final Context context) {
		this.context = context;
		final LayoutInflater layoutInflater =
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception here is swallowed, so fields assigned after the failing step, such as
		// progressBar, stay null.
		try {
			layoutInflater.inflate(2131558746, this);
			final View cleanerButton = this.findViewById(R.id.mCleanerButton);
			this.usedText = findViewById(R.id.mUsedText);
			this.freeText = findViewById(R.id.mFreeText);
			final Display display;
			final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				display = windowManager.getDefaultDisplay();
			} else {
				display = null;
			}
			if (display != null) {
				final DisplayMetrics dMetrics = new DisplayMetrics();
				display.getMetrics(dMetrics);
				final Resources resources = this.getResources();
				final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
				final LinearLayout mContainer = this.findViewById(R.id.mProgressLayout);
				final LinearLayout.LayoutParams mContainerParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
				// Uses the same formula as the battery card: a tenth of the width left after five
				// dimension units and 21 dp goes to each side.
				final int extraMargin = (int) ((dMetrics.widthPixels - (resources.getDimensionPixelSize(2131167073) * 5 + DensityUtil.dpToPx(21.0F, displayMetrics))) / 10f);
				mContainerParams.setMargins(
						mContainerParams.leftMargin + extraMargin,
						mContainerParams.topMargin,
						mContainerParams.rightMargin + extraMargin,
						mContainerParams.bottomMargin);
				mContainer.setLayoutParams(mContainerParams);
			}
			progressBar = this.findViewById(R.id.mProgressBar);
			// Progress bar clicks go to a ClickForwarder built around the cleaner button, while
			// the button itself uses dispatcher code 3.
			progressBar.setOnClickListener(new ClickForwarder(cleanerButton,0));
			cleanerButton.setOnClickListener(new ClickDispatcher(this, 3));
		} catch (final Exception ignored) {
		}
	}

	public static String formatSize(final long size) {
		// Below 1024 there is no space before the unit, so 512 gives 512byte.
		if (size < 1024L) {
			return size + "byte";
		} else if (size < 1048576L) {
			// The shift drops the remainder, so 1500 gives 1.00KB, and the decimal separator
			// follows the default locale.
			return new DecimalFormat("####.00").format((float)(size >> 10)) + "KB";
		} else {
			// Larger sizes are divided by 1024 three times, so 5368709120 gives 5.0 GB.
			return new DecimalFormat("###0.0").format((double)size / 1024.0D / 1024.0D / 1024.0D) + " " + "GB";
		}
	}
}

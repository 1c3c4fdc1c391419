/*
 * Battery card. initViews inflates the layout, keeps the level text, frame and container, and
 * widens the container's side margins from the screen width. refresh reads the sticky battery
 * broadcast and writes the percentage text. The public level and percent fields hold the last
 * values that refresh computed.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.sidebar.R;

import util.DensityUtil;

public class BatteryManagerView extends BaseContainer {

	public Context context;

	public TextView levelText;
	public FrameLayout frame;
	public LinearLayout container;

	public int level = 0;
	public int percent = 0;

	public BatteryManagerView(final FragmentActivity activity) {
		super(activity);
		this.initViews(activity);
	}

	public BatteryManagerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	@Override
	public final void refresh() {
		// A null receiver registers nothing and only returns the current sticky battery intent, so
		// this is a synchronous read.
		Intent batteryStatus = ContextCompat.registerReceiver(this.context, null,
				new IntentFilter("android.intent.action.BATTERY_CHANGED"), 2);
		if (batteryStatus.getExtras() != null) {
			this.level = batteryStatus.getExtras().getInt("level");
			int scale = batteryStatus.getExtras().getInt("scale");
			// Integer division truncates, so level 7 of scale 8 gives 87; scale must be nonzero.
			this.percent = (this.level * 100) / scale;
			// The percent and a literal % are formatted into a string resource, joined with a
			// second string, and parsed as HTML.
			this.levelText.setText(Html.fromHtml(String.format(this.context.getResources().getString(2131952717), new Object[]{
					this.percent,
					"%"
			}) + ", " + this.getResources().getString(2131951806)));
		} else {
			// Without extras the card reports full charge and shows a fixed string.
			this.level = 100;
			this.percent = 100;
			this.levelText.setText(this.context.getResources().getString(2131951728));
		}
	}

	@Override
	public final void cancelLoading() {
	}

	public final void initViews(final Context context) {
		this.context = context;
		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(2131558524, this);
		final ImageView imageView = this.findViewById(R.id.mImage);
		this.levelText = this.findViewById(R.id.mLevelText);
		final TextView titleText = this.findViewById(R.id.mTitleText);
		this.frame = this.findViewById(R.id.mFrame);
		this.container = this.findViewById(R.id.mContainer);
		final LinearLayout linearLayout = this.findViewById(R.id.mDescriptionContainer);
		final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		final int densityPixel = displayMetrics.densityDpi;
		final int widthPixel = displayMetrics.widthPixels;
		final int heightPixel = displayMetrics.heightPixels;
		Math.sqrt(widthPixel * widthPixel + heightPixel * heightPixel);
		final Display display;
		final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			display = windowManager.getDefaultDisplay();
		} else {
			display = null;
		}
		// With no window manager or no display, the margins stay as inflated.
		if (display != null) {
			final DisplayMetrics dMetrics = new DisplayMetrics();
			display.getMetrics(dMetrics);
			final Resources resources = this.getResources();
			this.container = this.findViewById(2131362007);
			final LinearLayout.LayoutParams mContainerParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
			final int m = dMetrics.widthPixels;
			final int padding = resources.getDimensionPixelSize(2131167073) * 5;
			// Each side gains a tenth of the width left over after 21 dp and five times a
			// dimension. With a width of 1080, 63 px and 5 x 100, that is 517 / 10, so 51 px.
			int i = (int) ((m - (DensityUtil.dpToPx(21.0F, displayMetrics) + padding)) / 10f);
			// The extra is added to the existing margins, so every initViews call widens them
			// again.
			mContainerParams.setMargins(
					mContainerParams.leftMargin + i,
					mContainerParams.topMargin,
					mContainerParams.rightMargin + i,
					mContainerParams.bottomMargin);
			this.container.setLayoutParams(mContainerParams);
		}
	}
}

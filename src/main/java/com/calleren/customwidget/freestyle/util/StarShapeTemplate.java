/*
 * Lays out app shortcut slots along a closed outline for a free-style widget and handles taps on
 * them. The constructor snapshots the launcher's app list, building one from the package manager
 * when it is empty. The host then supplies slot assignments, count, mode and widget id through the
 * setters, and asks getItem for each slot's view and getPointPosition for where to place it.
 * getItem matches a slot position to an assigned component, builds its icon view with the shared
 * touch and click listeners, and falls back to an empty placeholder. The mode field decides both
 * the layouts and sizes used and whether a tap opens app selection or launches the app.
 */
package com.calleren.customwidget.freestyle.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;

import app.prefs.PrefsUtil;
import app.util.AppUtils;

import com.calleren.launcher.AppInfo;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.appselect.AppsSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StarShapeTemplate implements ShapeView.ShapeTemplate {
	/**
	 * Private snapshot of the launcher's apps, searched by component name when icons are built.
	 */
	private List<AppInfo> appInfoList;
	/**
	 * Display mode; only 0 and 1 have layouts, sizes and click handling here. In mode 0 a tap
	 * always opens app selection, and in mode 1 it launches the slot's app.
	 */
	private int modle;
	private boolean appNameVisible;
	public int screenWidth;
	public Context context;
	/**
	 * Number of filled slots, forwarded to the app selection screen and returned by getItemCount.
	 */
	public int count;
	/**
	 * Slot assignments; each entry's position is the slot index it fills.
	 */
	private List<FreeStyleAppInfo> list;
	private int widgetId;

	public StarShapeTemplate(Context context) {
		appNameVisible = false;
		list = new ArrayList<FreeStyleAppInfo>();
		modle = 0;

		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		AppContextHolder appState = AppContextHolder.getInstance(context);
		LauncherModel launcherModel = appState.model;
		// clone() on an ArrayList gives a shallow copy, so apps added later in createAppInfoList
		// leave the model's own list untouched; the cast assumes the model data is an ArrayList.
		appInfoList = (ArrayList<AppInfo>) launcherModel.mDataModel.data
				.clone();
		// An empty snapshot means the model has no apps yet, so launcher activities are queried
		// directly.
		if (appInfoList.size() == 0) {
			createAppInfoList(launcherModel, context);
		}
	}

	private View createAppIcon(ComponentName componentName) {
		AppInfo appInfo = null;
		View iconView = null;

		// Linear search where the first entry with an equal component wins, so duplicates in the
		// list do not matter.
		for (AppInfo mInfo : appInfoList) {
			if (mInfo.componentName.equals(componentName)) {
				appInfo = mInfo;
				break;
			}

		}

		// An assigned app that is not in the snapshot yields no view, and getItem then returns
		// null for that slot.
		if (appInfo == null)
			return null;

		// Only modes 0 and 1 pick a layout, and the two branches differ only in which layout is
		// inflated.
		if (modle == 0) {
			iconView = View.inflate(context, 2131558672,
					null);
		} else if (modle == 1) {
			iconView = View.inflate(context,
					2131558673, null);
		}

		ImageView icon = (ImageView) iconView.findViewById(R.id.icon);
		TextView title = (TextView) iconView.findViewById(R.id.title);
		icon.setImageBitmap(appInfo.iconBitmap);
		iconView.setOnTouchListener(touchListener);
		if (appNameVisible) {
			title.setText(appInfo.title);
		} else {
			// GONE removes the label from layout entirely, so the icon takes no space for it.
			title.setVisibility(View.GONE);
		}
		// The component tag is what a mode 1 click reads to launch the app; placeholder views
		// carry no tag.
		iconView.setTag(componentName);
		return iconView;
	}

	/**
	 * Shared by every icon view: it plays a press-in animation on down and a release animation on
	 * up or cancel. The context must be an Activity, because its decor view's handler schedules
	 * the re-enable.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		// Blocks a second press-in animation until 100 ms after release, so repeated down events
		// do not restart it.
		private boolean isEnableDown = true;
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			View iconView = v.findViewById(R.id.icon);
			if (iconView != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& isEnableDown) {

					Animation zoomIn = AnimationUtils.loadAnimation(
							context, R.anim.anim_004a);
					zoomIn.setFillAfter(true);
					iconView.startAnimation(zoomIn);

					isEnableDown = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					Animation zoomOut = AnimationUtils.loadAnimation(
							context, R.anim.anim_004b);
					zoomOut.setFillAfter(true);

					// allows the press animation again shortly after release
					final Runnable delayRunnable = new Runnable() {
						@Override
						public void run() {
							isEnableDown = true;
						}
					};

					iconView.startAnimation(zoomOut);
					((Activity) context).getWindow().getDecorView()
							.getHandler().removeCallbacks(delayRunnable);
					((Activity) context).getWindow().getDecorView()
							.getHandler().postDelayed(delayRunnable, 100);

				}
			}
			// Returning false leaves the event unconsumed, so the view's click listener still
			// fires.
			return false;
		}
	};

	/**
	 * The clicked view's id is the slot position set in getItem, passed on so the selection screen
	 * knows which slot to fill.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			Context mContext = null;
			int widgetId = -1;
			ArrayList<FreeStyleAppInfo> mList = null;
			int count = 0;
			String action = "";

			// Mode 0 always opens selection with the setting-change action; mode 1 launches the
			// tagged app or, for an empty slot, opens selection with the widget-change action. Any
			// other mode does nothing.
			switch (modle) {
			case 0:

				mContext = context;
				widgetId = StarShapeTemplate.this.widgetId;
				// The cast assumes the list given to setData is an ArrayList.
				mList = (ArrayList<FreeStyleAppInfo>) list;
				count = StarShapeTemplate.this.count;
				action = "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE";

				AppsSelectActivity.launchForWidget(mContext, widgetId, id,
						action, mList, count);
				break;
			case 1:

				ComponentName componentName = (ComponentName) v.getTag();

				if (componentName != null) {
					Intent intent = new Intent();
					// NEW_TASK lets the launch work even when the context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_MAIN);
					intent.setComponent(componentName);
					context.startActivity(intent);
				} else {
					mContext = context;
					widgetId = StarShapeTemplate.this.widgetId;
					mList = (ArrayList<FreeStyleAppInfo>) list;
					count = StarShapeTemplate.this.count;
					action = "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";

					AppsSelectActivity.launchForWidget(mContext, widgetId, id,
							action, mList, count);
				}

				break;
			}

		}
	};
	private int[][][] data = {
			{ { 6, 2 }, { 8, 1 }, { 10, 0 }, { 12, 1 }, { 12, 4 }, { 10, 6 },
					{ 8, 8 }, { 6, 10 }, { 4, 8 }, { 2, 6 }, { 0, 4 }, { 0, 1 },
					{ 2, 0 }, { 4, 1 } },

			{ { 6, 3 }, { 8, 1 }, { 11, 2 }, { 12, 4 }, { 11, 6 }, { 9, 8 },
					{ 6, 10 }, { 3, 8 }, { 1, 6 }, { 0, 4 }, { 1, 2 }, { 4, 1 } } };

	/**
	 * Fills the snapshot with every activity that answers the launcher intent, skipping the apps
	 * on the guest-hidden list while guest mode is on.
	 */
	private void createAppInfoList(LauncherModel launcherModel, Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

		if (apps != null && !apps.isEmpty()) {
			String hidden = (Launcher.guestModeEnabled ? PrefsUtil
					.getGuestHiddenApps(context) : null);

			for (int i = 0; i < apps.size(); i++) {
				ResolveInfo app = apps.get(i);

				String flattened = new ComponentName(
						app.activityInfo.applicationInfo.packageName,
						app.activityInfo.name).flattenToString();
				// The hidden list is read as semicolon-terminated flattened names, and the leading
				// semicolon lets the first entry match too. With hidden "a/.X;b/.Y;", checking
				// b/.Y searches ";a/.X;b/.Y;" for ";b/.Y;" and skips it, while a/.Xx does not
				// match.
				if (hidden == null || !(";" + hidden).contains(";" + flattened + ";")) {
					AppInfo info = new AppInfo(app, launcherModel.mIconCache);
					appInfoList.add(info);
				}
			}
		}
	}

	@Override
	public View getItem(int position) {
		// Width and height come from a mode-specific dimension; any other mode leaves both at 0.
		int width = 0, height = 0;
		switch (modle) {
		case 0:
			width = height = context.getResources().getDimensionPixelSize(
					2131166107);
			break;
		case 1:
			width = height = context.getResources().getDimensionPixelSize(
					2131165321);
			break;
		}

		View contentView = null;
		ViewGroup.LayoutParams layoutParams = null;
		Iterator<FreeStyleAppInfo> iter = list.iterator();

		while (iter.hasNext()) {
			FreeStyleAppInfo appInfo = iter.next();
			// Only the first assignment found for this position is used.
			if (appInfo.getPosition() == position) {
				contentView = createAppIcon(appInfo.getComponentName());
				if (contentView == null)
					return null;
				// Assigned icons keep the fixed width but wrap their height to fit the icon and
				// the optional title.
				layoutParams = new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				break;
			} else {
				continue;
			}
		}

		// With no assignment for this slot, an empty square placeholder is shown, and a tap on it
		// opens app selection.
		if (contentView == null) {
			contentView = View.inflate(context,
					2131558669, null);
			layoutParams = new ViewGroup.LayoutParams(width, height);
		}

		contentView.setLayoutParams(layoutParams);
		contentView.setOnClickListener(listener);
		// The id carries the slot position to the click listener.
		contentView.setId(position);
		return contentView;
	}

	@Override
	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	@Override
	public int getGradeCount() {
		return 1;
	}

	@Override
	public int getMinItemCount() {
		// Exactly ten slots, matching the ten evenly spaced points produced by getPointPosition.
		return 10;
	}

	@Override
	public int getMaxItemCount() {
		return 10;
	}

	@Override
	public int getItemCount() {
		return count;
	}

	/**
	 * Places a slot at the fraction position / 10 of the outline's perimeter, counted from its
	 * starting point. The outline is drawn in a 100 by 100 box, scaled by min/100 to the parent's
	 * shorter side and centred along the longer one. For a 400 by 600 parent the scale is 4 and
	 * the shift is (0, 100), and position 3 lands 30 percent of the way round.
	 */
	@Override
	public ShapeView.PointPosition getPointPosition(int position, View parent) {
		int seg = 100;
		int min = Math.min(parent.getWidth(), parent.getHeight());
		RectF mRectF = new RectF(0, 0, min, min);
		mRectF.offset(parent.getWidth() - min >> 1, parent.getHeight() - min
				>> 1);
		mRectF.inset(mRectF.width() * 0.2f, mRectF.height() * 0.2f);

		Path path = androidx.core.graphics.PathParser
				.createPathFromPathData("M8.14,40.08 L28.44, 60.13 L23.92, 90.13 L49.91, 76.03 L76.16, 90.26 L71.38, 60.77 L91.94, 40.73 L62.97, 36.72 L49.78, 9.69 L36.98, 35.82 Z");
		Matrix mMatrix = new Matrix();
		float scale = (float) min / seg;
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(parent.getWidth() - min >> 1,
				parent.getHeight() - min >> 1);
		path.transform(mMatrix);

		// Passing true closes the contour, so the length includes the segment back to the start.
		PathMeasure mPathMeasure = new PathMeasure(path, true);
		float pathLength = mPathMeasure.getLength();
		float[] mCurrentPosition = new float[2];
		float[] mTan = new float[2];
		float density = (float) (1.0 * position / getMaxItemCount());
		mPathMeasure.getPosTan(pathLength * density, mCurrentPosition, mTan);

		// Coordinates are truncated to whole pixels.
		return new ShapeView.PointPosition((int) mCurrentPosition[0],
				(int) mCurrentPosition[1]);
	}

	@Override
	public void setData(List<FreeStyleAppInfo> list) {
		// Kept by reference, so later changes the caller makes to the list show up in getItem.
		this.list = list;
	}

	@Override
	public void setAppNameVisible(boolean visible) {
		appNameVisible = visible;
	}

	@Override
	public void setModle(int modle) {
		this.modle = modle;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCode() {
		return 104;
	}

}

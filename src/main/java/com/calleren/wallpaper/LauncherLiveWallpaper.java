/*
 * Sets up a screen holding one grid: it records the display density, fills the grid with an
 * AppListAdapter and sends item clicks to a ListItemClickListener built with 2. The public static
 * int arrays are not read in this class. Pause and resume are reported to the analytics agent, so
 * its session timing follows when the activity is visible.
 */
package com.calleren.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;

import app.util.AppUtils;

import com.solririo.preferencelib.preferences.AppListAdapter;
import com.calleren.launcher.setting.sub.ListItemClickListener;
import com.umeng.analytics.MobclickAgent;

public class LauncherLiveWallpaper extends Activity {

	public static final int[] iconResIds = { 2131231169, 2131231170, 2131231168 };
	public static final int[] tabIndexes = { 0x30, 0x31, 0x32 };
	public static final int[] titleResIds = { 2131953017, 2131953018, 2131952441 };
	public static final int[] defaultIconResIds = { 2131231169 };
	public static final int[] labelResIds = { 2131953007, 2131952998, 2131953008, 2131953009 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131559036);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// AppUtils.density is static, so the last activity to run this sets it for the whole
		// process.
		AppUtils.density = dm.density;

		GridView normalGrid = (GridView) this.findViewById(2131362659);
		// 2 << 2 is 8, passed as the adapter's second argument.
		AppListAdapter deadGameAdapter = new AppListAdapter(this, 2 << 2);
		normalGrid.setAdapter(deadGameAdapter);
		normalGrid.setOnItemClickListener(new ListItemClickListener(this, 2));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

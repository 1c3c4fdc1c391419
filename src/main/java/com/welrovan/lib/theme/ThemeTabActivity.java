/*
 * Hosts two theme pages, online and installed, in a ViewPager with a matching tab bar, and keeps
 * the pager, the tab bar and currentPage in step through selectPage. onCreate builds both views,
 * seeds the installed view with the stored theme package, registers a receiver for package
 * installs and removals, and starts ThemeConfigService with the stored theme version. onStart
 * reloads both views once whenever needsReload has been raised. onDestroy undoes the registrations
 * and releases the online view.
 */
package com.welrovan.lib.theme;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.bumptech.glide.LauncherUtils2Kt;
import com.welrovan.lib.theme.config.ThemeConfigService;

import app.store.PageAdapter;

import java.util.ArrayList;

import app.icon.BackgroundTask;

import app.tasks.ThemeTabClickListener;

import util.DensityUtil;

public class ThemeTabActivity extends AppCompatActivity
		implements ViewPager.OnPageChangeListener {
	public final ArrayList pages = new ArrayList();
	public static final int TAB_ONLINE = 0;
	public boolean needsReload;
	public ThemeInstalledView installedView;
	public ThemeOnlineView onlineView;
	public int currentPage;
	public ViewPager viewPager;
	public ModuleBroadcastReceiver packageReceiver;
	public ThemeTab tabBar;

	@Override
	public final void onBackPressed() {
		// The instanceof test also works as a null check, because instanceof is false for null, so
		// the toast path runs only when the installed view exists and the chosen theme differs
		// from the current package.
		ThemeInstalledView installedView = this.installedView;
		if (installedView instanceof ThemeInstalledView && !installedView.themePackageName.equals(installedView.currentPackage)) {
			LauncherUtils2Kt.makeToastFromString(getApplicationContext(), getResources().getString(R.string.theme_set_msg), 1).show();
			// The posted task runs 3000 ms later on this thread's looper, after the activity has
			// begun to close.
			new Handler().postDelayed(new BackgroundTask(this, 3), 3000L);
		}
		super.onBackPressed();
		// The default back handling already finishes the activity, and this extra finish() depends
		// only on the shared closeOnBack flag.
		if (DensityUtil.closeOnBack) {
			finish();
		}
	}

	@Override 
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.theme_store_tabs);
		String packageName = KKStoreTabHostActivity.storagePath;
		getPackageName();
		// The value read from storagePath is overwritten here, so only the stored preference
		// decides the package, with an empty string as its default.
		packageName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_theme_package_name", "");
		this.onlineView = new ThemeOnlineView(this, null);
		this.onlineView.initGridView();
		// Passing onlineView as parent with attachToRoot false gives the inflated view layout
		// params without adding it to onlineView.
		this.installedView = (ThemeInstalledView)LayoutInflater.from(this).inflate(R.layout.theme_installed_view, onlineView, false);
		this.installedView.currentPackage = packageName;
		// A missing or empty preference falls back to this app's own package name.
		if (packageName == null || packageName.isEmpty()) {
			this.installedView.currentPackage = installedView.context.getPackageName();
		}
		this.installedView.loadThemes();
		tabBar = (ThemeTab)this.findViewById(R.id.tabs);
		viewPager = (ViewPager)this.findViewById(R.id.pager);
		// Page order in this list must match the tab indices below (0 online, 1 installed),
		// because the adapter and selectPage both address pages by index.
		this.pages.add(onlineView);
		Resources resources = this.getResources();
		packageName = resources.getString(R.string.online_theme_title);
		this.tabBar.addTab(0, packageName, new ThemeTabClickListener(this, 0));
		this.pages.add(this.installedView);
		resources = this.getResources();
		packageName = resources.getString(R.string.installed_theme_title);
		this.tabBar.addTab(1, packageName, new ThemeTabClickListener(this, 1));
		// The activity opens on the installed tab, index 1.
		this.currentPage = 1;
		this.viewPager.setAdapter(new PageAdapter(this.pages));
		this.viewPager.setCurrentItem(this.currentPage);
		this.tabBar.selectTab(this.currentPage);
		// The listener is set after the first setCurrentItem, so the initial selection does not
		// run through selectPage.
		this.viewPager.setOnPageChangeListener(this);
		this.packageReceiver = new ModuleBroadcastReceiver(this, 8);
		IntentFilter inr = new IntentFilter();
		inr.addAction("android.intent.action.PACKAGE_ADDED");
		inr.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package added and removed broadcasts carry package: URIs, so without this data scheme
		// the filter would match none of them.
		inr.addDataScheme("package");
		ContextCompat.registerReceiver(this, this.packageReceiver, inr, 2);
		int theme_version = ThemeConfigService.INITIAL_VERSION;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The version defaults to 0 when none is stored, and it is sent to the service in the
		// intent below.
		theme_version = preferences.getInt("extra_theme_version", 0);
		Intent intent = new Intent(this, ThemeConfigService.class);
		intent.setAction("com.nu.launcher.ACTION_GET_THEME_CONFIG");
		intent.putExtra("extra_theme_version", theme_version);
		intent.setPackage(this.getPackageName());
		this.startService(intent);
	}

	@Override 
	public final void onDestroy() {
		super.onDestroy();
		ThemeInstalledView installedView = this.installedView;
		if (installedView != null) {
			// Each registration made in onCreate is undone here, so onCreate must have run before
			// this.
			installedView.unregisterThemeReceiver();
		}
		ThemeOnlineView snSecInform = this.onlineView;
		if (snSecInform != null) {
			snSecInform.release();
		}
		this.unregisterReceiver(this.packageReceiver);
	}

	@Override 
	public final boolean onOptionsItemSelected(MenuItem ma) {
		// The toolbar up button.
		if (ma.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(ma);
	}

	@Override 
	public final void onPageScrollStateChanged(int state) {
	}

	@Override 
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override 
	public final void onPageSelected(int position) {
		this.selectPage(position);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override 
	public final void onStart() {
		super.onStart();
		String storagePath = KKStoreTabHostActivity.storagePath;

		// The flag is cleared after the reload, so one request causes one refresh on the next
		// start.
		if (this.needsReload) {
			this.onlineView.refreshThemes();
			this.installedView.reloadThemes();
			this.needsReload = false;
		}
	}

	@Override 
	public final void onStop() {
		super.onStop();
	}

	public final void selectPage(int page) {
		// The pager and tab bar move only when the page actually changes and the pager exists.
		// When this is reached from onPageSelected, the pager already shows the page, and setting
		// it again only syncs the tab bar.
		if (this.currentPage != page) {
			ViewPager viewPager = this.viewPager;
			if (viewPager != null) {
				this.currentPage = page;
				viewPager.setCurrentItem(this.currentPage);
				this.tabBar.selectTab(this.currentPage);
			}
		}
		// The online page is told to show its themes on every selection of index 0, even when it
		// was already current.
		if (page == TAB_ONLINE) {
			ThemeOnlineView onlineView = this.onlineView;
			if (onlineView != null) {
				onlineView.showThemes();
			}
		}
	}
}

/*
 * Runs one of five background jobs, chosen by taskKind, on behalf of the object passed as target.
 * doInBackground produces a result off the UI thread, and onPostExecute then applies it to the
 * same target on the UI thread. Most kinds pass data through the target's own fields, not through
 * the returned value: kind 0 builds a sorted app list in allApps and kind 2 fills pendingFonts.
 * Kind 1 reads a saved cell placement, kind 3 only builds tab UI after the background step, and
 * any other kind parses an SVG stream.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caverock.androidsvg.SVGImageView;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.calleren.launcher.setting.sub.FontListPreference;
import com.calleren.launcher.setting.sub.TypefaceHolder;
import util.DensityUtil;
import fonts.FontEntry;
import fonts.FontLoader;
import launcher.controller.MultiTargetController;
import app.search.TabCheckListener;

import java.io.FileNotFoundException;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * taskKind and target must agree, because every case casts target to one fixed type, so a
 * mismatched pair fails with a ClassCastException.
 */
public final class BackgroundTask extends AsyncTask {

	public final Object target;
	public final int taskKind;

	public BackgroundTask(Object target, int taskKind) {
		this.taskKind = taskKind;
		this.target = target;
	}

	// kind 0: loads the app list for AppsDrawerGroupSelectAppsActivity
	// kind 1: reads the saved launcher preferences for Launcher
	// kind 2: loads the typefaces for FontListPreference
	// kind 3: sets up the tabs of KKStoreTabHostActivity
	// other kinds: parses the SVG stream for SVGImageView
	@Override
	public final Object doInBackground(Object[] args) {
		InputStream in;
		int i;
		// Cases 0 to 3 return from inside the switch. Any other kind falls out of it into the SVG
		// parsing below.
		switch (taskKind) {
		case 0:
			Integer[] aArrInteger = (Integer[]) args;
			AppsDrawerGroupSelectAppsActivity ti = (AppsDrawerGroupSelectAppsActivity) target;
			ti.drawerHelper = MultiTargetController.getGroupsHelper(ti);
			ti.selectedApps = ti.drawerHelper.getComponentNames(ti.groupId);
			// The model's list is cloned so that the removals below change only this copy, not the
			// launcher's data.
			ti.allApps = (ArrayList<AppInfo>) ti.launcherModel.mDataModel.data
					.clone();
			// The three filters run in sequence on allApps: workspace matches first, then excluded
			// components, then components hidden for this group.
			Launcher.removeWorkspaceMatches(ti.allApps);
			Launcher.removeExcludedComponents(ti, ti.allApps);
			Launcher.removeHiddenComponents(ti, ti.allApps, ti.groupId);
			// This second unfiltered copy lets apps already selected for the group come back even
			// when a filter above dropped them.
			ArrayList launcherAppList = (ArrayList) ti.launcherModel.mDataModel.data.clone();

			// With a null or empty selection nothing is added back, so allApps keeps only the
			// filtered apps.
			if (ti.selectedApps != null && ti.selectedApps.size() > 0) {
				for (AppInfo launcherApp : (ArrayList<AppInfo>) launcherAppList) {
					if (ti.selectedApps.contains(launcherApp.componentName)) {
						boolean existed = false;
						for (AppInfo app : ti.allApps) {
							// Apps are matched by the string form of their component name. For
							// example, a selected app that removeWorkspaceMatches dropped is not
							// found here, so existed stays false and the app is appended.
							if (TextUtils.equals(app.componentName + "", launcherApp.componentName + ""))
								existed = true;
						}
						if (!existed)
							ti.allApps.add(launcherApp);
					}

				}
			}
			// Sorting runs after the re-adding, so restored apps land in sorted order rather than
			// at the end.
			Collections.sort(ti.allApps, new AppComparator(
					this, 1));
			// The result is null; onPostExecute reads allApps from the target instead.
			return null;
		case 1:
			Void[] aArrVoid = (Void[]) args;
			CellPlacement info = new CellPlacement();
			// A cell of -1 stands for no saved placement, which is what the caller gets when the
			// file is missing.
			info.cellX = -1;
			info.cellY = -1;
			Launcher l = (Launcher) target;
			DataInputStream dataIn = null;
			try {
				// The file must hold a UTF string followed by two ints, in that order. If reading
				// stops partway, for example after cellX, then cellX keeps its value and cellY
				// stays -1.
				dataIn = new DataInputStream(
						l.openFileInput("launcher.preferences"));
				info.label = dataIn.readUTF();
				info.cellX = dataIn.readInt();
				info.cellY = dataIn.readInt();
			} catch (FileNotFoundException e) {
				return info;
			} catch (IOException e) {
				return info;
			} finally {
				// The finally block also runs on the early returns, so the stream is closed on
				// every path; errors from close are ignored.
				if (dataIn != null) {
					try {
						dataIn.close();
					} catch (IOException e) {
					}
				}
			}

			return info;
		case 2:
			Integer[] aArrInteger1 = (Integer[]) args;
			FontListPreference bh = (FontListPreference) target;
			// With null or empty fontEntries, pendingFonts is left as it was and returned
			// unchanged, possibly null.
			if (bh.fontEntries != null && !bh.fontEntries.isEmpty()) {
				if (bh.pendingFonts == null)
					bh.pendingFonts = new ArrayList<TypefaceHolder>();
				// Clearing before refilling keeps repeated runs from stacking duplicate fonts.
				bh.pendingFonts.clear();

				ArrayList<TypefaceHolder> holders = new ArrayList<TypefaceHolder>();
				for (i = 0; i < bh.fontEntries.size(); i++) {
					Typeface typeface = FontLoader.loadTypeface(bh.getContext(),
							((FontEntry) bh.fontEntries.get(i)).filePath,
							((FontEntry) bh.fontEntries.get(i)).styleName,
							((FontEntry) bh.fontEntries.get(i)).familyName,
							((FontEntry) bh.fontEntries.get(i)).packageName,
							((FontEntry) bh.fontEntries.get(i)).assetPath, null);
					// Entries whose typeface fails to load are skipped, so pendingFonts can be
					// shorter than fontEntries and their indexes need not line up.
					if (typeface != null) {
						int style = FontLoader
								.styleOf(((FontEntry) bh.fontEntries.get(i)).styleName);
						TypefaceHolder typefaceHolder = new TypefaceHolder();
						typefaceHolder.typeface = typeface;
						typefaceHolder.style = style;
						holders.add(typefaceHolder);
					}
				}
				bh.pendingFonts.addAll(holders);
			}
			return bh.pendingFonts;
		case 3:
			Integer[] aArrInteger3 = (Integer[]) args;
			// Kind 3 has no background work; all its view setup happens in onPostExecute on the UI
			// thread.
			return Boolean.valueOf(false);
		default:
			in = null;
		}
		Object result = null;
		try {
			in = ((InputStream[]) args)[0];
			result = com.caverock.androidsvg.SVG.getFromInputStream(in);
		} catch (com.caverock.androidsvg.SVGParseException e) {
			Log.e("SVGImageView", "Parse error loading URI: " + e.getMessage());
		}
		finally {
			// The stream is closed here whether parsing succeeded or not, so the caller must not
			// reuse it.
			try {
				((InputStream[]) args)[0].close();
            } catch (IOException localIOException3) {
            }
        }
		return result;
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (taskKind) {
		case 0:
			super.onPostExecute((java.lang.Integer) result);
			AppsDrawerGroupSelectAppsActivity bt = (AppsDrawerGroupSelectAppsActivity) target;
			// Without an adapter or list view the display is not refreshed, though allApps was
			// still rebuilt.
			if (bt.adapter != null && bt.listView != null) {				
				ArrayList<AppInfo> launcherApps = bt.allApps;
				// The adapter's existing list is cleared and refilled in place, and a new one is
				// created only when it is null.
				if (bt.adapter.items == null)
					bt.adapter.items = new ArrayList<AppInfo>();
				else
					((ArrayList) bt.adapter.items).clear();
				((ArrayList) bt.adapter.items).addAll(launcherApps);

				bt.adapter.notifyDataSetChanged();
			}
			return;
		case 1:
			CellPlacement config = (CellPlacement) result;
			Launcher l = (Launcher) target;
			// The static cache is set before the callback so that onPreferencesLoaded can read the
			// loaded placement.
			Launcher.configCache = config;
			l.onPreferencesLoaded();
			return;
		case 2:
			ArrayList<TypefaceHolder> fontList = (ArrayList<TypefaceHolder>) result;
			FontListPreference bh = (FontListPreference) target;
			// The typefaces already sit in pendingFonts from the background step, so only a
			// refresh is needed here.
			if (bh.adapter != null)
				bh.adapter.notifyDataSetChanged();
			super.onPostExecute(fontList);
			return;
		case 3:
			super.onPostExecute((java.lang.Boolean) result);
			KKStoreTabHostActivity hostActivity = (KKStoreTabHostActivity) target;
			hostActivity.tabHost = hostActivity.getTabHost();
			hostActivity.tabHost.getTabWidget().setStripEnabled(false);
			// The tab tags are the same strings that are compared against the EXTRA_TAB_STRING
			// extra below.
			hostActivity.tabHost.addTab(hostActivity.tabHost.newTabSpec("THEME")
					.setIndicator("THEME")
					.setContent(new Intent(hostActivity, ThemeTabActivity.class)));
			hostActivity.tabHost.addTab(hostActivity.tabHost
					.newTabSpec("WALLPAPER").setIndicator("WALLPAPER")
					.setContent(new Intent(hostActivity, WallpaperTabActivity.class)));
			hostActivity.radioGroup = ((RadioGroup) hostActivity
					.findViewById(2131363069));
			// The listener is attached before the initial check further down, so that first
			// selection also reaches it.
			hostActivity.radioGroup
					.setOnCheckedChangeListener(new TabCheckListener(this, 1));
			Resources res = hostActivity.getResources();
			float radioTextSize = res.getDimension(2131165321);
			float radio_height = res.getDimension(2131165322);
			DisplayMetrics discplayMetrics = hostActivity.getResources()
					.getDisplayMetrics();
			// Icon bounds use (int) casts that truncate, so a size of 73.6 pixels becomes 73.
			float radio_drawable_size = DensityUtil.dpToPx(28.0F,
					discplayMetrics);
			float radio_padding = DensityUtil.dpToPx(0.0F,
					discplayMetrics);

			// A StateListDrawable uses the first state that matches in the order added, so pressed
			// wins over checked. The negated attribute matches only when the button is not
			// checked.
			StateListDrawable radio_drawable = new StateListDrawable();
			Drawable dr = hostActivity.getResources().getDrawable(2131231965);
			dr.setColorFilter(new PorterDuffColorFilter(hostActivity
					.getResources().getColor(2131100831),
					PorterDuff.Mode.SRC_IN));
			dr.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			radio_drawable.addState(
					new int[] { android.R.attr.state_pressed }, dr);
			Drawable dr1 = dr.mutate();
			dr1.setColorFilter(new PorterDuffColorFilter(hostActivity
					.getResources().getColor(2131100831),
					PorterDuff.Mode.SRC_IN));
			dr1.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			radio_drawable
					.addState(new int[] { android.R.attr.state_checked }, dr1);
			Drawable dr2 = hostActivity.getResources().getDrawable(2131231964);
			dr2.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			// The unchecked icon is tinted with a fixed color value instead of a resource color.
			dr2.setColorFilter(new PorterDuffColorFilter(-9671572,
					PorterDuff.Mode.SRC_IN));
			radio_drawable.addState(
					new int[] { -android.R.attr.state_checked }, dr2);
			radio_drawable.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			RadioButton theme = (RadioButton) hostActivity
					.findViewById(2131363589);
			radio_drawable.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			theme.setCompoundDrawablePadding((int) radio_padding);
			// setCompoundDrawables draws with the bounds already set on the drawable, which is why
			// every icon is given explicit bounds first.
			theme.setCompoundDrawables(null, radio_drawable, null, null);

			// The wallpaper button's icon is built the same way from its own drawables.
			StateListDrawable wallpapger_drawable = new StateListDrawable();
			Drawable dr3 = hostActivity.getResources().getDrawable(2131231967);
			dr3.setColorFilter(new PorterDuffColorFilter(hostActivity
					.getResources().getColor(2131100831),
					PorterDuff.Mode.SRC_IN));
			dr3.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			wallpapger_drawable.addState(
					new int[] { android.R.attr.state_pressed }, dr3);
			Drawable dr4 = dr3.mutate();
			dr4.setColorFilter(new PorterDuffColorFilter(hostActivity
					.getResources().getColor(2131100831),
					PorterDuff.Mode.SRC_IN));
			dr4.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			wallpapger_drawable
					.addState(new int[] { android.R.attr.state_checked }, dr4);
			Drawable dr5 = hostActivity.getResources().getDrawable(2131231966);
			dr5.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			dr5.setColorFilter(new PorterDuffColorFilter(-9671572,
					PorterDuff.Mode.SRC_IN));
			wallpapger_drawable.addState(
					new int[] { -android.R.attr.state_checked }, dr5);
			wallpapger_drawable.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			RadioButton wallpaper = (RadioButton) hostActivity
					.findViewById(2131363787);
			wallpapger_drawable.setBounds(0, 0, (int) radio_drawable_size,
					(int) radio_drawable_size);
			wallpaper.setCompoundDrawablePadding((int) radio_padding);
			wallpaper.setCompoundDrawables(null, wallpapger_drawable, null,
					null);
			String tabName = null;
			Intent intent = hostActivity.getIntent();
			if (intent != null)
				tabName = intent.getStringExtra("EXTRA_TAB_STRING");
			// An extra of exactly "WALLPAPER" checks the wallpaper button. Any other value, a
			// missing extra, or a null intent checks the theme button.
			if (tabName != null) {
				if (TextUtils.equals(tabName, "WALLPAPER"))
					hostActivity.radioGroup.check(2131363787);
				else
					hostActivity.radioGroup.check(2131363589);
			} else
				hostActivity.radioGroup.check(2131363589);
			return;
		default:
			com.caverock.androidsvg.SVG svg = (com.caverock.androidsvg.SVG) result;
			SVGImageView siv = (SVGImageView) target;
			// A failed parse leaves nothing to render (setSVG renders the parsed document).
			if (svg != null) siv.setSVG(svg);
		}
	}
}

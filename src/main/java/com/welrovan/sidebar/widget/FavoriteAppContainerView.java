/*
 * Favourite apps grid. The constructor reads the saved favourite packages, parses them into
 * AppComponentInfo entries, drops hidden packages, and hands the filtered list plus a copy of it
 * to an AppGridAdapter over the RecyclerView. In compact mode it shows and restyles a header.
 * refresh starts background loading through DeviceHelpers.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MultiJobRunnable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import com.bumptech.glide.SystemHelpers;
import com.bumptech.glide.DeviceHelpers;
import com.welrovan.sidebar.R;

import launcher.controller.MultiTargetController;

import ui.appgrid.AppGridAdapter;

import java.util.ArrayList;

import compat.AppComponentInfo;

public class FavoriteAppContainerView extends BaseContainer {
	
	public final Context context;
	public final RecyclerView recyclerView;
	public final AppGridAdapter adapter;

	public final ArrayList favorites = new ArrayList();
	public final ArrayList visibleFavorites = new ArrayList();
	public String favoritePkg = "";

	public FavoriteAppContainerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		final LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(2131558761, this);
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.favoritePkg = sharedPreferences.getString("pref_side_bar_favorite_app_pkg", "");
		this.recyclerView = this.findViewById(R.id.mRecyclerView);
		final ArrayList lock = favorites;
		// Locking on the list itself makes the clear, fill and filter one step for any other code
		// that synchronizes on favorites.
		synchronized(lock) {
			favorites.clear();
			favorites.addAll(SystemHelpers.parseFavoriteApps(this.context, this.favoritePkg));
			this.visibleFavorites.clear();
			final String hiddenPkgs = PreferenceManager.getDefaultSharedPreferences(context)
					.getString("pref_hide_apps", "");
			// Walking backwards keeps removals from shifting indices not yet visited.
			for (int i = favorites.size() - 1; i >= 0; i--) {
				final AppComponentInfo appComponentInfo = (AppComponentInfo) favorites.get(i);
				// Hidden packages are a ;-separated string in which every name, including the
				// last, ends in ;. With com.x;com.y; the test string ;com.x;com.y; contains
				// ;com.y;, but com.x;com.y would not hide com.y.
				if ((";" + hiddenPkgs).contains(";" + appComponentInfo.getComponentName().getPackageName() + ";")) {
					favorites.remove(appComponentInfo);
				}
			}
			this.visibleFavorites.addAll(favorites);
			this.adapter = new AppGridAdapter(this.context, this.recyclerView, favorites, visibleFavorites);
		}
		if (BaseContainer.isCompactMode()) {
			final View container = this.findViewById(R.id.mHeader);
			container.setVisibility(View.VISIBLE);
			final TextView textView = this.findViewById(2131363103);
			textView.setTextColor(getResources().getColor(2131100722));
			this.setBackgroundResource(2131232167);
			final TextView formatTextView = this.findViewById(R.id.mFormatText);
			formatTextView.setTextColor(getResources().getColor(2131100722));
			formatTextView.setOnClickListener(new ClickDispatcher(this, 4));
		}
	}

	@Override
	public final void refresh() {
		// Hands a MultiJobRunnable with code 20 and a MultiTargetController with code 15 to
		// DeviceHelpers.runInBackground.
		DeviceHelpers.runInBackground(new MultiJobRunnable(this, 20),
				new MultiTargetController(this,15));
	}

	@Override
	public final void cancelLoading() {
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// super has already set the compact dimension margin; this card replaces it with 0.
		if (BaseContainer.isCompactMode()) {
			MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
			if (lp != null) {
				lp.topMargin = 0;
			}
		}
	}
}

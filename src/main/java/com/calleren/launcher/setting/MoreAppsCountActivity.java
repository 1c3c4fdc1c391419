/*
 * Shows the installed apps so the user can pick which ones get badges. onCreate copies the model's
 * app list and drops three fixed email-client packages and the component saved as the unread-count
 * shortcut. It sorts the rest by label and gives them to an AppBadgeAdapter together with the
 * saved badge packages. The selection comes from one ';'-separated preference string and is read
 * twice: into selectedList and into the adapter's own list.
 */
package com.calleren.launcher.setting;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.Utilities2;

import app.prefs.PrefsUtil;
import app.settings.AppBadgeAdapter;
import app.wallpaper.picker.LabelComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class MoreAppsCountActivity extends AppCompatActivity
{
	public Context appContext;
	public ArrayList appList;

	public final ArrayList selectedList = new ArrayList();
	public AppBadgeAdapter adapter;
	public RecyclerView recyclerView;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_badge_act);
		appContext = getApplicationContext();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		toolbar.setTitle(R.string.more_options_app_with_badges);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 22));
		Window window = getWindow();
		// Only the translucent status flag is cleared; content lays out under the status bar, so
		// the toolbar's parent gets a top margin of its height below.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		int statusBarFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		statusBarFlags = statusBarFlags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(statusBarFlags);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup)toolbar.getParent()).getLayoutParams();
		marginLayoutParams.topMargin = Utilities2.getStatusBarHeight(this);
		((ViewGroup)toolbar.getParent()).setLayoutParams(marginLayoutParams);

		recyclerView = findViewById(R.id.recycler_view);
		// Cloned so that removing entries doesn't change the model's list; the copy is shallow and
		// shares the AppInfo objects.
		appList = (ArrayList) AppContextHolder.getInstance(this).model.mDataModel.data.clone();
		Iterator iterator = appList.iterator();
		while (iterator.hasNext())
		{
			AppInfo appInfo = (AppInfo)iterator.next();
			ComponentName componentName = appInfo.componentName;
			// Entries without a component are kept.
			if (componentName != null)
			{
				String unreadPackageName = componentName.getPackageName();
				// Built as "package;class;" to match the format of the stored shortcut string.
				String compoundName = componentName.getPackageName() + ";" + componentName.getClassName() + ";";
				// Any other app is kept; a match on a listed package or on the stored shortcut
				// falls through to removal.
				if (!"com.fsck.k9".equals(unreadPackageName) && !"com.android.email".equals(unreadPackageName) && !"com.samsung.android.email.provider".equals(unreadPackageName) && !compoundName.equals(PrefsUtil.getShortcutString(appContext, "pref_more_unread_gmail_count_string")))
				{
					continue;
				}
				iterator.remove();
			}
		}

		// An empty or unset preference leaves selectedList empty; split drops trailing empty
		// entries, so "a;b;" yields two names.
		String str = PrefsUtil.getBadgeApps(appContext);
		if (!TextUtils.isEmpty(str))
		{
			String[] splitPackages = str.split(";");
			for (int i = 0; i < splitPackages.length; i++)
			{
				selectedList.add(splitPackages[i]);
			}
		}
		// Sorted before the adapter takes the list, since the adapter holds this same list object.
		Collections.sort(appList, new LabelComparator(this));

		Context context = appContext;
		ArrayList arrayList = appList;

		adapter = new AppBadgeAdapter();
		adapter.badgedPackages = new ArrayList();
		adapter.context = context;
		adapter.apps = arrayList;
		// The adapter gets its own list from the same preference, separate from selectedList.
		String appPackages = PrefsUtil.getBadgeApps(context);
		if (!TextUtils.isEmpty(appPackages))
		{
			adapter.badgedPackages.addAll(Arrays.asList(appPackages.split(";")));
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
		recyclerView.setAdapter(adapter);
	}
}

/*
 * Shows, in a paged grid, the apps of one of two lists: packages hidden from the drawer (request
 * code 0x3E9) or components in the private folder (0x3EA). onCreate reads the request code from
 * the launching intent, loads the stored list string, wires the buttons and calls refreshApps.
 * refreshApps filters a copy of the launcher model's apps into the grid view's apps and sizes its
 * pages. Picker results come back through onActivityResult, which stores the new list, reloads the
 * launcher and refreshes again.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import prefs.PrefsHelper;
import app.prefs.PrefsUtil;
import app.util.AppUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HideAppsShowActivity extends Activity {
	
	/**
	 * Grid the activity fills; its apps list is rebuilt by each refreshApps call and emptied in
	 * onDestroy.
	 */
	public SimpleHideAppsView uninstallAppsView;
	/**
	 * Raw stored list: ';'-separated package names in hidden mode, a string for
	 * AppUtils.parseComponentNames in private-folder mode.
	 */
	public String appsList;
	/**
	 * Package names left after guest-mode filtering in hidden mode; refreshApps matches the
	 * model's apps against these.
	 */
	public ArrayList hiddenPackages = new ArrayList();
	public ArrayList selectedComponents = new ArrayList();
	
	/**
	 * Selects the mode; the default equals the fallback in onCreate, so a missing extra means
	 * hidden-apps mode.
	 */
	public int requestCode = 0x3E9;
	
	public static boolean isShowing = false;
	
	/**
	 * Sets the showing flag in prefs before starting the screen; the code travels only as an
	 * intent extra, since startActivity returns no result to the caller.
	 */
	public static void open(Activity activity, int requestCode){
		PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "pref_hide_apps_isshowing", true);

		Intent intent = new Intent(activity, HideAppsShowActivity.class);
		intent.putExtra("extra_request_code", requestCode);
		activity.startActivity(intent);
	}

	  @Override
	  public final void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.drawer_view);
	    this.requestCode = getIntent().getIntExtra("extra_request_code", 0x3E9);
	    isShowing = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_hide_apps_isshowing", false);
	    uninstallAppsView = (SimpleHideAppsView)findViewById(R.id.drawer);
	    // Orientation 2 is landscape, so the size adjustment below runs in any other orientation.
	    if (getResources().getConfiguration().orientation != 2) {
	    	Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			// Diagonal in inches is the pixel diagonal over dpi: 480x800 at 240 dpi gives about
			// 933 / 240 ≈ 3.9, under 4.1, so the title margin and grid height switch to the hdpi
			// dimensions.
			float inchSize = (float)Math.sqrt(display.getWidth() * display.getWidth() + display.getHeight() * display.getHeight()) / (float)metrics.densityDpi;
	    	if(inchSize < 4.1F){
		    	View drawerTitleLayout = (LinearLayout)findViewById(R.id.drawer_title_layout);
		    	RelativeLayout.LayoutParams  drawerTitleLayoutParams = (RelativeLayout.LayoutParams)drawerTitleLayout.getLayoutParams(); 
		    	drawerTitleLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hdpi_drawer_title_layout_top_margin);
		    	drawerTitleLayout.setLayoutParams(drawerTitleLayoutParams); 
		    	uninstallAppsView = (SimpleHideAppsView)findViewById(R.id.drawer);
		    	LinearLayout.LayoutParams uninstallAppsViewParams = (LinearLayout.LayoutParams)uninstallAppsView.getLayoutParams(); 
		    	uninstallAppsViewParams.height = getResources().getDimensionPixelSize(R.dimen.hdpi_landscape_hideapps_height);
		    	uninstallAppsView.setLayoutParams(uninstallAppsViewParams);    		
	    	}
	    }
	    
	    // Mode picks the stored list and title; any other code loads no list and keeps the default
	    // title.
	    if(requestCode == 0x3E9 ){
			appsList = PrefsUtil.getHiddenApps(this);
		}else if(requestCode == 0x3EA){
			((TextView)findViewById(R.id.drawer_title)).setText(R.string.private_folder_apps);
			appsList = PrefsUtil.getPrivateFolderApps(this);
		}
	    
	    ImageView cancelImageView = (ImageView)findViewById(R.id.cancel_imageview);
	    cancelImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
	    });
		// The add button opens the app picker of this screen's list.
		findViewById(R.id.add_imageview).setOnClickListener(new HideAppsClickListener(this, 0));
		ImageView closeImageView = (ImageView)findViewById(R.id.close_imageview);
		// Only hidden mode shows the close button; it gets the same listener class as the add
		// button, with argument 1 instead of 0.
		if(requestCode == 0x3E9 ){
			closeImageView.setVisibility(View.VISIBLE);
			closeImageView.setOnClickListener(new HideAppsClickListener(this, 1));
		}else if(requestCode == 0x3EA){
			closeImageView.setVisibility(View.GONE);
		}
	    refreshApps(false);
	  }
	
	/**
	 * Rebuilds the grid's apps for the current mode, then, unless requestLayout is true or there
	 * is no grid, computes rows, columns and page count and posts the fill task. Passing true
	 * refreshes only the list.
	 */
	public final void refreshApps(boolean requestLayout){
		if(requestCode == 0x3E9){
			if(hiddenPackages == null){
				hiddenPackages = new ArrayList();
			}else{
				hiddenPackages.clear();
			}
			if(appsList != null){
				List ignoreCompNameList = null;
		        // Guest mode adds a second filter: entries whose package matches any guest-hidden
		        // component are dropped; a null or empty guest list turns it off.
		        if(Launcher.guestModeEnabled) {	          
		          ArrayList guestModeHiddenApps = AppUtils.parseComponentNames(PrefsUtil.getGuestHiddenApps(this));
		          if ((guestModeHiddenApps != null) && (!guestModeHiddenApps.isEmpty())) {
		        	  ignoreCompNameList = guestModeHiddenApps;
				  }					
				}
				// Empty pieces from ";;" or a leading ';' are skipped by the isEmpty check; a
				// trailing ';' yields none, because split drops trailing empty strings.
				String[] hiddenApps = appsList.split(";");
				for (int i = 0; i < hiddenApps.length; ++i){
					if(!TextUtils.isEmpty(hiddenApps[i])){
						// packages hidden in guest mode are left out
						if (ignoreCompNameList != null) {
					    	boolean isInList = false;
					        Iterator iterator = ignoreCompNameList.iterator();
					        while (iterator.hasNext()) {
					          if(TextUtils.equals(((ComponentName)iterator.next()).getPackageName(), hiddenApps[i])) {
					        	isInList = true;
					            break;
					          }
					        }
							if (isInList)
								continue;
						}
						hiddenPackages.add(hiddenApps[i]);
					}
				}
			}
			
			if(uninstallAppsView != null){
				// Works on a shallow clone of the model's list, so the loops and the clear() below
				// leave the model's own list unchanged.
				List allApps = (ArrayList)AppContextHolder.getInstance(uninstallAppsView.getContext()).model.mDataModel.data.clone();
				if(uninstallAppsView.apps == null){
					uninstallAppsView.apps = new ArrayList();
				}else{
					uninstallAppsView.apps.clear();
				}
				// Keeps each model app at most once, even when its package appears twice in the
				// list, because of the break; the result is then sorted with the launcher
				// collator.
				for(int i = 0; i < allApps.size(); ++i){
					for(int j = 0; j < hiddenPackages.size(); ++j){
						if(((AppInfo)allApps.get(i)).componentName.getPackageName().equals(hiddenPackages.get(j))){
							uninstallAppsView.apps.add((AppInfo)allApps.get(i));
							break;
						}
					}
				}
				allApps.clear();
				if(uninstallAppsView.apps.size() != 0 && !uninstallAppsView.apps.isEmpty()){
					Collections.sort(uninstallAppsView.apps, LauncherModel.getCollator());
				}
		    }
		}else if(requestCode == 0x3EA){
			// Here entries are whole components, so two activities of one package are selected
			// separately, and guest-hidden ones are dropped by exact component match.
			selectedComponents = AppUtils.parseComponentNames(appsList);
			if(uninstallAppsView != null){
				List allApps = (ArrayList)AppContextHolder.getInstance(uninstallAppsView.getContext()).model.mDataModel.data.clone();
				if(uninstallAppsView.apps == null){
					uninstallAppsView.apps = new ArrayList();
				}else{
					uninstallAppsView.apps.clear();
				}
				ArrayList ignoreCompNameList = null;
				if(Launcher.guestModeEnabled) {
				  ArrayList guestModeHiddenList = AppUtils.parseComponentNames(PrefsUtil.getGuestHiddenApps(uninstallAppsView.context));
				  if((guestModeHiddenList!=null) && (!guestModeHiddenList.isEmpty()))
					  ignoreCompNameList = guestModeHiddenList;
				}
				for(int i = 0; i < allApps.size(); ++i){
					AppInfo appInfo = (AppInfo)allApps.get(i);
					if(selectedComponents.contains(appInfo.componentName)
							&& (ignoreCompNameList == null || !ignoreCompNameList.contains(appInfo.componentName))){
						uninstallAppsView.apps.add(appInfo);
					}
				}
				allApps.clear();
				if(uninstallAppsView.apps.size() != 0 && !uninstallAppsView.apps.isEmpty()){
					Collections.sort(uninstallAppsView.apps, LauncherModel.getCollator());
				}
			}
		}	
		
		if(uninstallAppsView == null || requestLayout)
			return;
		
		boolean isLandscape = uninstallAppsView.getResources().getConfiguration().orientation == 2;
		// Small screens (under 4.1 in) get 4 columns × 2 rows in landscape or 3 × 3 in portrait;
		// others get 3 × 4 in landscape or 4 × 4 in portrait. If measuring throws, inchSize stays
		// 4.1, which picks the larger grid.
		int rowCount = 2;
		float inchSize = 4.1F;
		try {
			Display display = ((Activity)uninstallAppsView.context).getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			inchSize = (float)Math.sqrt(display.getHeight() * display.getHeight() + display.getWidth() * display.getWidth()) / (float)metrics.densityDpi;
		} catch (Exception e) {
			// keep the default screen size
		}
		// apps per page depend on screen size and orientation
		int colCount = 3;
		if(inchSize < 4.1F){
			if(isLandscape){
				colCount = 4;
			}else{
				rowCount = 3;
			}
		}else{
			if(!isLandscape){
				colCount = 4;
			}
			rowCount = 4;
		}
	    // Float division then ceil: 13 apps on a 3 × 3 page give 13 / 9 ≈ 1.44, so 2 pages; zero
	    // apps give 0 pages.
	    uninstallAppsView.pageCount = (int)Math.ceil((float)uninstallAppsView.apps.size() / (rowCount * colCount));
	    int padding = uninstallAppsView.getResources().getDimensionPixelSize(R.dimen.hidden_drawer_padding);
	    uninstallAppsView.setPadding(padding, padding, padding, padding);
	    uninstallAppsView.setPageSpacing(padding);
	    // Filling is posted to the view's message queue, so it runs after this call returns and
	    // after the padding set above.
	    uninstallAppsView.post(new HideAppsTask(uninstallAppsView, 0));
	}
	  
	  /**
	   * Only RESULT_OK with data is handled. Code 0x21 brings a package list for hidden mode and
	   * 0x45 a private-folder string; each switches this screen to the matching mode before
	   * refreshing.
	   */
	  @Override
	  public final void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode != RESULT_OK)
	      return;	    
	    if (data == null)
	      return;
	    
	    if (requestCode == 0x21) {
		      String stringBuilder;
		      this.requestCode = 0x3E9;
		      ArrayList localStringArrayList = data.getStringArrayListExtra("intent_key_apps");
		      Iterator localIterator = localStringArrayList.iterator();
		      StringBuilder builder = new StringBuilder();
		      // Appends a ';' after each entry: ["a","b"] becomes "a;b;", the format refreshApps
		      // splits.
		      for(int i = 0; i < localStringArrayList.size(); ++i){
		    	  builder.append((String)localIterator.next() + ";");
		      }
		      stringBuilder = builder.toString();
		      // If any of these three steps throws, the error is printed and the later steps are
		      // skipped, yet appsList below is still updated.
		      try {
		    	  LauncherModel.removeItemsForPackage(this, stringBuilder);
		    	  LauncherModel.notifyHiddenApps(this, stringBuilder, true);
		    	  PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_hide_apps", stringBuilder);
		      } catch (Exception e) {
		    	  e.printStackTrace();
		      }
		      appsList = stringBuilder;
	    }else if (requestCode == 0x45) {
	      this.requestCode = 0x3EA;
	      String packages = data.getStringExtra("intent_key_apps");
	      LauncherModel.notifyHiddenApps(this, packages, false);
	      LauncherModel.removeItemsForPackage(this, packages);
	      PrefsHelper.getInstance(this).putString(PrefsHelper.getPrefsName(this), "pref_common_enable_private_folder_apps", packages);
	      appsList = packages;
	    }else {
	      return;
	    }
	    // The launcher's drawer (and desktop) take the new list: at once, or when it resumes.
	    LauncherProvider.reload(this, false);
	    // Rebuilds the grid from the new appsList in the mode just set.
	    refreshApps(false);
	  }

	  @Override
	  public final void onRestart()
	  {
	    super.onRestart();
	    // The custom exit animation is used only when the icon layout mode is 1.
	    if (Launcher.CUR_ICONS_LAYOUTMODE != 1)
	      return;
	    overridePendingTransition(0, R.anim.flow_right_exit);
	  }
	  
	  @Override
	  public final void onDestroy() {
		  super.onDestroy();
		  // Empties and nulls the lists, then detaches the grid's child views without requesting a
		  // layout pass.
		  hiddenPackages.clear();
		  hiddenPackages = null;
		  selectedComponents.clear();
		  selectedComponents = null;
		  
		  uninstallAppsView.apps.clear();
		  uninstallAppsView.apps = null;
          
		  uninstallAppsView.removeAllViewsInLayout();
	  }
	  
	  @Override
	  public final void onPause(){
		  super.onPause();
		  // Analytics session tracking, paired with the call in onResume.
		  MobclickAgent.onPause(this);
	  }
	  
	  @Override
	  public final void onResume(){
		  super.onResume();
		  MobclickAgent.onResume(this);
	  }
	  
	
}

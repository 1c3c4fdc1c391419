/*
 * Handles a tap on an app search result. Action 0 moves the all-apps paged grid to the page and
 * cell holding the result and marks that cell; any other action launches the result's component.
 * Both paths then clear the search lists, hide the soft keyboard, finish any running launcher
 * animation and remove the search view from the drag layer. The adapter gives access to the owning
 * search view and, through it, to the launcher.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

    public final class SearchResultClickListener implements View.OnClickListener {
    		public final int action;
    		public final SearchResultsAdapter host;
        	public final AppInfo result;
        	
        	public SearchResultClickListener(SearchResultsAdapter host, AppInfo result, int action) {
        		this.action = action;
        		this.host = host;
        		this.result = result;
        	}
        	
			@Override
			public void onClick(View v) {
				final AppInfo result = this.result;
				final SearchResultsAdapter host = this.host;

				switch (action) {
				case 0:
					host.getClass();
					result.toString();

					AppsSearchView aso = host.owner;
					Context ctx = aso.getContext();

					// The grid jump happens only when the view's context is the Launcher and its
					// apps view exists and is in the special state. Otherwise only the cleanup
					// runs.
					if (ctx instanceof Launcher) {
						Launcher lct = (Launcher) ctx;
						if ((lct.appsPagedView != null) && lct.isInSpecialState()){
							
							AppsCustomizePagedView apcv = lct.appsPagedView;
							
							// Content type 1 is the only grid content handled here.
							if(apcv.contentType == 1){
							
								int appIndex = apcv.apps.indexOf(result);
								
								// fs counts the loaded folders. as counts the extra items, used
								// when the sort order equals the second entry of the sort-order
								// array or when the alternate layout is off. Both shift the app's
								// index, so the target cell is appIndex + fs + as.
								int fs = LauncherModel.sLoadedMap.size();
								int as;
															
								if((TextUtils.equals(apcv.getResources()
									.getStringArray(R.array.apps_customize_sort_order)[1], apcv.sortMode)
									|| !apcv.alternateLayout)
									&& (apcv.extraItems != null))
								{
									as = apcv.extraItems.size();
								} else {
									as = 0;
								}
								
								// Not a plain app: look for it inside the loaded folders
								if(appIndex == -1){
									ArrayList workspaceItems = new ArrayList(LauncherModel.sLoadedMap.entrySet());
									boolean isFileNameFound = false;
					
									if(workspaceItems.size() > 0){
										// After sorting with mode 3, a match makes appIndex the
										// folder's position i and sets fs to 0, so the cell
										// becomes i + as.
										Collections.sort(workspaceItems, new SortComparator(3));
										for (int i=0;i<workspaceItems.size();i++){
											Map.Entry temp = (Map.Entry) workspaceItems.get(i);
											Iterator itemIterator = ((FolderInfo2) temp.getValue()).items.iterator();
											while (itemIterator.hasNext()) {
												ShortcutInfo2 tempShortcutInfo = (ShortcutInfo2) itemIterator.next();
												if(result.componentName.equals(tempShortcutInfo.intent.getComponent())){
													appIndex = i;
													isFileNameFound = true;
													fs = 0;
													break;
												}
											}
											// The flag also ends the outer loop, because the inner
											// break leaves only the while loop.
											if(isFileNameFound){
												break;
											}
										}
										
									}
						
								}
								
								// Worked example on a 4x5 page of 20 cells: modPos 27 gives page
								// 27/20 = 1, in-page cell 7, column 7 % 4 = 3 and row 7 / 4 = 1.
								int modPos =appIndex+fs+as;
								int maxPages=apcv.mCellCountX*apcv.mCellCountY;
								int newPageIndex = (int)(modPos/(maxPages));
								int newPagePos=(modPos%maxPages)%apcv.mCellCountX;
								int newPageYPos=(modPos%maxPages)/apcv.mCellCountX;
								
								// Changing page sets the static customPagesChanged flag before
								// switching and loading the new page.
								if(newPageIndex != apcv.mCurrentPage){
									Launcher.customPagesChanged = true;
									
									apcv.setCurrentPage(newPageIndex);
									apcv.loadAssociatedPages(newPageIndex);
									
								}

								PagedCellLayout layout = (PagedCellLayout)apcv.getPageAt(newPageIndex);
								if(layout != null){
									layout.selectIcon((modPos%maxPages));
								}
								
								// Without the alternate layout, a ring view is added and animated
								// at the cell's column and row; with it, the page is told the
								// selected in-page index instead.
								if(!apcv.alternateLayout){
									
									((PagedCellLayout)apcv.getPageAt(newPageIndex)).addRingViewToCellLayoutAndAnimation(newPagePos, newPageYPos);
								} else if (layout != null) {

									layout.onIndexChanged((modPos%maxPages));
								}
							}
						}

						int flags = AppsSearchView.DEFAULT_FLAGS;
						InputMethodManager mgr = (InputMethodManager) aso.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						aso.searchEdit.requestFocus();
						mgr.hideSoftInputFromWindow(aso.searchEdit.getWindowToken(), 0);

					}

					// Both lists are emptied before the search view is detached.
					aso.searchResults.clear();
					aso.allItems.clear();

					InputMethodManager mgr = (InputMethodManager) aso.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					aso.searchEdit.requestFocus();
					mgr.hideSoftInputFromWindow(aso.searchEdit.getWindowToken(), 0);
					Launcher laun = aso.launcher;
					if (aso.launcher.animationFactory != null) {
						aso.launcher.animationFactory.finish();
					}
					// The search view is found by id in the drag layer and removed only if it is
					// still attached; isWidgetsLoaded is reset along with it.
					AppsSearchView aso2 = (AppsSearchView) laun.dragLayer.findViewById(R.id.apps_search_view);
					if (aso2 != null) {
						laun.dragLayer.removeView(aso2);
						laun.isWidgetsLoaded = false;
					}

					break;

				default:

					// The launcher is the Context here, so NEW_TASK starts the app in its own
					// task, and RESET_TASK_IF_NEEDED resets an existing task when it is brought
					// forward.
					Context ctxSearchResults = host.owner.launcher;
					String packageName = result.componentName.getPackageName();
					// The app is launched by its exact component; nothing starts without a launch
					// intent for its package, and start failures are ignored.
					Intent i = ctxSearchResults.getPackageManager().getLaunchIntentForPackage(packageName);
					if (i != null) {
						i.setComponent(result.componentName);
						i.addCategory(Intent.CATEGORY_LAUNCHER);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						try {
							ctxSearchResults.startActivity(i);
						} catch (Exception ex) {
						}
					}
					// The same cleanup as action 0 follows, so both actions close the search in
					// the same way.
					aso = host.owner;
					aso.searchResults.clear();
					aso.allItems.clear();
					mgr = (InputMethodManager) aso.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					aso.searchEdit.requestFocus();
					mgr.hideSoftInputFromWindow(aso.searchEdit.getWindowToken(), 0);
					laun = aso.launcher;
					if (aso.launcher.animationFactory != null) {
						aso.launcher.animationFactory.finish();
					}
					aso2 = (AppsSearchView) laun.dragLayer
							.findViewById(R.id.apps_search_view);
					if (aso2 != null) {
						laun.dragLayer.removeView(aso2);
						laun.isWidgetsLoaded = false;
					}
					break;
				}
			}
        }

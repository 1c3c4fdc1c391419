/*
 * Hotseat is a paged dock that builds one cell page per dock page and tags each page with a screen
 * id of 1000 plus 100 per page; static helpers turn stored positions back into a page and a cell.
 * Touch handling records the down point in onInterceptTouchEvent, and determineGestureStart
 * measures later moves against it. While the touch state is 5, events go to a FlingDetector whose
 * OnFling callback runs the action configured for the dock item under the finger, or opens the
 * drawer. Preferences drive the dock background and an optional search bar that attachHost adds to
 * the drag layer; setInsets and the alpha, translation and visibility overrides keep that bar in
 * step with the dock. determineGestureStart reads host's workspace, so attachHost is expected to
 * have run first.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.chooser.FlingDetector;
import app.chooser.FlingListener;
import app.prefs.PrefsUtil;
import app.settings.BadgeBackgroundDrawable;
import drawable.DockBackgroundDrawable;

import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.slidingmenu.BaseActivity;
import com.calleren.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class Hotseat extends PagedView implements FlingListener, InsetsListener {
  /**
   * Stays null until attachHost runs; the touch and fling paths act only when it is a Launcher.
   */
  public LauncherContext host;

  /**
   * Holds the insets from the last setInsets call, so only the difference from them is added to
   * the margins and padding each time.
   */
  public Rect insets;

  /**
   * Its listener is this view, so flings it detects from the events fed in onTouchEvent come back
   * through OnFling.
   */
  public final FlingDetector gestureController;
  /**
   * These two flags are static and are overwritten by every constructor, so isTransposed and the
   * static helpers see the values from the most recently built Hotseat.
   */
  public static boolean isLargeScreen;
  public static boolean isLandscape;

  public View searchButton;
  public View voiceSearchButton;
  /**
   * Refreshed by getReversedRow and convertToRow before they read the row count.
   */
  public CellLayout currentLayout;

  public ViewGroup searchBar;

  public DockBackgroundDrawable backgroundDrawable;

  /**
   * Passed on to backgroundDrawable so the dock background can allow for the bottom inset.
   */
  public int bottomInset;

  /**
   * touchDownX and touchDownY are set on ACTION_DOWN only when animations or the folder cover key
   * are enabled.
   */
  public float touchDownX;

  public float touchDownY;

  /**
   * Read from a dimension in attachHost; setInsets uses it to lift the search bar above the dock.
   */
  public int searchBarHeight;

  public Hotseat(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Hotseat(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    insets = new Rect();
    bottomInset = 0;
    
    isLargeScreen = context.getResources().getBoolean(2131034129);
    isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    // isTransposed reads the statics set just above, so those lines must run first; the dock is
    // vertical only on a large screen in landscape.
    mVertical = isTransposed();
    setWillNotDraw(false);
    mFadeInAdjacentScreens = false;
    mAllowOverScroll = true;

    gestureController = new FlingDetector();
    // Without this the detector would have no one to report flings to.
    gestureController.listener = this;
    
    boolean hasBackground = PreferenceManager
    .getDefaultSharedPreferences(getContext()).getBoolean("pref_dock_background_enable", false);
    // When the preference is off, the constructor sets no background.
    if(hasBackground)
    	updateBackground();
  }

  public static boolean isTransposed() {
    // True only when both static flags are true.
    return isLandscape && isLargeScreen;
  }

  // Screen ids from 1000 up carry the hotseat page in the hundreds digit.
  public static void decodeHotseatScreenId(ItemInfo itemInfo) {
    // Example: screenId 1204 gives 204, so page 2 and screenId 4; ids below 1000 are left
    // unchanged.
    if (itemInfo.screenId >= 1000L) {
      long hotseatScreenIdFull = itemInfo.screenId;
      int hotseatScreenId = (int) hotseatScreenIdFull % 1000;
      int page = hotseatScreenId / 100;
      int actualScreenId = (hotseatScreenId % 100) % 10;
      itemInfo.page = page;
      itemInfo.screenId = actualScreenId;
    }
  }

  /**
   * Looks for the first configured group whose item id and gesture match and whose action type is
   * not "0", runs that action and returns. If no group matches, it falls back to the default
   * behavior for a non-transposed dock.
   */
  public static void launchDockApp(int gesture, CellInfo closestInfo,
      Launcher launcher, long dockId) {
	  SharedPreferences sharedPrefs = PreferenceManager
		        .getDefaultSharedPreferences(launcher);
	  
	String defDockApps = sharedPrefs.getString("pref_dock_app_up_and_down", null);
	  // With the preference unset this is null, and only the fallback below runs.
	  String[] defarr = defDockApps == null ? null : defDockApps.split("::");

	 // Entries come in groups of five: item id, gesture, action type, text, extra.
	 if(defarr != null) {
		 for(int i = 0; i < defarr.length; i += 5) {
			 String id = defarr[i];
			 // Matching is done on strings; dockId 42 with gesture 3 matches a group that starts
			 // "42::3". Each group reads four entries past i, so the stored string must hold whole
			 // groups of five.
			 if(id.equals(""+dockId) && defarr[i + 1].equals(""+gesture)) {
				 String actiontype = defarr[i + 2];
				 if(!actiontype.equals("0")) {
					  if (closestInfo != null) {
						   Animation a = null;
						   // Only gestures 3 and 4 load an animation; other gestures run the
						   // action without one.
						   switch (gesture) {
						   case 3:
						    a = AnimationUtils.loadAnimation(launcher, R.anim.anim_0034);
						    break;
						   case 4:
						    a = AnimationUtils.loadAnimation(launcher, R.anim.anim_0033);
						    break;
						   }
						   if (a != null && closestInfo.view != null) {
						    // The runnable is posted to run 130 ms after the view's animation
						    // starts.
						    LauncherTaskRunnable lr = new LauncherTaskRunnable(closestInfo, 10);
						    closestInfo.view.startAnimation(a);
						    launcher.getWindow().getDecorView().getHandler().removeCallbacks(lr);
						    launcher.getWindow().getDecorView().getHandler().postDelayed(lr, 130);
						   }
						  }

					 // Runs the action with the parsed action type and the group's text and extra
					 // fields.
					 com.bumptech.glide.LauncherUtils2Kt.performGestureAction(
							 9,
							 launcher,
							 com.bumptech.glide.LauncherUtils2Kt.parseActionCode(actiontype),
							 defarr[i + 3], defarr[i + 4]);
					 return;
				 }
			 }
		 }
	 }
    // A transposed dock has no default action.
    if (!isTransposed()) {
      // An item whose container is -101 opens the drawer instead of being clicked.
      if (closestInfo != null && closestInfo.container == -101L) {
        launcher.onDrawerOpened(true, true);
      } else if (closestInfo != null) {
        View view = closestInfo.view;
        if (view != null) {
          view.performClick();
        }
      }
    }
  }

  /**
   * Keeps only the last digit for ids from 1000 up, so 1204 becomes 4; a transposed dock always
   * maps to 0.
   */
  public static int mapHotseatIndex(int hotseatIndex) {
    int index = hotseatIndex;
    if (hotseatIndex >= 1000) {
      // strip page and row digits
      index = hotseatIndex % 1000 % 100 % 10;
    }
    if (isTransposed()) {
      index = 0;
    }
    return index;
  }


  /**
   * The position of a dock cell: its column, or in a vertical dock its row counted from the
   * bottom.
   */
  public int getOrderInHotseat(int x, int y) {
    if (!mVertical || getChildCount() == 0) {
      return x;
    }
    // Example: with 5 rows, y = 1 gives 3.
    return getCurrentLayout().getCountY() - y - 1;
  }

  /**
   * Returns -1 when the cell, its view or an ItemInfo tag is missing, because any exception is
   * swallowed; OnFling skips the action on -1.
   */
  public static long getItemId(CellInfo closestInfo) {
    long dockId = -1;
    try {
      ItemInfo itemHotseat = (ItemInfo) closestInfo.view.getTag();
      dockId = itemHotseat.id;
    } catch (Exception e) {
    }
    return dockId;
  }

  public CellLayout findLayoutByIndex(int index) {

    int n = getChildCount();
    
    for (int i = 0; i < n; i++) {
    	CellLayout cl = (CellLayout) getChildAt(i);
    
      // Recovers the page from the screen id; 1200 gives 2. The method returns null when no page
      // matches.
      long pg = (cl.mHotseatScreenId - 1000L) / 100L;
      if (pg == index) {
        return cl;
      }
    }
    return null;
  }

  /**
   * In a transposed dock the row is flipped, so with 5 rows cellY 1 gives row 3; otherwise the row
   * is always 0.
   */
  public int getReversedRow(int cellY) {
    if (cellY >= 1000) {
      // strip page and row digits
      cellY = cellY % 1000 % 100 % 10;
    }
    currentLayout = getCurrentLayout();
    int row = 0;
    if (isTransposed()) {
      row = currentLayout.getCountY() - (cellY + 1);
    } else {
      row = 0;
    }
    return row;
  }

  public int convertToRow(int cellY, int page) {
    currentLayout = getCurrentLayout();
    // Transposed: page 0 with 5 rows gives row 4, and cellY is ignored; otherwise cellY comes back
    // unchanged.
    return isTransposed() ? currentLayout.getCountY() - page - 1 : cellY;
  }

  /**
   * When the preference is off, the background is set to null, which removes any earlier dock
   * background.
   */
  public void updateBackground() {
	  DockBackgroundDrawable background = null;
	  if(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_dock_background_enable", false)) {  
		
	    int shape = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_dock_background_shape", 2);	  	    
	    int color = PrefsUtil.getDockBackgroundColor(getContext());
	    
	    int alpha = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_dock_background_alpha", 80);
	    // The stored value is inverted: 80 becomes 20, a ratio of 0.2 and 51 on the 0–255 scale,
	    // which is passed as the corner argument.
	    alpha = 100 - alpha;
	    float ratio = ((float)alpha / 100f);
	    int corner = (int)(255 * ratio);
	    boolean hasNavBarKey = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_dock_navigation_bar_enable", false);
	    
	    background = new DockBackgroundDrawable(getContext(), 
	    		shape, color, corner, hasNavBarKey);
	    backgroundDrawable = background;	    
	    backgroundDrawable.dither = false;
	    backgroundDrawable.invalidateSelf();
	    // Carries the latest bottom inset into the new drawable, so a rebuild does not lose what
	    // setInsets applied.
	    backgroundDrawable.bottomInset = bottomInset;
	    backgroundDrawable.invalidateSelf();
	    background = backgroundDrawable;
	   }
	  setBackgroundDrawable(background);

  } 
  
  /**
   * Replaces all pages with totalCellCount new ones. Each page is one cell wide in a horizontal
   * dock, or one cell tall in a vertical one, with the icon count taken from the per-page
   * preference.
   */
  public void rebuildCells(int totalCellCount) {
	  
	  removeAllViews();
	    PageLayoutParams lp = new PageLayoutParams(-1, -1);

	    DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
	    int hotseatSize = profile.hotseatSize;
	    
	    int cellsCount = totalCellCount;
	    if (cellsCount > 0) {
	      for (int j = 0; j < cellsCount; j++) {
	        CellLayout layout = new HotseatCellLayout(getContext());
	        int sp = j;
	        // Odd pages are inserted at index 0 and even pages at their own index. Five pages end
	        // up in child order 3,1,0,2,4, and getCurrentLayout repeats this same insertion to
	        // find a page by position.
	        if (sp % 2 == 1) {
	          sp = 0;
	        }
	        layout.setIsHotseat(true);
	        int paddingUnit = profile.paddingUnit;
	        float scale = profile.paddingScale;
	        if (mVertical) {
	          // Example: paddingUnit 8 with scale 1.5 gives 24 pixels; a vertical dock puts this
	          // at the top and bottom, adding topPadding at the top.
	          float hotseatPadding = paddingUnit * 2;
	          hotseatPadding *= scale;
	          layout.setPadding(0, (int) (hotseatPadding + profile.topPadding), 0, (int) hotseatPadding);
	        } else {
	          int hotseatPadding = (int) (paddingUnit * 2 * scale);
	          layout.setPadding(hotseatPadding, 0, hotseatPadding, 0);
	        }
	        layout.mHotseatScreenId = (j * 100) + 1000;
	        int lw = mVertical ? 1 : PrefsUtil.getDockIconCountForPage(getContext(), layout.mHotseatScreenId);
	        int lh = mVertical ? PrefsUtil.getDockIconCountForPage(getContext(), layout.mHotseatScreenId) : 1;
	        layout.setGridSize(lw, lh);
	        addView(layout, sp, lp);
	      }
	      requestLayout();
	    }
	    // Pulls the current page back onto the last page when the new count is smaller.
	    if (mCurrentPage >= cellsCount) {
	      setCurrentPage(mCurrentPage = cellsCount - 1);
	    }
	  }
  
  /**
   * Adds the search bar only when its preference is on (the default comes from a resource), the
   * profile is single-pane and the host is a Launcher.
   */
  public void attachHost(LauncherContext host2) {
	  this.host = host2;
	  this.setOnKeyListener(new DpadFocusKeyListener(2));
	  DeviceProfile profile = this.host.getDeviceProfile();
	  Context context = getContext();
	  boolean searchBool = PreferenceManager.getDefaultSharedPreferences(context)
              .getBoolean("pref_hotseat_search", context.getResources().getBoolean(2131034142));
             	 
        if(searchBool && !profile.isMultiPane() && this.host instanceof Launcher) {
        	LayoutInflater inflater = LayoutInflater.from(getContext());
            
        	// Inflated without attaching, because the bar is added to the drag layer rather than
        	// to this view.
        	searchBar = (ViewGroup)inflater.inflate(2131558700, Hotseat.this, false);
        	Resources r = getResources();
        	searchBarHeight = (int) r.getDimension(2131165976);
        	
        	if(searchBar != null) {
        		  int color = PreferenceManager.getDefaultSharedPreferences(getContext())
			                     .getInt("pref_search_bar_color", 0xffffffff);

	    		  // The bar color defaults to opaque white.
	    		  BadgeBackgroundDrawable backgroundDrawable = new BadgeBackgroundDrawable(getContext(), 
	    	              1, color, 1);
	    		  searchBar.setBackgroundDrawable(backgroundDrawable);        		
        	}
        	      
	        searchButton = searchBar.findViewById(R.id.search_button);
	        if(searchButton != null) {
	        	// The index given to each HotseatClickListener, 0 here and 1 for voice, tells the
	        	// two buttons apart.
	        	searchButton.setOnClickListener(new HotseatClickListener(this, 0));
	        }
	        
	        voiceSearchButton = searchBar.findViewById(R.id.search_voice_button);
	        if(voiceSearchButton != null) {
	        	voiceSearchButton.setOnClickListener(new HotseatClickListener(this, 1));
	        }	        
	        
	        Hotseat.this.host.getDragLayer().addView(searchBar);
        }
	}
  
  @Override
  public void OnFling(int gesture) {
	// Acts only in touch state 5, the same state in which onTouchEvent feeds the detector.
	if(!(host instanceof Launcher))
		return;
	if(mTouchState != 5)
		return;

	try {
			Launcher launcher = (Launcher)host;
			 CellLayout cl = this.getCurrentLayout();
	            CellInfo closestInfo = null;
	            if(cl != null && cl.getTag() != null && cl.getTag() instanceof CellInfo) {
	              closestInfo = (CellInfo)cl.getTag();
	            }
	            if(closestInfo != null && closestInfo.view != null) {
	            	
	            	// An unlocked folder opens on any gesture when the folder cover key is set,
	            	// and no configured action runs.
	            	if(closestInfo.view instanceof FolderIcon && Launcher.hasFolderCoverKey
	            			&& !((FolderIcon)closestInfo.view).mFolder.folderInfo.isLocked) {
	            		launcher.handleFolderIconClick((FolderIcon) closestInfo.view, true);
	            		return;
	            	} 
	            		            		            
		            long dockId = getItemId(closestInfo);
		            // run the gesture action configured for this item
		            if(dockId != -1) {
		            	Hotseat.launchDockApp(
		            			gesture,
		            			closestInfo, 
		            			launcher,
		            			dockId);			           
		            }	            	
	            } else {
	            	// On an empty cell, only gesture 3 does anything: it opens the drawer.
	            	if(gesture == 3) {
	            		 if(host != null) {
	                           launcher.onDrawerOpened(true, true);
	                       }		            		
	            	}
	            }
			} catch (Exception e) {
				// Any failure in the action path is logged instead of being thrown into touch
				// dispatch.
				Log.e("Hotseat", "Gesture action failed", e);
			}			
		}
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
		if (Launcher.allowAnimations || Launcher.hasFolderCoverKey) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN) {
				touchDownX = event.getX();
				touchDownY = event.getY();
			}
		}

		// Always defers to the pager, so recording the down point never changes interception.
		return super.onInterceptTouchEvent(event);	
	}
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
		if(!(host instanceof Launcher))
			return super.onTouchEvent(event);

		if(mTouchState == 5) {
			// Stops the sliding menu from taking a dock swipe when the sidebar is on and left
			// swipes are not allowed.
			if(BaseActivity.sideBarEnabled && !Launcher.allowSwipeLeft) {			
				((SlidingMenu) ((Launcher)host).slidingMenuHolder.store).viewAbove.ignoreTouch = true;
			}

		      FlingDetector shortSwipeDetector = gestureController;
		      shortSwipeDetector.trackFling(event);
		      // Events in this state are consumed, and the pager does not see them.
		      return true;
		}
		return super.onTouchEvent(event);
	}
  
    @Override
    public void determineGestureStart(MotionEvent event) {
    	// The net effect is to return only when both animations and the folder cover key are off.
    	if (!Launcher.allowAnimations && !Launcher.hasFolderCoverKey) {
			if(!Launcher.hasFolderCoverKey)
				return;
		}    	
    	
    	// No gesture starts while the workspace is still switching state.
    	if(host.getWorkspace() == null || !host.getWorkspace().isFinishedSwitchingState())
    		return;
    	
        float deltaX = event.getX() - touchDownX;
        float deltaY = event.getY() - touchDownY;
        float distance = Math.abs(deltaX);
        float mag = Math.abs(deltaY);
        // A move with no vertical component never starts a gesture here.
        if (Float.compare(mag, 0f) == 0) {
        	return;
        }
		// Angle from vertical: 0 is a straight up or down move, and pi/2 is a flat horizontal one.
		float tanInverse = (float)Math.atan(distance/mag);
		
        // Movement past the slop on either axis cancels a pending long press, even for swipes
        // rejected below.
        if ((distance > mTouchSlop || mag > mTouchSlop) && mAllowLongPress) {
            mAllowLongPress = false;
            View view = getChildAt(mCurrentPage);
            if (view != null) {
            	view.cancelLongPress();
            }
        }
        // ignore swipes steeper than 60 degrees from vertical
        if(tanInverse > 1.0471975511965976f) {
        	return;        	
        }
        float shouldInvert = 0;
        
        // between 30 and 60 degrees the touch slop grows with the angle
        if(tanInverse > 1.0471975511965976f/2) {
        	// Example: at 45 degrees, (0.785 − 0.524) / 0.524 = 0.5, and the factor is 1 + 4·√0.5
        	// ≈ 3.83; the factor reaches 5 at 60 degrees.
        	shouldInvert = 1.0f + (4.0f * (float)Math.sqrt((tanInverse - 1.0471975511965976f/2)/(1.0471975511965976f/2)));
        	determineGestureStart(event, 1*shouldInvert);
        	return;
        }        
        // Below 30 degrees shouldInvert stays 0, so the factor is 1.0.
        determineGestureStart(event, 1*(float) shouldInvert + 1.0f);                    
    }	

  @Override
  public void disableLongPress() {
    mAllowLongPress = false;
    // The pager flag and the view's long-clickable state are kept together.
    setLongClickable(false);
  }

  @Override
  public void enableLongPress() {
    mAllowLongPress = true;
    setLongClickable(true);
  }

  /**
   * Clears only the page at toScreen; stripEmptyScreens is ignored.
   */
  @Override
  public void clearPageViews(int toScreen, boolean stripEmptyScreens) {
    ((CellLayout) getChildAt(toScreen)).removeAllViewsInLayout();
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
  }

  /**
   * Rebuilds the child order used by rebuildCells to turn the current position into a page number.
   * Example: with three pages the list is 1,0,2, so position 0 finds the page whose screen id is
   * 1100.
   */
  public CellLayout getCurrentLayout() {
    int idx = mCurrentPage;
    int n = getChildCount();
    ArrayList list = new ArrayList();
    for (int i = 0; i < n; i++) {
      int sp = i;
      if (sp % 2 == 1) {
        sp = 0;
      }
      list.add(sp, i);
    }
    return findLayoutByIndex((Integer) list.get(idx));
  }

  @Override
  public void setOnLongClickListener(OnLongClickListener l) {
    // Only the page that is current at the time of the call receives the listener.
    getCurrentLayout().setOnLongClickListener(l);
  }

  @Override
  public void setInsets(Rect insets) {
    FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) getLayoutParams());
    // Example: a previous top of 0 and a new top of 24 add 24 to topMargin; repeating the same
    // insets adds nothing.
    lp.topMargin += (insets.top - this.insets.top);
    lp.leftMargin += (insets.left - this.insets.left);
    lp.rightMargin += (insets.right - this.insets.right);

    AppContextHolder contextHolder = AppContextHolder.getInstance(getContext());
    boolean isMultiPane = false;
    if (contextHolder != null) {
      DeviceProfile profile = (DeviceProfile) contextHolder.profileHolder.profile;
      isMultiPane = profile.isMultiPane();
    }
    
    boolean hardwareNavKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
    String brand = android.os.Build.BRAND;
    // Bottom insets are applied only on devices without a permanent menu key and outside one
    // brand.
    if (!hardwareNavKey && !"Meizu".equals(brand)) {
    	bottomInset = Utilities2.getNavigationBarHeight(getResources());
	    // A single-pane dock grows its bottom padding and height; a multi-pane dock grows its
	    // right padding and width and pulls its right margin in by the same amount.
	    if (!isMultiPane) {
	      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
	          getPaddingBottom() + (insets.bottom - this.insets.bottom));
	      lp.height += (insets.bottom - this.insets.bottom);
	    } else {
	      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight()
	          + (insets.right - this.insets.right), getPaddingBottom());
	      lp.width += (insets.right - this.insets.right);
	      lp.rightMargin -= (insets.right - this.insets.right);
	    }
	    
	   bottomInset = insets.bottom;
	   if(backgroundDrawable != null) {
		   backgroundDrawable.bottomInset = bottomInset;
		   backgroundDrawable.invalidateSelf();
	   }
    }
    // Kept so the next call adds only the change.
    this.insets = insets;
    
    if(searchBar != null) {
    	
    	FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
    	slp.width = lp.width;
    	slp.gravity = lp.gravity;
    	slp.leftMargin = lp.leftMargin;
    	slp.rightMargin = lp.rightMargin;
    	slp.topMargin = lp.topMargin;
    	
    	// Example: bottomInset 48 with a bar height of 100 adds 98 to the dock's bottom margin;
    	// with no inset it adds the full 100.
    	slp.bottomMargin = lp.bottomMargin + (bottomInset != 0 ? bottomInset + (searchBarHeight / 2) : bottomInset + searchBarHeight);
    	searchBar.setLayoutParams(slp);    	
    	
    }
    
  }

  @Override
  	public void setAlpha(float alpha) {
	  // The search bar lives in the drag layer rather than inside this view, so this override and
	  // the next two forward each change to it.
	  super.setAlpha(alpha);
	  if(searchBar != null) {
		  searchBar.setAlpha(alpha);
	  }
  	}
  
  @Override
  public void setTranslationY(float translationY) {
	  super.setTranslationY(translationY);
	  if(searchBar != null) {
		  searchBar.setTranslationY(translationY);
	  }
  }

  @Override
  	public void setVisibility(int visibility) {
	  super.setVisibility(visibility);
	  if(searchBar != null) {
		  searchBar.setVisibility(visibility);
	  }
  }  
}

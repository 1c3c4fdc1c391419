/*
 * Implements a keypad-driven app search panel that needs its Context to be a Launcher. When
 * inflated, it sets its background to a blurred, downscaled crop of the part of the wallpaper that
 * matches the workspace's current page. It then starts loader 0 and connects the ten digit
 * buttons, backspace and clear to onClick. Digit and backspace presses become synthetic key events
 * typed into the search box, while clear empties the box and asks the launcher to remove the view.
 * Each loader result replaces the adapter's item list.
 */
package com.calleren.launcher;

import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Loader;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TNineAppSearch extends RelativeLayout
		implements
			View.OnClickListener,
			LoaderManager.LoaderCallbacks {
	public ImageButton backspaceButton;
	public ImageButton clearButton;
	public IconSelectAdapter adapter;
	public ImageButton digit1Button;
	public ImageButton digit2Button;
	public ImageButton digit3Button;
	public ImageButton digit4Button;
	public ImageButton digit5Button;
	public ImageButton digit6Button;
	public ImageButton digit7Button;
	public ImageButton digit8Button;
	public ImageButton digit9Button;
	public ImageButton digit0Button;
	public EditText searchBox;
	public String query = "";
	public GridView appGrid;
	public Launcher launcher;
	public LoaderManager loaderManager;
	
            public TNineAppSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
            public TNineAppSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
            public final void sendKeyCode(int keyCode) {
		// Action 0 is a key-down event, and routing it through onKeyDown makes the EditText edit
		// its text as if the key were typed, so the text watcher sees the change.
		KeyEvent keyEvent = new KeyEvent(0, keyCode);
		this.searchBox.onKeyDown(keyCode, keyEvent);
	}
	@Override
	public final Loader onCreateLoader(int arg0, Bundle arg1) {
		// The loader gets the launcher as its context, and the query field is read only here, when
		// the loader is built.
		AppSearchLoader loader = new AppSearchLoader(this.launcher);
		loader.contextRef = new WeakReference<>(this.launcher);
		loader.onContentChanged();
		loader.query = query;
		return loader;
	}
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		this.launcher = (Launcher) getContext();
		WallpaperManager wallpaperManager =  WallpaperManager.getInstance(launcher);
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		   ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		Drawable wallpaperSource = null;
		// If fetching the wallpaper throws, wallpaperSource stays null and the view keeps its
		// default background.
		try { wallpaperSource = wallpaperManager.getDrawable(); } catch (Exception e) { e.printStackTrace(); }
        // Use a blurred, downscaled crop of the visible wallpaper part as background
        if (wallpaperSource != null) {
            Bitmap wallpaper = ((BitmapDrawable)wallpaperSource).getBitmap();
            int wallpaperWidth = wallpaper.getWidth();
            int width = displayMetrics.widthPixels;
            int over = wallpaperWidth - width;
            int count;
            // Falling back to one page keeps the later division from dividing by zero when there
            // is no workspace or it has no pages.
            if(launcher.workspace != null && launcher.workspace.getChildCount() != 0)
            	count = launcher.workspace.getChildCount();
            else count = 1;
            // over / count is integer division, done before the float conversion, and Math.max
            // clamps a wallpaper narrower than the screen to zero. For example, a 2160 px
            // wallpaper on a 1080 px screen with 5 pages gives over 1080 and offset 216. On page 2
            // that gives scroll 432.
            float offset = Math.max(0.0F, over / count);
            float percent = 0;
            if(launcher.workspace != null && launcher.workspace.getCurrentPage() != 0) percent = launcher.workspace.getCurrentPage();
            int scroll = (int) (offset * percent);
            int mspace;
            // This clamps the crop so it never runs past the wallpaper's right edge. In the
            // example, 1080 + 432 = 1512 is at most 2160, so the full 1080 px width is kept.
            if(width + scroll <= wallpaperWidth) mspace = width;
            else mspace = wallpaperWidth - scroll; 
            int dheight = displayMetrics.heightPixels;
            int height;
            // The crop height is the smaller of the screen height and the wallpaper height.
            if(dheight <= wallpaper.getHeight()) height = dheight;
            else height = wallpaper.getHeight();
            // createBitmap cannot read pixels from a recycled bitmap, so in that case the
            // background is left unchanged.
            if (!wallpaper.isRecycled()) {
                Bitmap mWallpaperSource = Bitmap.createBitmap(wallpaper, scroll, 0, mspace, height);
            
                int sampling = 16;
                // Both sides are divided by 16 and truncated. For example, 1080 / 16 = 67.5
                // becomes 67 px.
                int sWidth = (int) (mWallpaperSource.getWidth() /
                          (float) sampling);
        int sHeight = (int) (mWallpaperSource.getHeight() /
                (float) sampling);
                Bitmap overlay = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(overlay);
                // The canvas is shifted by this view's position and scaled by the same 1/16, so
                // the full-size crop is drawn shrunk into the small overlay.
                c.translate(-getLeft() /
                        (float) sampling, -getTop() /
                        (float) sampling);
                c.scale(1 / (float) sampling, 1 / (float) sampling);
                Paint paint = new Paint();
                // Bitmap filtering smooths the 16x downscale instead of just picking nearest
                // pixels.
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                c.drawBitmap(mWallpaperSource, 0, 0, paint);
            
                int radius = (int) 2.0f;
                // The overlay is replaced by the bitmap AppUtils.fastBlur returns for radius 2.
                overlay = AppUtils.fastBlur(overlay, radius);
                 Resources res = getResources();
       Drawable back = new BitmapDrawable(res, overlay);
        this.setBackgroundDrawable(back);
                try {
                        // This drops the manager's cached copy of the wallpaper once the overlay
                        // is built, and any failure is ignored.
                        wallpaperManager.forgetLoadedWallpaper();
                } catch (Exception ex) {
                }
            }
        }
		this.loaderManager = launcher.getLoaderManager();
		// initLoader reuses an existing loader with id 0 if there is one. forceLoad then starts
		// loading at once rather than waiting for content changes.
		this.loaderManager.initLoader(0, null, this).forceLoad();
		// These view ids must match the cases in onClick, which maps each one to its key code.
		this.digit1Button = ((ImageButton) findViewById(2131363623));
		this.digit2Button = ((ImageButton) findViewById(2131363627));
		this.digit3Button = ((ImageButton) findViewById(2131363626));
		this.digit4Button = ((ImageButton) findViewById(2131363619));
		this.digit5Button = ((ImageButton) findViewById(2131363618));
		this.digit6Button = ((ImageButton) findViewById(2131363625));
		this.digit7Button = ((ImageButton) findViewById(2131363624));
		this.digit8Button = ((ImageButton) findViewById(2131363617));
		this.digit9Button = ((ImageButton) findViewById(2131363622));
		this.digit0Button = ((ImageButton) findViewById(2131363628));
		this.clearButton = ((ImageButton) findViewById(2131363615));
		this.backspaceButton = ((ImageButton) findViewById(2131363616));
		this.clearButton = ((ImageButton) findViewById(2131363615));
		this.backspaceButton = ((ImageButton) findViewById(2131363616));
		this.searchBox = ((EditText) findViewById(2131363621));
		this.appGrid = ((GridView) findViewById(2131363620));
		this.digit1Button.setOnClickListener(this);
		this.digit2Button.setOnClickListener(this);
		this.digit3Button.setOnClickListener(this);
		this.digit4Button.setOnClickListener(this);
		this.digit5Button.setOnClickListener(this);
		this.digit6Button.setOnClickListener(this);
		this.digit7Button.setOnClickListener(this);
		this.digit8Button.setOnClickListener(this);
		this.digit9Button.setOnClickListener(this);
		this.digit0Button.setOnClickListener(this);
		this.backspaceButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.searchBox.addTextChangedListener(new
		SearchTextWatcher(this, 1));
		 ArrayList items = launcher.allApps;
		this.adapter = new IconSelectAdapter(this, getContext());
		this.appGrid.setAdapter(this.adapter);
            this.appGrid.setOnItemClickListener(new GridItemClickListener(this, 1));
	}
	@Override
	public final void onClick(View view) {
		int keyCode;
		switch (view.getId()) {
			case 2131363623 : {
				keyCode = KeyEvent.KEYCODE_1;
				break;
			}
			case 2131363627 : {
				keyCode = KeyEvent.KEYCODE_2;
				break;
			}
			case 2131363626 : {
				keyCode = KeyEvent.KEYCODE_3;
				break;
			}
			case 2131363619 : {
				keyCode = KeyEvent.KEYCODE_4;
				break;
			}
			case 2131363618 : {
				keyCode = KeyEvent.KEYCODE_5;
				break;
			}
			case 2131363625 : {
				keyCode = KeyEvent.KEYCODE_6;
				break;
			}
			case 2131363624 : {
				keyCode = KeyEvent.KEYCODE_7;
				break;
			}
			case 2131363617 : {
				keyCode = KeyEvent.KEYCODE_8;
				break;
			}
			case 2131363622 : {
				keyCode = KeyEvent.KEYCODE_9;
				break;
			}
			case 2131363628 : {
				keyCode = KeyEvent.KEYCODE_0;
				break;
			}
			// Clear empties the search box first, then the launcher takes this view away.
			case 2131363615 : {
				this.searchBox.setText("");
				this.launcher.removeAppSearchView();
				return;
			}
			case 2131363616 : {
				// A backspace in the search box.
				keyCode = KeyEvent.KEYCODE_DEL;
				break;
			}
			default : {
				return;
			}
		}
		// Only the digit and backspace cases reach this call.
		this.sendKeyCode(keyCode);
	}
	@Override
	public final void onLoadFinished(Loader loader, Object object) {
		ArrayList items = (ArrayList) object;
		IconSelectAdapter adapter = this.adapter;
		// The loader was started before the adapter was created, so a result can arrive while
		// adapter is still null, and it is then dropped.
		if (adapter != null) {
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public final void onLoaderReset(Loader loader) {
		if (this.adapter != null) {
			// A fresh empty list makes the grid show no apps once the loader's data is gone.
			this.adapter.items = new ArrayList();
			this.adapter.notifyDataSetChanged();
		}
	}
}

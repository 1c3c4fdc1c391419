package com.calleren.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.module.WallpaperLoader;
import com.calleren.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose window content slides over a menu. The helper (slidingMenuHolder) holds the
 * {@link SlidingMenu} in store, the content view in listener and the menu view in items; the menu
 * is put into the window after onCreate, in onPostCreate.
 */
public class SlidingFragmentActivity extends FragmentActivity {

    public WallpaperLoader slidingMenuHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.slidingMenuHolder = new WallpaperLoader(this);
        this.slidingMenuHolder.createSlidingMenu();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.slidingMenuHolder.attachSlidingMenu(savedInstanceState);
    }

    /** Also finds views of the menu, which is not in the window until onPostCreate. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view != null || this.slidingMenuHolder == null || this.slidingMenuHolder.store == null) {
            return view;
        }
        return ((SlidingMenu) this.slidingMenuHolder.store).findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.slidingMenuHolder.saveSlidingState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.slidingMenuHolder.listener = view;
    }

    /** The view shown in the menu behind the content. */
    public void setBehindContentView(View view) {
        this.slidingMenuHolder.items = view;
        ((SlidingMenu) this.slidingMenuHolder.store).setMenu(view);
    }

    /** Back closes an open menu first. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.slidingMenuHolder.handleBackKey(keyCode)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

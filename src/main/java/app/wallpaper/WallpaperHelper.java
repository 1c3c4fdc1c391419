/*
 * Gathers several Glide, AndroidX, wallpaper-picker and switch interfaces into one class, whose
 * final kind, set at construction, changes behavior only in the four-argument build and in
 * toString. As a Glide bitmap pool and disk cache it keeps nothing: bitmaps are recycled on put
 * and freshly allocated on get, and every cache lookup misses. As a Glide lifecycle it starts each
 * listener as soon as it is added and never stops it. The static hasSystemWallpaper stands apart,
 * probing the injected wallpaper manager for a system wallpaper file. Instances hold no mutable
 * state, so their methods can be called in any order.
 */
package app.wallpaper;

import com.bumptech.glide.load.engine.cache.DiskCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.glide.GlideRequests;
import app.wallpaper.picker.ColorOptionsViewModel;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.SectionNavigator;
import app.wallpaper.picker.SectionActivityHost;
import app.wallpaper.picker.WallpaperActivityHost;
import app.wallpaper.picker.WallpaperViewModel;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;


import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.material.widget.Switch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

import wallpaper.compat.WallpaperManagerCompat;

public class WallpaperHelper implements BitmapPool, com.android.wallpaper.module.SectionsProvider, Glide.RequestOptionsFactory, Lifecycle, RequestManagerRetriever.RequestManagerFactory, RequestManagerTreeNode, DiskCache,
    OnApplyWindowInsetsListener, com.material.widget.OnSwitchChangeListener {
  public final int kind;

  public WallpaperHelper(int kind) {
    this.kind = kind;
  }

  /**
   * Checks whether a system wallpaper is set, i.e. whether its file descriptor can be opened.
   * Returns <code>true</code> if so, <code>false</code> otherwise.
   */
  public static boolean hasSystemWallpaper(Context context) {
    // The wallpaper manager comes through the app's singleton, which must be an AppInjector or the
    // cast throws ClassCastException.
    WallpaperManagerCompat wallpaperManagerCompat = ((com.android.wallpaper.module.AppInjector)
        AppUtils.getInstance())
        .getWallpaperManagerCompat(context);
    boolean hasWallpaper = true;
    ParcelFileDescriptor parcelFileDescriptor = null;
    // Opening the descriptor is the presence test: a null result means no system wallpaper, while
    // an exception from the call propagates after the finally block runs.
    try {
      parcelFileDescriptor = wallpaperManagerCompat.getWallpaperFile(1);
      if (parcelFileDescriptor == null) {
        hasWallpaper = false;
      }
    } finally {
      // The descriptor is only probed, so it is closed here; a failed close is logged and leaves
      // the result unchanged.
      if (parcelFileDescriptor != null) {
        try {
          parcelFileDescriptor.close();
        } catch (IOException e) {
          Log.e("DefaultWallpaperStatusChecker",
              "Unable to close system wallpaper ParcelFileDescriptor", e);
        }
      }
    }
    return hasWallpaper;
  }

  @Override
  public void put(Bitmap bitmap) {
    // Acting as a pool that keeps nothing, each bitmap handed back is recycled at once, so the
    // caller must not draw or read it afterwards.
    bitmap.recycle();
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    // Always allocates a new bitmap, and getDirty does the same, because nothing is ever held for
    // reuse.
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void setSizeMultiplier(float animationProgress) {
    // With nothing pooled there is no size to scale, so the multiplier is ignored.
    return;
  }

  @Override
  public File get(Key key) {
    // Every disk-cache lookup misses, so Glide has to load from the source each time.
    return null;
  }

  @Override
  public void trimMemory(int level) {
    // There is no pooled memory to trim.
    return;
  }

  @Override
  public ArrayList getSectionControllers(FragmentActivity activity, LifecycleOwner owner, ColorOptionsViewModel colorOptionsViewModel, WallpaperViewModel wallpaperViewModel, ColorViewModel colorViewModel, SectionActivityHost callback, WallpaperActivityHost wallpaperOptions,
      SectionNavigator category, Bundle savedInstanceState) {
    // Each call builds a new list holding exactly one wallpaper section controller, so the caller
    // may change it freely.
    ArrayList sectionControllers = new ArrayList();
    sectionControllers.add(new WallpaperSectionController(activity, owner, callback, colorOptionsViewModel, wallpaperViewModel, category, wallpaperOptions, savedInstanceState));
    return sectionControllers;
  }

  @Override
  public long getMaxSize() {
    // Nothing is pooled.
    return 0;
  }

  @Override
  public void delete(Key key) {
    return;
  }

  @Override
  public Set<RequestManager> getDescendants() {
    // No request managers below this node.
    return Collections.emptySet();
  }

  @Override
  public void clearMemory() {
    return;
  }

  @Override
  public void put(Key key, DiskCache.Writer listener) {
    // The writer is never called, so nothing reaches disk and later lookups still return null.
    return;
  }

  @Override
  public RequestOptions build() {
    // Each call returns fresh default options, so one caller's changes never reach another.
    return new RequestOptions();
  }

  @Override
  public void clear() {
    return;
  }

  @Override
  public void addListener(LifecycleListener requestTracker) {
    // Listeners are started on registration, as if the lifecycle were already started; because
    // removeListener does nothing and no stop is ever sent, they stay started.
    requestTracker.onStart();
    return;
  }

  @Override
  public void removeListener(LifecycleListener requestTracker) {
    return;
  }

  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    // kind 14 yields GlideRequests; every other kind yields a plain RequestManager.
    switch(kind) {
      case 14:
        return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
      default:
        return new RequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
  }

  @Override
  public void onSwitchChanged(Switch aSwitch, boolean isChecked) {
    return;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    // Clears all padding whatever the insets hold, then returns the insets unchanged so they keep
    // propagating.
    v.setPadding(0, 0, 0, 0);
    return insets;
  }

  public void release() {
    return;
  }

  @Override
  public String toString() {
    // Kind 24 gives a fixed text, |speed:null|pressure:null|distance:null|temperature:null, and
    // every other kind falls back to Object's class-and-hash string.
    switch(kind) {
      case 24:
        StringBuilder b = new StringBuilder();
        b.append("|speed:");
        b.append("null");
        b.append("|pressure:");
        b.append("null");
        b.append("|distance:");
        b.append("null");
        b.append("|temperature:");
        b.append("null");
        return b.toString();
      default:
        return super.toString();
    }
  }

  public WallpaperHelper(JSONObject json) {
    // Fixing kind at 7 makes create (now in WallpaperHelperInternals.java) return a SHA-256
    // DigestWrapper and createRequestManager a plain r_2.
    this.kind = 7;
    json.optString("billingPeriod");
    json.optString("priceCurrencyCode");
    json.optString("formattedPrice");
    json.optLong("priceAmountMicros");
    json.optInt("recurrenceMode");
    json.optInt("billingCycleCount");
  }
}

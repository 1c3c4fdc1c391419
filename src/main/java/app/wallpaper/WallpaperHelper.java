package app.wallpaper;

import snow.SnowListener;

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

import app.dispatch.ObjectPool;
import app.glide.GlideRequests;
import app.wallpaper.picker.ColorOptionsViewModel;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.SectionCategory;
import app.wallpaper.picker.ShortcutsPage;
import app.wallpaper.picker.WallpaperOptions;
import app.wallpaper.picker.WallpaperViewModel;

import bitmap.BitmapPool;

import cache.DigestWrapper;
import cache.DiskStore;

import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.AppUtils;
import com.bumptech.glide.manager.f_2;
import com.bumptech.glide.manager.g;
import com.bumptech.glide.manager.n_2;
import com.bumptech.glide.r_2;
import com.material.widget.Switch;

import factory.InstanceFactory;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import key.CacheKey;

import options.LoadOptions;

import org.json.JSONObject;

import wallpaper.compat.WallpaperManagerCompat;

/**
 * One class backs many interfaces; kind selects the behavior of createRequestManager, toString and
 * create, while most other interface methods do nothing.
 */
public class WallpaperHelper implements InstanceFactory, BitmapPool, com.android.wallpaper.module.SectionsProvider, com.bumptech.glide.b_2, g, f_2, n_2, DiskStore,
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
    WallpaperManagerCompat wallpaperManagerCompat = ((com.android.wallpaper.module.AppInjector)
        AppUtils.getInstance())
        .getWallpaperManagerCompat(context);
    // Starts true and only a null descriptor clears it; an exception from getWallpaperFile
    // propagates after the finally block runs.
    boolean hasWallpaper = true;
    ParcelFileDescriptor parcelFileDescriptor = null;
    try {
      parcelFileDescriptor = wallpaperManagerCompat.getWallpaperFile(1);
      if (parcelFileDescriptor == null) {
        hasWallpaper = false;
      }
    } finally {
      // The descriptor is opened only to test for presence, so it is closed here; a close failure
      // is logged and does not change the result.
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
  public void recycle(Bitmap bitmap) {
    // Frees the pixel memory at once, so the bitmap must not be drawn or read afterwards.
    bitmap.recycle();
  }

  @Override
  public Bitmap obtain(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void setProgress(float animationProgress) {
    return;
  }

  @Override
  public File lookup(CacheKey key) {
    return null;
  }

  @Override
  public void trimToLevel(int level) {
    return;
  }

  @Override
  public ArrayList getSectionControllers(FragmentActivity activity, LifecycleOwner owner, ColorOptionsViewModel colorOptionsViewModel, WallpaperViewModel wallpaperViewModel, ColorViewModel colorViewModel, ShortcutsPage callback, WallpaperOptions wallpaperOptions,
      SectionCategory category, Bundle savedInstanceState) {
    ArrayList sectionControllers = new ArrayList();
    // Always returns a new list holding exactly one controller.
    sectionControllers.add(new WallpaperSectionController(activity, owner, callback, colorOptionsViewModel, wallpaperViewModel, category, wallpaperOptions, savedInstanceState));
    return sectionControllers;
  }

  @Override
  public void clearAll() {
    return;
  }

  @Override
  public void store(CacheKey key, SnowListener listener) {
    return;
  }

  @Override
  public LoadOptions build() {
    return new LoadOptions();
  }

  @Override
  public void clear() {
    return;
  }

  @Override
  public void f(com.bumptech.glide.manager.h_2 requestTracker) {
    // f starts the tracker, while g leaves it untouched.
    requestTracker.onStart();
    return;
  }

  @Override
  public void g(com.bumptech.glide.manager.h_2 requestTracker) {
    return;
  }

  public r_2 createRequestManager(com.bumptech.glide.c glide, g lifecycle, n_2 requestManagerTreeNode, Context context) {
    // kind 14 yields GlideRequests; every other kind yields a plain r_2.
    switch(kind) {
      case 14:
        return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
      default:
        return new r_2(glide, lifecycle, requestManagerTreeNode, context);
    }
  }

  @Override
  public void onSwitchChanged(Switch aSwitch, boolean isChecked) {
    return;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    // Drops any padding the view had, including padding from layout XML, and returns the insets
    // unchanged so children still receive them.
    v.setPadding(0, 0, 0, 0);
    return insets;
  }

  public void release() {
    return;
  }

  @Override
  public String toString() {
    // kind 24 always gives the same text:
    // "|speed:null|pressure:null|distance:null|temperature:null".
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
        String strDump = b.toString();
        return strDump;
      default:
        return super.toString();
    }
  }

  public WallpaperHelper(JSONObject json) {
    // Fixing kind at 7 makes create return a SHA-256 DigestWrapper and createRequestManager a
    // plain r_2.
    this.kind = 7;
    json.optString("billingPeriod");
    json.optString("priceCurrencyCode");
    json.optString("formattedPrice");
    json.optLong("priceAmountMicros");
    json.optInt("recurrenceMode");
    json.optInt("billingCycleCount");
  }

  public WallpaperHelper(com.bumptech.glide.manager.j_2 treeNode, FragmentManager fm) {
    // kind 22 likewise falls to the default branches of create and createRequestManager.
    this.kind = 22;
  }

  @Override
  public Object create() {
    // kind 3 gives a new ObjectPool; every other kind gives a new DigestWrapper per call. SHA-256
    // is required on every Java platform, so the checked exception is only rethrown unchecked.
    switch(kind) {
      case 3:
        return new ObjectPool();
      default:
       try {
          MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
          return new DigestWrapper(messageDigest);
       } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException(e);
       }
     }
  }
}

/*
 * Serves several unrelated roles that share four untyped fields, and each role casts those fields
 * to its own types. A method therefore works only on an instance whose fields were filled for its
 * role; otherwise its casts or calls throw. getInstance builds the process-wide instance used for
 * the themed-icon setting. The Activity constructor feeds the sliding-menu methods, which need
 * createSlidingMenu to run before the others. The MultiTargetController constructor prepares
 * keystore objects for generateFingerprintKey, and the DialogOptions constructor builds and shows
 * a dialog at once. The filtering and wallpaper-result methods read fields that are assigned
 * directly through the public fields.
 */
package com.android.wallpaper.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.android.wallpaper.model.WallpaperInfo;
import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.launcher.ComponentFilter;
import com.calleren.launcher.FolderInfo2;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.slidingmenu.lib.SlidingMenu;

import app.teaching.AnimationEndListener;
import org.dmfs.rfc5545.Instance;
import org.dmfs.rfc5545.calendarmetrics.CalendarMetrics;
import launcher.controller.MultiTargetController;
import dates.DateFilter;
import dates.DateKeys;
import dialog.DialogOptions;
import app.fade.AnimationEntry;
import app.fade.StateAnimation;
import settings.IconBackSettings;
import slide.MenuStateRestorer;
import okhttp3.internal.Util;
import app.tasks.ActionHandler;
import org.dmfs.rfc5545.Weekday;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public final class WallpaperLoader implements DateFilter, ComponentFilter, WallpaperCallback, PickerSection {
   /**
    * Created lazily by the first getInstance call; no constructor sets it.
    */
   public static WallpaperLoader instance;
   public Object executor;
   public Object store;
   public Object listener;
   public Object items;

   /**
    * Any mode other than 9 prepares the animation role: an empty entry list plus an end listener
    * bound to this loader, both used by addAnimationListener.
    */
   public WallpaperLoader(int mode) {
      if (mode != 9) {
         this.items = new ArrayList();
         this.executor = null;
         this.listener = new AnimationEndListener(this, 1);
      } else {
         // Waiting calls, then the two groups of running calls.
         this.store = new ArrayDeque();
         this.listener = new ArrayDeque();
         this.items = new ArrayDeque();
      }
   }

   public WallpaperLoader() {
   }

   public WallpaperLoader(Activity activity) {
      this.executor = activity;
   }

   /**
    * Expects a loader from the MultiTargetController constructor, with store holding the KeyStore
    * and listener the KeyGenerator. The key is created under the alias
    * crypto_object_fingerprint_key with CBC blocks, PKCS7 padding and user authentication
    * required. Each checked failure is rethrown unchecked.
    */
   public static void generateFingerprintKey(WallpaperLoader loader) {
      KeyGenerator generator = (KeyGenerator) loader.listener;

      try {
         ((KeyStore) loader.store).load(null);
         generator.init(new KeyGenParameterSpec.Builder("crypto_object_fingerprint_key", 3).setBlockModes("CBC")
                 .setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
         generator.generateKey();
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      } catch (InvalidAlgorithmParameterException e) {
         throw new RuntimeException(e);
      } catch (CertificateException e) {
         throw new RuntimeException(e);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Only the first call builds the instance; later calls return it whatever context they pass.
    * The themed-icon methods rely on the ContentResolver, ActionHandler and IconBackSettings
    * stored here.
    */
   public static WallpaperLoader getInstance(Context context) {
      if (instance == null) {
         Context appContext = context.getApplicationContext();
         ContentResolver resolver = appContext.getContentResolver();
         appContext.getString(2131952955);
         ActionHandler handler = new ActionHandler(appContext);
         IconBackSettings settings = (IconBackSettings) AppUtils.getInstance().getPreferences(appContext);
         WallpaperLoader loader = new WallpaperLoader();
         loader.executor = Executors.newSingleThreadExecutor();
         loader.store = resolver;
         loader.listener = handler;
         loader.items = settings;
         instance = loader;
      }

      return instance;
   }

   /**
    * Requires the int constructor with a mode other than 9. Each animation gets its own entry in
    * items, and all of them share the one end listener.
    */
   public void addAnimationListener(int[] states, StateAnimation animation) {
      AnimationEntry entry = new AnimationEntry(animation);
      animation.setAnimationListener((AnimationEndListener) this.listener);
      ((ArrayList) this.items).add(entry);
   }

   /**
    * Returns false only when the date's weekday has a blocked set that holds either week key
    * computed for the date. The calendar in executor yields a day-of-week index into the Weekday
    * array in items, and store maps each weekday to its blocked set. For example, a date whose
    * weekday has no entry is always selectable, and one whose first key is blocked is rejected
    * before the second key is computed.
    */
   @Override
   public boolean isSelectable(long date) {
      int year = Instance.year(date);
      int month = Instance.month(date);
      int day = Instance.dayOfMonth(date);
      CalendarMetrics calendar = (CalendarMetrics) this.executor;
      int index = calendar.getDayOfWeek(year, month, day);
      Weekday weekday = ((Weekday[]) this.items)[index];
      Set blocked = (Set) ((Map) this.store).get(weekday);
      if (blocked != null) {
         DateKeys keys = (DateKeys) this.listener;
         if (blocked.contains(keys.first.computeWeek(date, calendar))) {
            return false;
         }

         Long boxedDate = date;
         if (blocked.contains(keys.second.computeWeek(boxedDate, calendar))) {
            return false;
         }
      }

      return true;
   }

   /**
    * Returns true only when name is in the component set held in executor, and records each hit.
    * With a folder, info is appended to that folder's list in the store map, and the list is
    * created on the folder's first hit. With a null folder, the view mapped to info in listener is
    * appended to items. Names not in the set change nothing.
    */
   @Override
   public boolean matches(FolderInfo2 folder, ItemInfo info, ComponentName name) {
      HashSet components;
      if (folder instanceof FolderInfo2) {
         components = (HashSet) this.executor;
         if (components.contains(name)) {
            HashMap folderItems = (HashMap) this.store;
            ArrayList list;
            if (folderItems.containsKey(folder)) {
               list = (ArrayList) folderItems.get(folder);
            } else {
               list = new ArrayList();
               folderItems.put(folder, list);
            }

            list.add((ShortcutInfo2) info);
            return true;
         }
      } else {
         components = (HashSet) this.executor;
         if (components.contains(name)) {
            View view = (View) ((HashMap) this.listener).get(info);
            ((ArrayList) this.items).add(view);
            return true;
         }
      }

      return false;
   }

   /**
    * Requires store to hold a ConnectivityManager. Returns 1 only when an active network exists
    * and is connected; no active network, or a disconnected one, gives 0.
    */
   public int getNetworkType() {
      NetworkInfo info = ((ConnectivityManager) this.store).getActiveNetworkInfo();
      return info != null && info.isConnected() ? 1 : 0;
   }

   /**
    * Reads the local preference that setThemedIconEnabled writes, defaulting to false if it was
    * never written.
    */
   public boolean isThemedIconEnabled() {
      return ((SharedPreferences) ((IconBackSettings) this.items).prefs).getBoolean("themepicker_themed_icon_enabled_preview", false);
   }

   public void createSlidingMenu() {
      // Inflated without a parent so attachSlidingMenu can insert it into the decor view. The
      // other sliding-menu methods all cast store, so this must run first.
      this.store = (SlidingMenu) LayoutInflater.from((Activity) this.executor).inflate(2131558970, (ViewGroup) null);
   }

   public boolean handleBackKey(int keyCode) {
      // The key is consumed only when curItem is 0 or 2, the states saveSlidingState records as
      // open, and handling it closes the menu.
      if (keyCode == 4) {
         SlidingMenu menu = (SlidingMenu) this.store;
         int state = menu.viewAbove.curItem;
         if (state == 0 || state == 2) {
            menu.showContent(true);
            return true;
         }
      }

      return false;
   }

   public void attachSlidingMenu(Bundle savedState) {
      // Both fields must be filled before attaching, and a menu can be attached only once. A
      // second call finds the menu already has a parent and throws.
      if (this.items != null && this.listener != null) {
         SlidingMenu menu = (SlidingMenu) this.store;
         if (menu.getParent() == null) {
            Activity activity = (Activity) this.executor;
            int[] attrs = new int[]{16842836};
            TypedArray array = activity.getTheme().obtainStyledAttributes(attrs);
            int background = array.getResourceId(0, 0);
            array.recycle();
            menu.actionbarOverlay = false;
            // The decor's first child is detached and handed to the menu, which takes its place,
            // so the menu wraps all existing content and gives it the theme's background.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View content = decorView.getChildAt(0);
            content.setBackgroundResource(background);
            decorView.removeView(content);
            decorView.addView(menu);
            menu.setContent(content);
            // open and secondary default to false, and are read from the keys saveSlidingState
            // writes when a bundle is given. MenuStateRestorer applies them through a Handler post
            // on the current thread, so it runs only after this method returns.
            boolean open = false;
            boolean secondary;
            if (savedState != null) {
               open = savedState.getBoolean("SlidingActivityHelper.open");
               secondary = savedState.getBoolean("SlidingActivityHelper.secondary");
            } else {
               secondary = false;
            }

            (new Handler()).post(new MenuStateRestorer(this, open, secondary));
         } else {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
         }
      } else {
         throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
      }
   }

   public void saveSlidingState(Bundle outState) {
      // A curItem of 0 or 2 is saved as open, and 2 alone is also saved as secondary. For example,
      // 1 saves both as false and 2 saves both as true.
      int state = ((SlidingMenu) this.store).viewAbove.curItem;
      boolean open;
      if (state != 0 && state != 2) {
         open = false;
      } else {
         open = true;
      }

      outState.putBoolean("SlidingActivityHelper.open", open);
      boolean secondary;
      if (((SlidingMenu) this.store).viewAbove.curItem == 2) {
         secondary = true;
      } else {
         secondary = false;
      }

      outState.putBoolean("SlidingActivityHelper.secondary", secondary);
   }

   /**
    * Requires items to hold the SetWallpaperHandler and store the Activity. The handler is told
    * first, and then the chained callback in listener, if any, receives the same error.
    */
   @Override
   public void onError(Throwable error) {
      ((SetWallpaperHandler) this.items).onFailed(error, (Activity) this.store);
      WallpaperCallback callback = (WallpaperCallback) this.listener;
      if (callback != null) {
         callback.onError(error);
      }
   }

   /**
    * Follows the same order as onError: the handler records the wallpaper held in executor, and
    * then the optional callback is told.
    */
   @Override
   public void onSuccess() {
      WallpaperInfo wallpaper = (WallpaperInfo) this.executor;
      Activity activity = (Activity) this.store;
      ((SetWallpaperHandler) this.items).onApplied(wallpaper, activity);
      WallpaperCallback callback = (WallpaperCallback) this.listener;
      if (callback != null) {
         callback.onSuccess();
      }
   }

   /**
    * Writes the provider row first and updates the local preference only when exactly one row
    * changed. For example, 0 updated rows returns false and leaves isThemedIconEnabled as it was.
    */
   public boolean setThemedIconEnabled(boolean enabled) {
      ContentValues values = new ContentValues();
      values.put("boolean_value", enabled);
      ActionHandler handler = (ActionHandler) this.listener;
      Uri uri = handler.buildUri("icon_themed_preview");
      int updated = ((ContentResolver) this.store).update(uri, values, null, null);
      boolean result = false;
      if (updated == 1) {
         SharedPreferences prefs = (SharedPreferences) ((IconBackSettings) this.items).prefs;
         prefs.edit().putBoolean("themepicker_themed_icon_enabled_preview", enabled).apply();
         result = true;
      }

      return result;
   }

   /**
    * Each crypto object is looked up separately and left null if its lookup throws. A CryptoObject
    * is built only when the keystore, generator and cipher all exist, so executor may stay null.
    * The key thread is started in every case.
    */
   public WallpaperLoader(MultiTargetController controller) {
      KeyStore keyStore = null;

      try {
         keyStore = KeyStore.getInstance("AndroidKeyStore");
      } catch (Throwable ignored) {
      }

      this.store = keyStore;
      KeyGenerator generator = null;

      try {
         generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
      } catch (Throwable ignored) {
      }

      this.listener = generator;
      Cipher cipher = null;

      try {
         cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      } catch (Throwable ignored) {
      }

      this.items = cipher;
      if ((KeyStore) this.store != null && (KeyGenerator) this.listener != null && cipher != null) {
         this.executor = new FingerprintManager.CryptoObject((Cipher) this.items);
      }

      (new com.facebook.ads.internal.dynamicloading.FingerprintKeyThread(this, controller)).start();
   }

   /**
    * Builds and shows the dialog right away, storing the title view in executor, the message view
    * in store and another found view in listener.
    */
   public WallpaperLoader(DialogOptions options) {
      this.items = options;
      options.dialog = (new AlertDialog.Builder(options.context)).create();
      options.dialog.show();
      options.dialog.getWindow().clearFlags(131080);
      options.dialog.getWindow().setSoftInputMode(4);
      Window window = options.dialog.getWindow();
      View view = LayoutInflater.from(options.context).inflate(2131558727, (ViewGroup) null);
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      window.setBackgroundDrawableResource(2131231825);
      window.setContentView(view);
      options.dialog.setCancelable(true);
      new WindowManager.LayoutParams(-2, -2, 2002, 131072, -3);
      this.executor = (TextView) window.findViewById(R.id.title);
      this.store = (TextView) window.findViewById(androidx.slice.core.R.id.message);
      LinearLayout buttons = (LinearLayout) window.findViewById(2131362047);
      this.listener = window.findViewById(2131362343);
      int textRes = options.titleRes;
      if (textRes != 0) {
         ((TextView) this.executor).setText(options.titleRes);
      }

      // A zero title resource hides the title view, while a zero message resource leaves the
      // message text as inflated.
      if (textRes == 0) {
         ((TextView) this.executor).setVisibility(View.GONE);
      }

      textRes = options.messageRes;
      if (textRes != 0) {
         ((TextView) this.store).setText(options.messageRes);
      }

      Button positive = options.positiveButton;
      if (positive != null) {
         buttons.addView(positive);
      }

      // The negative button is added only when buttonParams is set. If the row already has a
      // child, such as the positive button, it goes at index 1 with margins; otherwise it is added
      // alone without them.
      if (options.buttonParams != null && options.negativeButton != null) {
         if (buttons.getChildCount() > 0) {
            options.buttonParams.setMargins(options.dpToPx(12.0F), 0, 0, options.dpToPx(9.0F));
            options.negativeButton.setLayoutParams(options.buttonParams);
            buttons.addView(options.negativeButton, 1);
         } else {
            options.negativeButton.setLayoutParams(options.buttonParams);
            buttons.addView(options.negativeButton);
         }
      }

      // When neither button is set, the button row is hidden.
      if (options.negativeButton == null && options.positiveButton == null) {
         buttons.setVisibility(View.GONE);
      }

      options.dialog.setCanceledOnTouchOutside(options.cancelableOutside);
   }
}

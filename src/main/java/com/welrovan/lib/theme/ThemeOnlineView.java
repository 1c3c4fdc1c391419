/*
 * Lists config themes that are not downloaded yet and offers a download, or a store page, when one
 * is tapped. initGridView must run before showThemes. On its first call showThemes loads the
 * config, binds the adapter and registers a receiver for uninstall and download actions, then
 * clears needsLoad. refreshThemes reloads into the same list and notifies the adapter. release
 * unregisters the receiver once it was registered and empties the list. A tapped theme whose
 * download dialog was shown is kept in pendingTheme.
 */
package com.welrovan.lib.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.welrovan.lib.theme.config.ThemeConfigService;
import com.calleren.launcher.setting.fragment.PrefDialogListener;

import app.util3.DialogClickListener;
import app.theme.store.LauncherUtils;
import model.ThemeInfo;
import app.tasks.ThemeListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid tab of downloadable themes that handles its own item clicks.
 */
public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    public GridView gridView;
    /**
     * The list the adapter shows, holding the same objects as availableThemes in config order or,
     * one load in four, shuffled.
     */
    public ArrayList themes;
    public ArrayList availableThemes;
    public ThemeListAdapter adapter;
    public ThemeInfo pendingTheme;
    /**
     * True until showThemes has loaded and registered the receiver, or until release runs; after
     * release, showThemes no longer loads.
     */
    public boolean needsLoad = true;
    /**
     * Never reset, so positions keep rising across reloads: a first load of 5 themes uses 0 to 4,
     * and a refresh numbers them 5 to 9.
     */
    public int nextIndex = 0;

    public final ModuleBroadcastReceiver themeReceiver = new ModuleBroadcastReceiver(this, 7);

    public static final int DEFAULT_VALUE = 0;

    public ThemeOnlineView(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
    }

    public ThemeOnlineView(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        this.context = context2;
        LayoutInflater.from(context).inflate(2131559007, this, true);
    }

    /**
     * Shared with ThemeInstalledView. Callers pass the apk URL and the theme folder path, which go
     * to PrefDialogListener for the confirm button.
     */
    public static void showDownloadDialog(final Activity activity, final String s, final String s2) {
        final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, 2132017533);
        materialAlertDialogBuilder.setMessage(2131951945).setPositiveButton(2131951942, new PrefDialogListener(activity, s, s2)).setNegativeButton(R.string.cancel, new DialogClickListener(10));
        final Drawable background = materialAlertDialogBuilder.getBackground();
        // The corner radius is applied only when the builder's background is a
        // MaterialShapeDrawable.
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable)background).setCornerSize(activity.getResources().getDimension(2131167037));
        }
        materialAlertDialogBuilder.show();
    }

    /**
     * themes is always emptied first, but availableThemes is cleared only when the config was
     * read, so a failed read leaves old entries in it. A missing "themes" array, a bad entry or a
     * short package name throws, and the catch skips the copy into themes, which then stays empty
     * for this load.
     */
    public final void loadThemes() {
        if (this.themes != null) {
            this.themes.clear();
        } else {
            this.themes = new ArrayList();
        }
        String config = null;
        try {
            config = ThemeConfigService.readThemeConfig();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (config != null) {
            if (this.availableThemes != null) {
                this.availableThemes.clear();
            } else {
                this.availableThemes = new ArrayList();
            }
            try {
                final JSONObject jsonObject = new JSONObject(config);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null) {
                    jsonArray = jsonObject.getJSONArray("themes");
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    final ThemeInfo themeInfo = new ThemeInfo();
                    themeInfo.packageName = jsonObject2.optString("package_name");
                    final Canvas canvas = LauncherUtils.scratchCanvas;
                    themeInfo.themeName = jsonObject2.optString(Locale.getDefault().getLanguage().toLowerCase().equalsIgnoreCase("zh") ? "theme_name_cn" : "theme_name_en");
                    themeInfo.themePath = KKStoreTabHostActivity.getThemePlayDir();
                    themeInfo.themePreviewUrl = jsonObject2.optString("theme_preview");
                    final JSONArray optJSONArray = jsonObject2.optJSONArray("theme_preview_list");
                    if (optJSONArray != null) {
                        for (int j = 0; j < optJSONArray.length(); ++j) {
                            final String string = optJSONArray.getString(j);
                            if (!TextUtils.isEmpty(string)) {
                                themeInfo.themePreviewList.add(string);
                            }
                        }
                    }
                    jsonObject2.optInt("new_hot_tag");
                    final String appUpdateUrl = jsonObject2.optString("apk_url");
                    // Entries without an apk URL are left out, since there is nothing to download.
                    if (TextUtils.isEmpty(appUpdateUrl)) {
                        continue;
                    }
                    themeInfo.apkUrl = appUpdateUrl;
                    themeInfo.launcherTag = jsonObject2.optString("launcher_tag");
                    themeInfo.primeTheme = (jsonObject2.optInt("prime_tag") > 0);
                    // A "color" launcher tag marks the theme as prime, whatever prime_tag says.
                    if (TextUtils.equals(themeInfo.launcherTag, "color")) {
                        themeInfo.primeTheme = true;
                    }
                    themeInfo.onlineTheme = true;
                    // The theme file is named after the package name without its first 19 characters
                    final String substring = themeInfo.packageName.substring(19);
                    final File file = new File(themeInfo.themePath + substring);
                    // These paths are built by plain string concatenation, with no separator added
                    // between folder and file name.
                    final File themeDirFile = new File(KKStoreTabHostActivity.getThemeDir() + substring);
                    final File externalFile = new File(KKStoreTabHostActivity.getExternalThemeDir() + substring);
                    // Only themes that are not downloaded yet are listed
                    if (file.exists() || themeDirFile.exists() || externalFile.exists()) {
                        continue;
                    }
                    themeInfo.position = nextIndex++;
                    availableThemes.add(themeInfo);
                }
                for (final ThemeInfo themeInfo2 : (ArrayList<ThemeInfo>) availableThemes) {
                    themes.add(themeInfo2);
                }
                // nextInt(4) is 0 one time in four, so the shown order is shuffled on about 25% of
                // loads.
                if (new Random().nextInt(4) == 0) {
                    Collections.shuffle(themes);
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }

    /**
     * Must run before showThemes, which calls methods on gridView.
     */
    public final void initGridView() {
        gridView = (GridView) this.findViewById(2131362501);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The receiver is unregistered only when showThemes has registered it; clearing needsLoad
     * afterwards stops later showThemes calls from loading or registering.
     */
    public final void release() {
        if (!this.needsLoad) {
            context.unregisterReceiver(this.themeReceiver);
        }
        this.needsLoad = false;
        if (this.themes != null) {
            this.themes.clear();
        }
    }

    /**
     * Does its work only on the first call: the list is loaded before the adapter is built around
     * it.
     */
    public final void showThemes() {
        if (this.needsLoad) {
            this.loadThemes();
            Object previewNames = ThemeListAdapter.previewNames;
            final Context context = this.context;
            this.adapter = new ThemeListAdapter(context, themes);
            this.adapter.hasPreviewFlag = true;
            // The column count comes from an integer resource.
            this.gridView.setNumColumns(context.getResources().getInteger(2131427471));
            this.gridView.setAdapter(this.adapter);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("action_uninstalled_theme");
            filter.addAction("action_theme_download");
            // Registration happens after the adapter is set.
            ContextCompat.registerReceiver(context, themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            this.needsLoad = false;
        }

    }

    /**
     * Reloads whatever needsLoad says; the adapter still sees the new items because loadThemes
     * clears and refills the same list object.
     */
    public final void refreshThemes() {
        this.loadThemes();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Ignores taps whose position is beyond the current list, for example after a reload
        // shrank it.
        if (themes.size() <= n) {
            return;
        }
        final ThemeInfo themeInfo = (ThemeInfo) themes.get(n);
        // Tries the Play Store app, then again with FLAG_ACTIVITY_NEW_TASK, then the
        // web page in any app, and finally shows a toast. The retries catch only
        // ActivityNotFoundException; other exceptions propagate.
        if (!themeInfo.onlineTheme) {
            final String packageName = themeInfo.packageName;
            final Canvas canvas = LauncherUtils.scratchCanvas;
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex3) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setPackage(null);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex4) {
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex5) {
                            Toast.makeText(context, context.getString(2131952362), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            // The download dialog and pendingTheme are set only when showPrimeIfLocked returns
            // false.
            final Activity activity2 = (Activity) this.context;
            if (!KKStoreTabHostActivity.showPrimeIfLocked(activity2, themeInfo.primeTheme)) {
                showDownloadDialog(activity2, themeInfo.apkUrl, themeInfo.themePath);
                pendingTheme = themeInfo;
            }
        }
    }
}

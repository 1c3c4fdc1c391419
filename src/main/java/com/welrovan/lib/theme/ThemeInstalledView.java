/*
 * Lists themes in a grid tab and applies the one the user picks, drawing on two sources: theme
 * packages found on the device and entries from the JSON theme config. loadThemes wires the grid,
 * registers a receiver for "action_installed_theme", collects installed packages through
 * addResolvedThemes into installedThemes and packageIndexes, then starts a ThemeRefreshTask and
 * binds the adapter to the themes list. loadThemeList parses the config and keeps only entries
 * whose theme file is found on storage, numbering them after the installed ones. currentPackage
 * and selectedTheme track the active theme, and checkCurrentPackage updates selectedTheme as a
 * side effect. applyTheme shows a progress dialog, and for config themes it broadcasts the choice,
 * saves it to preferences and loads a wallpaper in the background; refreshView closes the dialog
 * and redraws the grid.
 */
package com.welrovan.lib.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.trusted.TaskRunnable;
import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import app.util3.LauncherFiles;
import com.bumptech.glide.DeviceHelpers;
import com.google.android.material.color.utilities.ListRowComparator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.config.ThemeConfigService;

import launcher.controller.MultiTargetController;
import util.TaskRunner;
import app.theme.store.LauncherUtils;
import model.ThemeInfo;
import prefs.PrefsHelper;
import app.teaching.RunnableTask;
import app.tasks.ThemeListAdapter;
import app.tasks.ThemeOptionClickListener;
import app.tasks.ThemeRefreshTask;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid tab of installed and downloaded themes; it is its own item-click listener, so a tap opens
 * the option dialog in onItemClick.
 */
public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    public GridView gridView;
    public ProgressDialog progressDialog;
    public ThemeInfo selectedTheme;
    public ThemeListAdapter adapter;
    public final String themePackageName;
    public String currentPackage;
    /**
     * Backing list of the adapter, indexed by grid position in applyTheme and onItemClick.
     */
    public final ArrayList themes = new ArrayList();
    /**
     * Entries built from installed theme packages, with no two sharing a package name; its size is
     * the starting offset for positions of config themes.
     */
    public final ArrayList installedThemes = new ArrayList();
    /**
     * Maps a package name to its position: installed packages keep their own position, and config
     * themes get installedThemes.size() plus their index after sorting.
     */
    public final HashMap packageIndexes = new HashMap();
    /**
     * Registered in loadThemes for "action_installed_theme" and removed by
     * unregisterThemeReceiver.
     */
    public final ModuleBroadcastReceiver themeReceiver = new ModuleBroadcastReceiver(this, 6);
    public boolean receiverRegistered = false;

    /**
     * Empty here; loadThemes calls it with installedThemes before the package queries add any
     * entries.
     */
    public void onThemesLoaded(final ArrayList loadedThemes) {
    }

    public static final int DEFAULT_VALUE = 0;

    public ThemeInstalledView(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
    }

    public ThemeInstalledView(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2,attrs, defStyleAttr);
        this.context = context2;
        // Inflates the tab layout straight into this view, so findViewById on this view finds the
        // grid.
        LayoutInflater.from(context).inflate(2131559007, this, true);
        String storagePath = KKStoreTabHostActivity.storagePath;
        context2.getPackageName();
        // Saved package name of the applied theme, or an empty string when the preference is
        // unset; applyTheme writes the same key.
        this.themePackageName = PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_theme_package_name", "");
    }

    /**
     * Turns resolved activities into ThemeInfo entries and numbers them after what installedThemes
     * already holds: with 3 entries stored and 2 results, the results get positions 3 and 4. A
     * skipped duplicate still uses up its number, so later entries keep i + offset.
     */
    public final void addResolvedThemes(final PackageManager packageManager, final List<ResolveInfo> resolveInfos) {
        int offset = this.installedThemes.size();
        for (int i = 0; i < resolveInfos.size(); i++) {
            final ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.packageName = resolveInfos.get(i).activityInfo.packageName;
            themeInfo.themeName = resolveInfos.get(i).activityInfo.loadLabel(packageManager).toString();
            // Also points selectedTheme at this entry when its package matches currentPackage.
            themeInfo.currentTheme = this.checkCurrentPackage(themeInfo.packageName, themeInfo);
            themeInfo.position = i + offset;
            boolean notAdded = true;
            // Linear scan by package name, so a package reported by several intent queries is kept
            // only the first time it is seen.
            Iterator<ThemeInfo> iterator = installedThemes.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (TextUtils.equals(iterator.next().packageName, themeInfo.packageName)) {
                    notAdded = false;
                    break;
                }
            }
            if (notAdded) {
                installedThemes.add(themeInfo);
                // The position is recorded only for entries that were actually added.
                packageIndexes.put(themeInfo.packageName, themeInfo.position);
            }
        }
    }

    /**
     * Closes the dialog that applyTheme opened and redraws the grid; an exception from dismiss is
     * swallowed so the adapter is still notified.
     */
    public final void refreshView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (final Exception ex) {
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pos indexes themes. The call does nothing when the theme is already current; otherwise the
     * old selection loses its flag before the new theme becomes selectedTheme.
     */
    public final void applyTheme(final int pos) {
        Context context = this.context;
        final ArrayList themeList = this.themes;
        final ThemeInfo theme = (ThemeInfo) themeList.get(pos);
        if (theme.currentTheme) {
            return;
        }
        if (selectedTheme != null) {
            this.selectedTheme.currentTheme = false;
        }
        selectedTheme = theme;
        (progressDialog = new ProgressDialog(context)).setMessage(context.getString(2131951719));
        try {
            progressDialog.show();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        if (theme.onlineTheme) {
            // Clears the current flag only on the first entry whose package equals currentPackage.
            for (int i = 0; i < themeList.size(); i++) {
                if (TextUtils.equals(currentPackage, ((ThemeInfo) themeList.get(i)).packageName)) {
                    ((ThemeInfo) themeList.get(i)).currentTheme = false;
                    break;
                }
            }
            String packageName = theme.packageName;
            currentPackage = packageName;
            theme.currentTheme = true;
            // The theme file is named after the package name without its first 19 characters
            String fileName = packageName.substring(19);
            Intent intent = new Intent("ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
            intent.putExtra("EXTRA_THEME_PKG", packageName);
            intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
            // Setting the package limits delivery of the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            String storagePath = KKStoreTabHostActivity.storagePath;
            final PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
            // The file name, package name and display name are saved under the same preference
            // file name; "pref_theme_package_name" is the key the constructor reads.
            prefsHelper.putString(PrefsHelper.getPrefName(context), "theme_file_name", fileName);
            final PrefsHelper prefsHelper2 = PrefsHelper.getInstance(context);
            prefsHelper2.putString(PrefsHelper.getPrefName(context), "pref_theme_package_name", theme.packageName);
            final PrefsHelper prefsHelper3 = PrefsHelper.getInstance(context);
            prefsHelper3.putString(PrefsHelper.getPrefName(context), "theme_name", theme.themeName);
            // Look for the wallpaper as png or jpg, in the folder named without and with spaces, then on external storage
            String folderName = theme.themeName.replace(" ", "").trim();
            // For themePath "/t/" and name "My Theme" the order is /t/MyTheme/wallpaper.png,
            // /t/MyTheme/wallpaper.jpg, /t/My Theme/wallpaper.png, /t/My Theme/wallpaper.jpg, then
            // <external storage>/.Theme/MyTheme/wallpaper.jpg.
            String jpgPath = theme.themePath + folderName + "/wallpaper.jpg";
            String pngPath = jpgPath.replace(".jpg", ".png");
            if (LauncherFiles.fileExists(pngPath)) {
                this.loadWallpaper(pngPath);
                return;
            }
            if (!LauncherFiles.fileExists(jpgPath)) {
                jpgPath = theme.themePath + theme.themeName + "/wallpaper.jpg";
                String fallbackPngPath = jpgPath.replace(".jpg", ".png");
                if (LauncherFiles.fileExists(fallbackPngPath)) {
                    this.loadWallpaper(fallbackPngPath);
                    return;
                }
                if (!LauncherFiles.fileExists(jpgPath)) {
                    try {
                        String externalPath = Environment.getExternalStorageDirectory() + "/.Theme/" + folderName + "/wallpaper.jpg";
                        if (LauncherFiles.fileExists(externalPath)) {
                            this.loadWallpaper(externalPath);
                            return;
                        }
                        // No wallpaper was found; the broadcast and preferences are already done,
                        // so only the dialog is closed and the grid redrawn.
                        refreshView();
                        return;
                    } catch (Exception ex2) {
                        refreshView();
                        return;
                    }
                }
            }
            // Reached when the jpg exists in the spaceless folder, or in the folder named with
            // spaces.
            this.loadWallpaper(jpgPath);
            return;
        }
        // Themes that did not come from the config are handled by a RunnableTask posted on this
        // view 100 ms later.
        this.postDelayed(new RunnableTask(pos, 4, this), 100L);
    }

    /**
     * Runs the wallpaper TaskRunnable for the given path off the main thread, with a
     * MultiTargetController built on this view.
     */
    public final void loadWallpaper(String path) {
        final TaskRunnable wallpaperTask = new TaskRunnable(27, this, path);
        DeviceHelpers.runInBackground(wallpaperTask, new MultiTargetController(this, 29));
    }

    /**
     * Compares with TextUtils.equals, so two null names count as a match.
     */
    public final boolean checkCurrentPackage(final String packageName, final ThemeInfo theme) {
        final boolean matches = TextUtils.equals(packageName, this.currentPackage);
        if (matches) {
            this.selectedTheme = theme;
        }
        return matches;
    }

    /**
     * Binds a new adapter over the shared themes list; gridView must already be set, which
     * loadThemes does first.
     */
    public void initAdapter() {
        Object previewNames = ThemeListAdapter.previewNames;
        this.adapter = new ThemeListAdapter(context, themes);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * The queries run in a fixed order, and that order decides installed positions: GO, ADW and KK
     * theme actions, then MAIN with the fede icon-pack category, then MAIN with the anddoes theme
     * category. An exception in any query silently skips the ones after it.
     */
    public final void loadThemes() {
        Context context = this.context;
        // The layout inflated by the constructor must contain R.id.grid_view, or the next line
        // throws.
        gridView = (GridView) this.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_installed_theme");
        try {
            // Only this app can deliver the action.
            ContextCompat.registerReceiver(context, themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (final Exception ex) {
            // A failed registration is only logged, and loading goes on without the receiver.
            ex.printStackTrace();
        }
        onThemesLoaded(installedThemes);
        try {
            final PackageManager packageManager = context.getPackageManager();
            addResolvedThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            addResolvedThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            addResolvedThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            addResolvedThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
            final Intent launcherThemeIntent = new Intent("android.intent.action.MAIN");
            launcherThemeIntent.addCategory("com.anddoes.launcher.THEME");
            addResolvedThemes(packageManager, packageManager.queryIntentActivities(launcherThemeIntent, 0));
        } catch (Exception ex2) {
        }
        // The refresh task is only submitted here; the adapter below is bound without waiting for
        // it to finish.
        TaskRunner.execute(new ThemeRefreshTask(this, 0));
        initAdapter();
    }

    /**
     * Exceptions are swallowed, including the IllegalArgumentException Android throws when the
     * receiver is not registered.
     */
    public final void unregisterThemeReceiver() {
        try {
            context.unregisterReceiver(themeReceiver);
        } catch (final Exception ex) {
        }
    }

    /**
     * Builds the list of config themes whose files exist on storage. Escaped slashes are unescaped
     * before parsing, "data" is read with "themes" as a fallback, and a failed read or parse
     * yields an empty list.
     */
    public final ArrayList loadThemeList() {
        final ArrayList<ThemeInfo> list = new ArrayList<ThemeInfo>();
        JSONObject jsonObject;
        try {
            final String config = ThemeConfigService.readThemeConfig().replace("\\/", "/");
            jsonObject = new JSONObject(config);
        } catch (Exception ex) {
            ex.printStackTrace();
            jsonObject = null;
        }
        if (jsonObject != null) {
            try {
                final JSONArray optJSONArray = jsonObject.optJSONArray("data");
                JSONArray optJSONArray2 = optJSONArray;
                if (optJSONArray == null) {
                    optJSONArray2 = jsonObject.optJSONArray("themes");
                }
                if (optJSONArray2 != null) {
                    for (int i = 0; i < optJSONArray2.length(); ++i) {
                        final JSONObject optJSONObject = optJSONArray2.optJSONObject(i);
                        final ThemeInfo themeInfo = new ThemeInfo();
                        themeInfo.packageName = optJSONObject.optString("package_name");
                        final Canvas canvas = LauncherUtils.scratchCanvas;
                        // The Chinese name is used when the device language is "zh", and the
                        // English name for any other language.
                        themeInfo.themeName = optJSONObject.optString(Locale.getDefault().getLanguage().toLowerCase().equalsIgnoreCase("zh") ? "theme_name_cn" : "theme_name_en");
                        themeInfo.themePath = KKStoreTabHostActivity.getThemePlayDir();
                        themeInfo.themePreviewUrl = optJSONObject.optString("theme_preview");
                        final JSONArray optJSONArray3 = optJSONObject.optJSONArray("theme_preview_list");
                        if (optJSONArray3 != null) {
                            for (int j = 0; j < optJSONArray3.length(); ++j) {
                                final String string = optJSONArray3.getString(j);
                                if (!TextUtils.isEmpty(string)) {
                                    themeInfo.themePreviewList.add(string);
                                }
                            }
                        }
                        optJSONObject.optInt("new_hot_tag");
                        themeInfo.apkUrl = optJSONObject.optString("apk_url");
                        themeInfo.launcherTag = optJSONObject.optString("launcher_tag");
                        themeInfo.primeTheme = (optJSONObject.optInt("prime_tag") > 0);
                        if (TextUtils.equals(themeInfo.launcherTag, null)) {
                            themeInfo.primeTheme = true;
                        }
                        themeInfo.onlineTheme = true;
                        themeInfo.currentTheme = this.checkCurrentPackage(themeInfo.packageName, themeInfo);
                        // The theme file is named after the package name without its first 19 characters
                        final String fileName = themeInfo.packageName.substring(19);
                        final File themeFile = new File(themeInfo.themePath + fileName);
                        // Because TextUtils.isEmpty(null) is true, this test is always false and
                        // the lookup below decides.
                        if (!TextUtils.isEmpty(null) && TextUtils.equals(null, themeInfo.launcherTag)) {
                            themeInfo.themePath = KKStoreTabHostActivity.getThemePlayDir();
                            if (themeFile.exists()) {
                                themeInfo.lastModified = themeFile.lastModified();
                            }
                        } else if (themeFile.exists()) {
                            themeInfo.lastModified = themeFile.lastModified();
                        } else {
                            final File themeDirFile = new File(KKStoreTabHostActivity.getThemeDir(), fileName);
                            themeDirFile.toString();
                            if (themeDirFile.exists()) {
                                themeInfo.themePath = KKStoreTabHostActivity.getThemeDir();
                                themeInfo.lastModified = themeDirFile.lastModified();
                            } else {
                                final File externalFile = new File(KKStoreTabHostActivity.getExternalThemeDir(), fileName);
                                externalFile.toString();
                                if (externalFile.exists()) {
                                    themeInfo.themePath = KKStoreTabHostActivity.getExternalThemeDir();
                                    themeInfo.lastModified = externalFile.lastModified();
                                } else {
                                    try {
                                        themeInfo.themePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Theme/";
                                        final File storageFile = new File(themeInfo.themePath + fileName);
                                        if (storageFile.exists()) {
                                            themeInfo.lastModified = storageFile.lastModified();
                                            list.add(themeInfo);
                                        }
                                        // Skips the add at the end of the loop, so an entry whose
                                        // file is missing everywhere is dropped.
                                        continue;
                                    } catch (Exception ex3) {
                                        continue;
                                    }
                                }
                            }
                        }
                        list.add(themeInfo);
                    }
                }
            } catch (Exception ex4) {
                ex4.printStackTrace();
            }
        }
        if (!AppUtils.isCollectionEmpty(list)) {
            Collections.sort(list, new ListRowComparator(3));
            for (int k = 0; k < list.size(); ++k) {
                // Positions follow the installed themes: with 4 installed entries, sorted items 0
                // and 1 map to 4 and 5.
                packageIndexes.put(list.get(k).packageName, installedThemes.size() + k);
            }
        }
        return list;
    }

    /**
     * Same refresh task as loadThemes, but built with 1 instead of 0.
     */
    public final void reloadThemes() {
        TaskRunner.execute(new ThemeRefreshTask(this, 1));
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final ArrayList themes2 = this.themes;
        final ThemeInfo themeInfo2 = (ThemeInfo) themes2.get(n);
        // The isEmpty(null) term makes this test false, so every tap reaches the option dialog
        // below.
        if (themeInfo2.onlineTheme && !TextUtils.isEmpty(null) && TextUtils.equals(null, themeInfo2.launcherTag) && themeInfo2.lastModified == 0L) {
            final Activity activity = (Activity) this.context;
            if (!KKStoreTabHostActivity.showPrimeIfLocked(activity, themeInfo2.primeTheme)) {
                ThemeOnlineView.showDownloadDialog(activity, themeInfo2.apkUrl, themeInfo2.themePath);
            }
            return;
        }
        String storagePath = KKStoreTabHostActivity.storagePath;
        final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.context, 2132017533);
        final String packageName = ((ThemeInfo) themes2.get(n)).packageName;
        final ArrayList<String> list = new ArrayList<String>();
        // The first option is always present; the second is added only when the theme is not this
        // app's own package.
        list.add(this.context.getString(2131952939));
        if (!TextUtils.equals(this.context.getPackageName(), packageName)) {
            list.add(this.context.getString(2131952952));
        }
        final String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            array[i] = list.get(i);
        }
        // The listener receives the option labels, the tapped position and the package, so it can
        // tell which option was chosen.
        materialAlertDialogBuilder.setItems(array, new ThemeOptionClickListener(this, array, n, packageName));
        final MaterialShapeDrawable background = (MaterialShapeDrawable) materialAlertDialogBuilder.getBackground();
        if (background != null) {
            // The corner radius is set only when the builder exposes a shape background.
            background.setCornerSize(this.getResources().getDimension(2131167037));
        }
        final AlertDialog show = materialAlertDialogBuilder.show();
        final ListView listView = show.getListView();
        if (listView != null) {
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            if (layoutParams != null) {
                // The list and the dialog window share this width dimension.
                layoutParams.width = (int)this.getResources().getDimension(2131167180);
            }
            listView.setDivider(this.getResources().getDrawable(2131231787));
        }
        final Window window = show.getWindow();
        if (window != null) {
            // The dialog window gets the same width as the list, and a WRAP_CONTENT height.
            window.setLayout((int)this.getResources().getDimension(2131167180), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Runs one of two background jobs, chosen by which constructor was used. In mode 0 it gathers
 * wallpaper picker entries: a local-image entry, partner categories parsed from the partner's
 * wallpapers.xml and cached in WallpaperRepository.categories, a built-in category, live
 * wallpapers and other set-wallpaper apps. Each entry goes through publishProgress to
 * onProgressUpdate, which hands non-null entries to a WallpaperPickerListener. In mode 1
 * doInBackground sorts the launcher's apps into named categories by keyword. onPostExecute then
 * fills or creates a workspace folder per category on the UI thread and dismisses the launcher's
 * progress dialog. The target and owner fields carry state between these phases.
 */
package com.android.wallpaper.module;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import asset.ThumbnailSource;

import app.drawable2.MultiTypeHolder;

import picker.LiveWallpaperCategory;
import app.wallpaper.picker.LocalImageOption;
import app.wallpaper.picker.PartnerOption;
import app.wallpaper.picker.PlaceholderOption;
import picker.WallpaperCategory;
import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;

import com.android.customization.model.color.TaggedFunction;
import com.android.customization.model.color.TaggedPredicate;
import com.android.wallpaper.model.DefaultWallpaperInfo;
import com.android.wallpaper.model.LegacyPartnerWallpaperInfo;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.PartnerWallpaperInfo;
import com.android.wallpaper.model.SystemStaticWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.CellLayout;
import com.calleren.launcher.Folder;
import com.calleren.launcher.FolderIcon;
import com.calleren.launcher.FolderInfo2;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.Workspace;
import com.umeng.analytics.MobclickAgent;

import java.util.stream.Collectors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.MathStringUtils;

public final class CategoryLoadTask extends AsyncTask {
    /**
     * Selects the branch in all three overridden callbacks: 0 comes from the holder constructor
     * and 1 from the Launcher constructor.
     */
    public final int mode;

    /**
     * In mode 0 this starts as the holder given to the constructor. In mode 1 it stays null until
     * doInBackground replaces it with the category-to-packages map that onPostExecute reads.
     */
    public Object target;
    /**
     * In mode 0 doInBackground sets this to the partner provider, whose primary value is read as
     * the partner package name and whose secondary value is read as its Resources. In mode 1 it is
     * the Launcher whose apps are classified.
     */
    public Object owner;

    /**
     * Mode 0 constructor; it stores the application context rather than the context it was given.
     */
    public CategoryLoadTask(MultiTypeHolder holder, Context context) {
        this.mode = 0;
        this.target = holder;
        this.owner = null;
        this.appContext = context.getApplicationContext();
    }

    public final Context appContext;

    /**
     * Mode 1 constructor; unlike mode 0 it keeps the given context itself and leaves target null
     * until doInBackground runs.
     */
    public CategoryLoadTask(Launcher launcher, Context context) {
        this.mode = 1;
        this.owner = launcher;
        this.appContext = context;
    }

    /**
     * Filters the cached partner categories and flattens the kept ones into a set. It returns an
     * empty set when no categories have been cached yet. The result goes both to the live
     * wallpaper loader and to the live wallpaper category.
     */
    public static HashSet collectPackageNames() {
        HashSet hashSet = new HashSet();
        List list = WallpaperRepository.categories;
        if (list != null) {
            hashSet.addAll((Collection) list.stream().filter(new TaggedPredicate(1)).flatMap(new TaggedFunction(2)).collect(Collectors.toSet()));
        }
        return hashSet;
    }

    /**
     * Mode 0 publishes entries in a fixed order: the local-image entry, partner categories (with
     * placeholders while parsing), the built-in category, the live wallpaper category, then one
     * entry per other set-wallpaper app. Mode 1 only builds the category map and leaves all
     * workspace changes to onPostExecute. Both branches return null.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                Context context = this.appContext;
                // Stored in owner so that the parse and built-in steps below read the same partner
                // package and Resources.
                this.owner = ((ServiceLocator) AppUtils.getInstance()).getPartnerProvider(context);
                LocalImageOption localOption = new LocalImageOption(
                        context.getString(2131952342),
                        context.getString(2131952158),
                        1);
                localOption.resourceId = 2131232392;
                // Published first, so the listener receives the local-image entry before any
                // category.
                publishProgress(new WallpaperOption[]{localOption});
                // A non-null cache means an earlier run already parsed the partner XML. Its
                // categories are republished as they are, and the XML is not read again.
                if (WallpaperRepository.categories != null) {
                    for (int i = 0; i < WallpaperRepository.categories.size(); i++) {
                        publishProgress(new WallpaperOption[]{(WallpaperOption) WallpaperRepository.categories.get(i)});
                    }
                } else {
                    MultiTypeHolder holder = (MultiTypeHolder) this.owner;
                    // Collects categories as they are parsed. It becomes the cache even when
                    // empty, for example when the partner has no Resources or no wallpapers.xml,
                    // so later runs do not try again.
                    ArrayList parsedCategories = new ArrayList();
                    List list = parsedCategories;
                    Resources partnerRes = (Resources) holder.secondary;
                    String partnerPackageName = (String) holder.primary;
                    if (partnerRes != null && partnerPackageName != null) {
                        // An identifier of 0 means the partner package defines no xml resource
                        // named wallpapers, and nothing is parsed.
                        int identifier = partnerRes.getIdentifier("wallpapers", "xml", partnerPackageName);
                        if (identifier != 0) {
                            // Parse the <category> entries of the partner's wallpapers.xml
                            try {
                                XmlResourceParser xml = partnerRes.getXml(identifier);
                                try {
                                    // At START_DOCUMENT the parser depth is 0, so the loop below
                                    // runs until END_DOCUMENT.
                                    int depth = xml.getDepth();
                                    int categoryIndex = 0;
                                    // Walks the siblings under the starting element. It stops at
                                    // an END_TAG at or above the start depth, or at
                                    // END_DOCUMENT.
                                    for (int next = xml.next();
                                         (next != XmlPullParser.END_TAG || xml.getDepth() > depth) && next != XmlPullParser.END_DOCUMENT;
                                         next = xml.next()) {
                                        // Only category start tags begin a category; any other tag
                                        // met at this level is passed over.
                                        if (next == XmlPullParser.START_TAG && "category".equals(xml.getName())) {
                                            Resources categoryResources = (Resources) ((MultiTypeHolder) this.owner).secondary;
                                            AttributeSet asAttributeSet = Xml.asAttributeSet(xml);
                                            ArrayList wallpapers = new ArrayList();
                                            String categoryId = asAttributeSet.getAttributeValue(null, "id");
                                            // Title and thumbnail are resource references resolved
                                            // against the partner Resources. A missing title gives
                                            // an empty string and a missing thumbnail gives 0.
                                            int titleRes = asAttributeSet.getAttributeResourceValue(null, "title", 0);
                                            String title = titleRes != 0 ? categoryResources.getString(titleRes) : "";
                                            String featuredId = asAttributeSet.getAttributeValue(null, "featured");
                                            // -1 marks an absent priority, which is replaced below
                                            // by the position-based default.
                                            int priority = asAttributeSet.getAttributeIntValue(null, "priority", -1);
                                            int thumbnailRes = asAttributeSet.getAttributeResourceValue(null, "thumbnail", 0);
                                            // The counter advances once for every category element,
                                            // even one dropped later for being empty. A category
                                            // with no priority gets 100 plus its position, so the
                                            // third category (categoryIndex = 2) gets 102.
                                            int nextIndex = categoryIndex + 1;
                                            int defaultPriority = categoryIndex + 100;
                                            if (priority < 0) {
                                                priority = defaultPriority;
                                            }
                                            // The category's own depth bounds the child scan,
                                            // which ends at the END_TAG that returns to this
                                            // depth.
                                            int categoryDepth = xml.getDepth();
                                            // Keeps the placeholder to at most one per category,
                                            // sent with its first recognised wallpaper.
                                            boolean placeholderPublished = false;
                                            int childEvent = xml.next();
                                            while (true) {
                                                // In XmlPullParser, event 3 is END_TAG and event 1
                                                // is END_DOCUMENT. Reaching either closes the
                                                // category, which is then built from the wallpapers
                                                // gathered so far.
                                                if ((childEvent == 3 && xml.getDepth() <= categoryDepth) || childEvent == 1) {
                                                    WallpaperCategory wallpaperCategory;
                                                    if (thumbnailRes == 0) {
                                                        // Without a thumbnail, the featured wallpaper (or the first) represents the category
                                                        int featuredIndex = 0;
                                                        while (true) {
                                                            // When no wallpaper matched featuredId, or the list
                                                            // is empty, index 0 is used. For example, with
                                                            // featured="b" and wallpapers whose featured ids are
                                                            // a, b, c, the loop stops at index 1.
                                                            if (featuredIndex >= wallpapers.size()) {
                                                                featuredIndex = 0;
                                                                break;
                                                            }
                                                            if (((WallpaperInfo) wallpapers.get(featuredIndex)).getFeaturedId().equals(featuredId)) {
                                                                break;
                                                            }
                                                            featuredIndex++;
                                                        }
                                                        wallpaperCategory = new WallpaperCategory(title, categoryId, featuredIndex, wallpapers, priority);
                                                    } else {
                                                        wallpaperCategory = new WallpaperCategory(title, categoryId, new ThumbnailSource(categoryResources, thumbnailRes), wallpapers, priority);
                                                    }
                                                    // Categories with no wallpapers are neither cached
                                                    // nor published. No placeholder was sent for them
                                                    // either, because a placeholder only follows an
                                                    // added wallpaper.
                                                    if (!Collections.unmodifiableList(wallpaperCategory.wallpapers).isEmpty()) {
                                                        parsedCategories.add(wallpaperCategory);
                                                        // This full category follows the earlier
                                                        // placeholder, which had the same id and priority.
                                                        publishProgress(new WallpaperOption[]{wallpaperCategory});
                                                    }
                                                    categoryIndex = nextIndex;
                                                    break;
                                                } else {
                                                    // Event 2 is START_TAG. Start tags at any depth
                                                    // inside the category are checked, so a nested
                                                    // wallpaper element counts too. Other tag names give
                                                    // null and are ignored.
                                                    if (childEvent == 2) {
                                                        // Static wallpapers are built with the partner
                                                        // package name and live ones with the context; both
                                                        // read the tag's attributes.
                                                        WallpaperInfo wallpaper = "static-wallpaper".equals(xml.getName()) ? SystemStaticWallpaperInfo.create((String) ((MultiTypeHolder) this.owner).primary, categoryId, Xml.asAttributeSet(xml)) : "live-wallpaper".equals(xml.getName()) ? LiveWallpaperInfo.create(context, categoryId, Xml.asAttributeSet(xml)) : null;
                                                        if (wallpaper != null) {
                                                            wallpapers.add(wallpaper);
                                                            if (!placeholderPublished) {
                                                                // Lets the listener show the category as soon as its
                                                                // first wallpaper is known, before the whole element
                                                                // has been parsed.
                                                                publishProgress(new WallpaperOption[]{new PlaceholderOption(title, categoryId, priority)});
                                                                placeholderPublished = true;
                                                            }
                                                        }
                                                    }
                                                    childEvent = xml.next();
                                                }
                                            }
                                        }
                                    }
                                    xml.close();
                                } catch (Throwable th) {
                                    if (xml != null) {
                                        try {
                                            xml.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                    }

                                    throw th;
                                }
                            } catch (IOException | XmlPullParserException ignored) {
                                // Parse failures are swallowed and an empty list is cached.
                                // Categories published before the failure stay with the listener
                                // but are not in the cache.
                                list = Collections.emptyList();
                            }
                        }
                    }

                    // From here on the cache is non-null, so later runs take the republish branch
                    // above.
                    WallpaperRepository.categories = list;
                }

                // Gathers the built-in category in this order: the default wallpaper, then partner
                // array wallpapers, then legacy file wallpapers.
                ArrayList builtInWallpapers = new ArrayList();
                MultiTypeHolder holder2 = (MultiTypeHolder) this.owner;
                Resources resources4 = (Resources) holder2.secondary;
                int identifier;
                // The default wallpaper is added unless the partner defines a bool named
                // default_wallpapper_hidden that is set to true. Having no partner Resources, or
                // no such bool, keeps the default wallpaper.
                if (resources4 == null || (identifier = resources4.getIdentifier("default_wallpapper_hidden", "bool", (String) holder2.primary)) == 0 || !resources4.getBoolean(identifier)) {
                    builtInWallpapers.add(new DefaultWallpaperInfo());
                }

                // Partner wallpapers listed in the "wallpapers" string array
                Parcelable.Creator<PartnerWallpaperInfo> partnerCreator = PartnerWallpaperInfo.CREATOR;
                MultiTypeHolder partnerProvider = ((ServiceLocator) AppUtils.getInstance()).getPartnerProvider(context);
                ArrayList partnerWallpapers = new ArrayList();
                Resources partnerResources = (Resources) partnerProvider.secondary;
                if (partnerResources != null) {
                    String partnerPackage = (String) partnerProvider.primary;
                    int arrayId = partnerResources.getIdentifier("wallpapers", "array", partnerPackage);
                    if (arrayId != 0) {
                        for (String wallpaperName : partnerResources.getStringArray(arrayId)) {
                            // A name needs both a full drawable and a name_small drawable. A
                            // missing full drawable is logged, while a missing thumbnail drops the
                            // entry silently. For example, sea is kept only if both sea and
                            // sea_small exist.
                            if (partnerResources.getIdentifier(wallpaperName, "drawable", partnerPackage) != 0) {
                                int thumbId = partnerResources.getIdentifier(wallpaperName + "_small", "drawable", partnerPackage);
                                if (thumbId != 0) {
                                    int fullId = partnerResources.getIdentifier(wallpaperName, "drawable", partnerPackage);
                                    PartnerWallpaperInfo partnerInfo = new PartnerWallpaperInfo();
                                    partnerInfo.thumbRes = thumbId;
                                    partnerInfo.fullRes = fullId;
                                    partnerWallpapers.add(partnerInfo);
                                }
                            } else {
                                Log.e("PartnerWallpaperInfo", "Couldn't find wallpaper " + wallpaperName);
                            }
                        }
                    }
                }
                builtInWallpapers.addAll(partnerWallpapers);

                // Legacy partner wallpapers stored as files, each with a "_small" thumbnail
                Parcelable.Creator<LegacyPartnerWallpaperInfo> legacyCreator = LegacyPartnerWallpaperInfo.CREATOR;
                MultiTypeHolder legacyProvider = ((ServiceLocator) AppUtils.getInstance()).getPartnerProvider(context);
                ArrayList legacyWallpapers = new ArrayList();
                // When the directory is absent or the path is not a directory, no legacy
                // wallpapers are added.
                File directory = legacyProvider.getSystemWallpaperDirectory();
                if (directory != null && directory.isDirectory()) {
                    for (File wallpaperFile : directory.listFiles()) {
                        if (wallpaperFile.isFile()) {
                            String fullName = wallpaperFile.getName();
                            String baseName = wallpaperFile.getName();
                            // The name is split at the last dot so that the thumbnail name keeps
                            // the extension. For example, beach.jpg gives base beach and extension
                            // .jpg, and a name with no dot gets an empty extension.
                            int lastIndexOf = baseName.lastIndexOf('.');
                            String extension;
                            if (lastIndexOf > -1) {
                                extension = baseName.substring(lastIndexOf);
                                baseName = baseName.substring(0, lastIndexOf);
                            } else {
                                extension = "";
                            }
                            // Files whose base name already ends in _small are thumbnails and get
                            // no entry of their own. So beach.jpg expects beach_small.jpg, and
                            // beach_small.jpg itself is skipped. Whether the thumbnail file exists
                            // is not checked here.
                            if (!baseName.endsWith("_small")) {
                                String thumbName = MathStringUtils.concatenateJoin(baseName, "_small", extension);
                                LegacyPartnerWallpaperInfo legacyInfo = new LegacyPartnerWallpaperInfo();
                                legacyInfo.thumbName = thumbName;
                                legacyInfo.fullName = fullName;
                                legacyWallpapers.add(legacyInfo);
                            }
                        }
                    }
                }
                builtInWallpapers.addAll(legacyWallpapers);

                // A null element is sent when nothing built-in was found, and onProgressUpdate
                // skips null entries. The listener therefore never sees an empty built-in
                // category. Priority 200 and featured index 0 are fixed.
                publishProgress(new WallpaperOption[]{builtInWallpapers.isEmpty() ? null
                        : new WallpaperCategory(
                        context.getString(2131952393),
                        context.getString(2131952391),
                        0,
                        builtInWallpapers,
                        200)});

                // Live wallpapers are looked up only on devices that report the live wallpaper
                // feature. Their category is published only when at least one is found.
                if (context.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)) {
                    ArrayList loadLiveWallpapers = LiveWallpaperInfo.loadLiveWallpapers(context, collectPackageNames());
                    if (loadLiveWallpapers.size() > 0) {
                        publishProgress(new WallpaperOption[]{new LiveWallpaperCategory(
                                context.getString(2131952183),
                                context.getString(2131952182),
                                loadLiveWallpapers, collectPackageNames())});
                    }
                }

                // Packages whose set-wallpaper activities never become entries.
                List asList = Arrays.asList(new String[]{
                        "com.android.launcher",
                        "com.android.wallpaper.livepicker"});

                // All activities that answer SET_WALLPAPER. A package may contribute more than one
                // activity and so more than one entry.
                List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(
                        new Intent("android.intent.action.SET_WALLPAPER"),
                        0);

                ArrayList partnerOptions = new ArrayList();
                // Activities that can pick images. Their packages are used below to drop
                // set-wallpaper apps that also pick images.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                List<ResolveInfo> queryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent, 0);

                for (int i = 0; i < queryIntentActivities.size(); i++) {
                    ResolveInfo resolveInfo = (ResolveInfo) queryIntentActivities.get(i);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    String packageName =
                            new ComponentName(activityInfo.packageName, activityInfo.name)
                                    .getPackageName();
                    // Skip excluded packages, this app, and apps that also handle image picking.
                    if (!asList.contains(packageName) && !packageName.equals(context.getPackageName())) {
                        // Linear scan that stops at the first image-picking activity from the same
                        // package.
                        Iterator it = queryIntentActivities2.iterator();
                        boolean handlesImages = false;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (packageName.equals(((ResolveInfo) it.next()).activityInfo.packageName)) {
                                handlesImages = true;
                                break;
                            }
                        }
                        if (!handlesImages) {
                            // Each entry's id is a fixed string resource, an underscore, and the
                            // package name.
                            partnerOptions.add(new PartnerOption(context, resolveInfo,
                                    context.getString(2131952958)
                                            + "_"
                                            + packageName));
                        }
                    }
                }

                // Options are published only after the scan, in the order the package manager
                // returned the activities.
                for (Object option : partnerOptions) {
                    publishProgress(new WallpaperOption[]{(PartnerOption) option});
                }
                return null;
            default:
                try {
                    // Starts from a map of category name to package list; the loop only moves
                    // packages that this map lists under Other. The map is stored in target before
                    // classification, so onPostExecute sees it even if an exception stops the
                    // loop.
                    HashMap categoryMap = com.bumptech.glide.AppHelpers.createInitialCategoryMap(this.appContext);
                    this.target = categoryMap;
                    ArrayList otherPackages = (ArrayList) categoryMap.get("Other");
                    // Each app's keywords come from componentName and its title. The package that
                    // gets moved comes from its launch intent's component.
                    for (AppInfo appInfo : (ArrayList<AppInfo>) ((Launcher) this.owner).allApps) {
                        ComponentName componentName = appInfo.componentName;
                        String keywordSource = "";
                        // The keyword text is the lower-cased package name followed directly by
                        // the lower-cased title. For example, com.x.player titled Music gives
                        // com.x.playermusic.
                        if (componentName != null && componentName.getPackageName() != null) {
                            keywordSource = appInfo.componentName.getPackageName().toLowerCase();
                        }
                        CharSequence charSequence = appInfo.title;
                        if (!TextUtils.isEmpty(charSequence)) {
                            keywordSource = keywordSource + charSequence.toString().toLowerCase();
                        }
                        // Classify the app by keywords in its package name and title
                        String categoryName = keywordSource.contains("game") ? "Game" : (keywordSource.contains("camera") || keywordSource.contains("photo")) ? "Photography" : (keywordSource.contains("theme") || keywordSource.contains("launcher") || keywordSource.contains("wallpaper") || keywordSource.contains("icon")) ? "Personalization" : (keywordSource.contains("music") || keywordSource.contains("video") || keywordSource.contains("audio")) ? "Life" : (keywordSource.contains("call") || keywordSource.contains("sms") || keywordSource.contains("message") || keywordSource.contains("chat") || keywordSource.contains("talk") || keywordSource.contains("browser") || keywordSource.contains("contact") || keywordSource.contains("dialer")) ? "Communication" : (keywordSource.contains("clean") || keywordSource.contains("security") || keywordSource.contains("lock")) ? "Tools" : null;
                        if (categoryName != null) {
                            Intent launchIntent = appInfo.intent;
                            String launchPackage = (launchIntent == null || launchIntent.getComponent() == null) ? null : appInfo.intent.getComponent().getPackageName();
                            // The package must still be listed under Other. Moving it removes it
                            // from there, so a second app from the same package is not added
                            // twice.
                            if (launchPackage != null && otherPackages.contains(launchPackage)) {
                                otherPackages.remove(launchPackage);
                                ArrayList categoryPackages = (ArrayList) ((HashMap) this.target).get(categoryName);
                                // Categories missing from the initial map are created on first
                                // use.
                                if (categoryPackages == null) {
                                    categoryPackages = new ArrayList();
                                    ((HashMap) this.target).put(categoryName, categoryPackages);
                                }
                                categoryPackages.add(launchPackage);
                            }
                        }
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(this.appContext, e);
                }
                return null;
        }
    }

    /**
     * Runs on the UI thread. Mode 0 tells the listener that loading is over through onCancel. Mode
     * 1 turns the map into folders and dismisses a showing progress dialog in every case: when the
     * map is null, when an exception is reported, and when an error propagates.
     */
    @Override
    public final void onPostExecute(Object result) {

        switch (this.mode) {
            case 0:
                ((WallpaperPickerListener) this.target).onCancel();
                break;
            default:
                super.onPostExecute((Void) result);
                HashMap categoryMap = (HashMap) this.target;
                if (categoryMap != null) {
                    Launcher launcher = (Launcher) this.owner;
                    try {
                        try {
                            Folder.hasPendingSingleItem = true;
                            for (Object key : categoryMap.keySet()) {
                                String classifyName = (String) key;
                                ArrayList packageNames = (ArrayList) categoryMap.get(classifyName);
                                ArrayList shortcuts = new ArrayList();
                                // A package may match several apps, giving one shortcut per
                                // matching app.
                                for (int i = 0; i < packageNames.size(); i++) {

                                    String packageName = (String) packageNames.get(i);
                                    for (int j = 0; j < launcher.allApps.size(); j++) {
                                        AppInfo appInfo = (AppInfo) launcher.allApps.get(j);
                                        Intent launchIntent = appInfo.intent;
                                        if (launchIntent != null && launchIntent.getComponent() != null && TextUtils.equals(packageName, appInfo.intent.getComponent().getPackageName())) {
                                            shortcuts.add(new ShortcutInfo2((AppInfo) launcher.allApps.get(j)));
                                        }
                                    }
                                }
                                // A category with no matching installed app creates no folder.
                                if (shortcuts.size() == 0) {
                                    continue;
                                }
                                // A positive id names a folder recorded for this category. If its
                                // icon is on the workspace, new shortcuts are merged into it
                                // instead of creating a second folder.
                                long classifiedId = FolderInfo2.getClassifiedId(launcher, classifyName);
                                if (classifiedId > 0) {
                                    // The id is narrowed to int for the icon lookup. A missing
                                    // icon falls through to creating a new folder.
                                    FolderIcon existingFolder = launcher.workspace.getFolderIconForId((int) classifiedId);
                                    if (existingFolder != null) {
                                        ArrayList folderItems = existingFolder.mInfo.items;
                                        // Semicolon-joined packages already in the folder.
                                        // Presence is tested by substring over this string.
                                        // addItem is called only for shortcuts not found in
                                        // it.
                                        StringBuilder sb = new StringBuilder(";");
                                        for (ShortcutInfo2 item : (ArrayList<ShortcutInfo2>) folderItems) {
                                            sb.append(item.getTargetPackage());
                                            sb.append(";");
                                        }
                                        String existingPackages = sb.toString();
                                        for (ShortcutInfo2 shortcut : (ArrayList<ShortcutInfo2>) shortcuts) {
                                            // The semicolons on both sides stop prefix matches.
                                            // With ;com.foo.bar; already present, com.foo is still
                                            // added because ;com.foo; is not a substring.
                                            if (shortcut != null && !existingPackages.contains(";" + shortcut.getTargetPackage() + ";")) {
                                                existingFolder.addItem(shortcut);
                                            }
                                        }
                                        continue;
                                    }
                                }
                                // No existing folder: create one in the first vacant cell of a screen
                                Workspace workspace = launcher.workspace;
                                // Without a workspace no later category can be placed either, so
                                // the whole category loop ends.
                                if (workspace == null) {
                                    break;
                                }
                                ArrayList workspaceAndHotseatCellLayouts = workspace.getWorkspaceAndHotseatCellLayouts();
                                // Starts at index 1, so the first layout in the list is never used
                                // for new folders.
                                int layoutIndex = 1;
                                while (true) {
                                    if (layoutIndex >= workspaceAndHotseatCellLayouts.size()) {
                                        break;
                                    }
                                    CellLayout cellLayout = (CellLayout) workspaceAndHotseatCellLayouts.get(layoutIndex);

                                    long idForScreen = workspace.getIdForScreen(cellLayout);
                                    // Only screens with an id from 0 to 1000 take new folders.
                                    if (idForScreen >= 0 && idForScreen <= 1000) {
                                        int[] coordinateHolder = new int[2];
                                        // Asks for a free 1x1 cell, whose x and y come back in
                                        // coordinateHolder. A full screen is passed over for the
                                        // next layout.
                                        if (cellLayout.getVacantCell(coordinateHolder, 1, 1)) {
                                            int cellX = coordinateHolder[0];
                                            int cellY = coordinateHolder[1];
                                            FolderInfo2 folderInfo = new FolderInfo2();
                                            folderInfo.title = classifyName;
                                            // Saved with container -100 at the chosen screen and
                                            // cell, before folderInfo.id is read below.
                                            LauncherModel.addItemToDatabase(launcher, folderInfo, -100L, idForScreen, cellX, cellY);
                                            Launcher.sFolderInfos.put(folderInfo.id, folderInfo);
                                            FolderIcon folderIcon = FolderIcon.inflateWithLayoutId(2131558648, launcher, cellLayout, folderInfo);
                                            launcher.workspace.addInScreen(folderIcon, -100L, idForScreen, cellX, cellY, 1, 1, launcher.shouldIgnoreInput());
                                            // Stores the new folder id under the category name,
                                            // the same key that getClassifiedId is queried with
                                            // above.
                                            FolderInfo2.updateClassifyInfo(launcher.getApplicationContext(), classifyName, folderInfo.id);
                                            launcher.workspace.getParentCellLayoutForView(folderIcon).getShortcutsAndWidgets().measureChild(folderIcon);
                                            Iterator it2 = shortcuts.iterator();
                                            while (it2.hasNext()) {
                                                ShortcutInfo2 shortcut = (ShortcutInfo2) it2.next();
                                                if (shortcut != null) {
                                                    folderIcon.addItem(shortcut);
                                                }
                                            }
                                            // Only one folder is made per category: the search
                                            // stops at the first screen with room. If no screen
                                            // has room, the category gets no folder.
                                            break;
                                        }
                                    }
                                    layoutIndex++;
                                }
                            }
                        } catch (Exception e) {
                            MobclickAgent.reportError(launcher, e);
                        }
                        Dialog dialog = launcher.progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            launcher.progressDialog.dismiss();
                        }
                    } catch (Throwable t) {
                        Dialog dialog2 = launcher.progressDialog;
                        if (dialog2 != null && dialog2.isShowing()) {
                            launcher.progressDialog.dismiss();
                        }
                        throw t;
                    }
                } else {
                    Dialog dialog3 = ((Launcher) this.owner).progressDialog;
                    if (dialog3 != null && dialog3.isShowing()) {
                        dialog3.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Runs on the UI thread for each publishProgress call. In mode 0 it forwards every non-null
     * entry to the listener in array order. The null sent for an empty built-in category stops
     * here.
     */
    @Override
    public void onProgressUpdate(Object[] objArr) {
        switch (this.mode) {
            case 0:
                WallpaperOption[] wallpaperOptionArr = (WallpaperOption[]) objArr;
                super.onProgressUpdate(wallpaperOptionArr);
                for (int i = 0; i < wallpaperOptionArr.length; i++) {
                    WallpaperOption wallpaperOption = wallpaperOptionArr[i];
                    if (wallpaperOption != null) {
                        ((WallpaperPickerListener) this.target).onSelected(wallpaperOption);
                    }
                }
                break;
            default:
                super.onProgressUpdate(objArr);
                break;
        }
    }
}

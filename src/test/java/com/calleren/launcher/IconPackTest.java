package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.gardera.launcher.quickoption.EditAppIconOption;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeTabActivity;
import model.ThemeInfo;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTabHost;

/**
 * An icon-pack app installed on the device (built from src/test/iconpack by aapt, as its APK) is
 * found by the intents the code queries and offered for an app's icon; applied in the store, its
 * appfilter gives the home screen's and the drawer's icons, which hold after a restart.
 */
@Config(shadows = StoreTest.TabActivityShadow.class)
public class IconPackTest extends HomeJob {
    static final String PACK = "com.example.iconpack";
    static final int PACK_PHONE = 0xff2288ee;

    @Test
    public void anInstalledIconPackIsOfferedAndAppliedToHomeAndDrawerIcons() throws Exception {
        Launcher launcher = startHome();
        installPack(launcher.getApplication());

        // Edit icon of an app: the icon-pack action of EditInfoActivity offers the installed pack.
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, find(launcher.workspace, "Gallery")),
                EditAppIconOption.class).performClick();
        HomeStart.settle();
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher.getApplication()).getNextStartedActivity()).setup().get();
        HomeStart.settle();
        editor.shapeRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        ListAdapter packs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(1, packs.getCount());
        assertEquals(PACK, ((app.iconedit.AppInfo) packs.getItem(0)).activityName);
        ShadowDialog.getLatestDialog().dismiss();
        editor.finish();

        // Applied in the store's installed themes, the pack gives the icons after a restart.
        ThemeTabActivity themes = themeTab(launcher);
        themes.tabBar.getChildAt(1).performClick();
        HomeStart.settle();
        int position = -1;
        for (int i = 0; i < themes.installedView.themes.size(); i++) {
            position = PACK.equals(((ThemeInfo) themes.installedView.themes.get(i)).packageName) ? i : position;
        }
        assertTrue("the icon pack is listed", position >= 0);
        themes.installedView.gridView.performItemClick(null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        HomeStart.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeStart.settle();
        themes.finish();

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(PACK_PHONE, centre(((ShortcutInfo2) find(again.hotseat, "Phone").getTag()).bitmapInfo.icon));
        find(again.hotseat, "All apps").performClick();
        HomeStart.settle();
        assertEquals(PACK_PHONE, centre(((com.calleren.launcher.AppInfo) find(again.appsPagedView, "Phone").getTag()).iconBitmap));
    }

    /** Installs the pack's APK with the theme actions its activity answers, as a device has it. */
    static void installPack(Application app) throws Exception {
        File apk = new File("target/iconpack.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml",
                "-S", "src/test/iconpack/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = PACK;
        appInfo.nonLocalizedLabel = "Blue Pack";
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        appInfo.enabled = true;
        appInfo.sourceDir = appInfo.publicSourceDir = apk.getAbsolutePath();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PACK;
        activity.name = PACK + ".Main";
        activity.nonLocalizedLabel = "Blue Pack";
        activity.applicationInfo = appInfo;
        activity.exported = activity.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        info.applicationInfo = appInfo;
        info.activities = new ActivityInfo[] {activity};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // Android opens an installed app's resources from its APK; Robolectric's package manager
        // answers with the APK's resources once told them.
        ShadowPackageManager.resources.put(PACK, app.createPackageContext(PACK, Context.CONTEXT_IGNORE_SECURITY).getResources());
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = activity;
        pm.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), answer);
    }

    static ThemeTabActivity themeTab(Launcher launcher) {
        KKStoreTabHostActivity.launchTab(launcher, "THEME", false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        HomeStart.settle();
        ShadowTabHost tabs = Shadow.extract(store.tabHost);
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class, tab).setup().get();
        HomeStart.settle();
        return themes;
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

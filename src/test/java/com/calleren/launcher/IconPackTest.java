/*
 * Drives the launcher's icon-pack flows under Robolectric by building a small pack APK with aapt
 * and registering it with the shadow package manager, then using it as an app's icon, a folder's
 * cover and, once applied in the theme store, the icons after a restart. The activities the
 * launcher starts for a result are not run by Robolectric, so each test builds them from the
 * recorded intent and returns their result by hand. Every check compares one centre pixel of an
 * icon, read from a view's tag or from launcher.db, against the colours declared below.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.gardera.launcher.quickoption.EditAppIconOption;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.lib.theme.ThemeTabActivity;
import model.ThemeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * An icon-pack app installed on the device (built from src/test/iconpack by aapt, as its APK) is
 * found by the intents the code queries and offered for an app's icon, where one of its icons or a
 * picture becomes that app's icon in launcher.db; applied in the store, its appfilter gives the
 * home screen's and the drawer's icons. All of it holds after a restart.
 */
@Config(shadows = StoreTest.TabActivityShadow.class)
public class IconPackTest extends HomeJob {
    /**
     * Matched against both the registered PackageInfo and the store's installed list, so the pack
     * is found by package name in each place.
     */
    static final String PACK = "com.example.iconpack";
    /**
     * The pixel values centre() must return: the two PACK_ values come from the pack's art, and
     * PICTURE is the fill of the photo the test writes.
     */
    static final int PACK_PHONE = 0xff2288ee;
    static final int PACK_GALLERY = 0xffee8822;
    static final int PICTURE = 0xff22aa44;

    @Test
    public void packAndPictureIconsShowOnHomeAndDrawerAndHoldAfterARestart() throws Exception {
        Launcher launcher = startHome();
        // The pack is registered after the launcher has loaded, and before any editor queries the
        // package manager for icon packs.
        installPack(launcher.getApplication());

        // Edit icon of an app: the icon-pack action of EditInfoActivity offers the installed pack.
        EditInfoActivity editor = editIcon(launcher, "Gallery");
        // The item at adapter position 2 opens the pack list dialog read next; position 3 below
        // opens the photo picker instead.
        tap(editor.shapeRecycler.findViewHolderForAdapterPosition(2).itemView);
        ListView packs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exactly one entry is expected, because installPack registers a single package for the
        // themes intent.
        assertEquals(1, packs.getAdapter().getCount());
        assertEquals(PACK, ((app.iconedit.AppInfo) packs.getAdapter().getItem(0)).activityName);

        // One app's icon: the pack's icons in ChangeIconSelectActivity; the one picked is the app's.
        packs.performItemClick(null, 0, 0);
        // The chooser is only recorded as started for a result, so it is built from that intent
        // and its result is handed back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ChangeIconSelectActivity chooser = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick.intent).setup().get();
        waitForIcons(chooser);
        // Index 1 among the clickable image views is the icon whose centre must be PACK_GALLERY.
        ImageView galleryIcon = icons(chooser.listView).get(1);
        assertEquals(PACK_GALLERY, centre(((BitmapDrawable) galleryIcon.getDrawable()).getBitmap()));
        galleryIcon.performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        tap(editor.findViewById(R.id.btn_ok));
        HomeStart.settle();
        assertEquals(PACK_GALLERY, centre(((ShortcutInfo2) find(launcher.workspace, "Gallery").getTag()).bitmapInfo.icon));

        // Or a picture: the photo picker's image, cut square by the system's cropper.
        EditInfoActivity calendar = editIcon(launcher, "Calendar");
        tap(calendar.shapeRecycler.findViewHolderForAdapterPosition(3).itemView);
        File picture = new File(launcher.getCacheDir(), "picture.png");
        // A non-square 1200×900 picture, so the crop step has to bring it down to the requested
        // square size.
        Bitmap green = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        green.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(calendar).getNextStartedActivityForResult().intent;
        shadowOf(calendar).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(calendar).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper's reply carries no data, so the editor scales the picture itself; the next
        // assert checks its width against outputX.
        shadowOf(calendar).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // With no image from the cropper, the camera-sized picture shrinks to the size asked of it.
        assertEquals(crop.intent.getIntExtra("outputX", 0), calendar.currentIcon.getWidth());
        tap(calendar.findViewById(R.id.btn_ok));
        HomeStart.settle();
        assertEquals(PICTURE, centre(((ShortcutInfo2) find(launcher.workspace, "Calendar").getTag()).bitmapInfo.icon));

        // Applied in the store's installed themes, the pack gives the icons after a restart.
        ThemeTabActivity themes = ThemeStoreTest.themeTab(launcher);
        themes.tabBar.getChildAt(1).performClick();
        HomeStart.settle();
        // Keeps the last index whose package matches, or -1 when none does, and the assert below
        // fails on -1.
        int position = -1;
        for (int i = 0; i < themes.installedView.themes.size(); i++) {
            position = PACK.equals(((ThemeInfo) themes.installedView.themes.get(i)).packageName) ? i : position;
        }
        assertTrue("the icon pack is listed", position >= 0);
        themes.installedView.gridView.performItemClick(null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        HomeStart.settle();
        // One second of main-looper time runs its delayed posts; the settle calls before and after
        // drain the other loopers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeStart.settle();
        themes.finish();

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(PACK_PHONE, centre(((ShortcutInfo2) find(again.hotseat, "Phone").getTag()).bitmapInfo.icon));
        find(again.hotseat, "All apps").performClick();
        HomeStart.settle();
        assertEquals(PACK_PHONE, centre(((com.calleren.launcher.AppInfo) find(again.appsPagedView, "Phone").getTag()).iconBitmap));
        // The app's own icon, kept in launcher.db, holds too.
        try (Cursor c = again.getContentResolver().query(FavoritesContract.contentUri, null, "title=?", new String[] {"Gallery"}, null)) {
            assertTrue(c.moveToFirst());
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
            assertEquals(PACK_GALLERY, centre(BitmapFactory.decodeByteArray(icon, 0, icon.length)));
        }
        assertEquals(PACK_GALLERY, centre(((ShortcutInfo2) find(again.workspace, "Gallery").getTag()).bitmapInfo.icon));
        assertEquals(PICTURE, centre(((ShortcutInfo2) find(again.workspace, "Calendar").getTag()).bitmapInfo.icon));
    }

    /** The item settings dialog's icon-pack source: the icon picked in the pack comes back to the launcher (request 16) as a folder's cover. */
    @Test
    public void packIconBecomesAFolderCover() throws Exception {
        Launcher launcher = startHome();
        installPack(launcher.getApplication());
        FolderOptionsTest.makeAndOpenFolder(launcher);
        // Back closes the folder that makeAndOpenFolder left open, so the long-press reaches its
        // icon on the workspace.
        launcher.onBackPressed();
        HomeStart.settle();
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, FolderOptionsTest.folderIcon(launcher)), EditAppIconOption.class).performClick();
        HomeStart.settle();
        launcher.folderInfoHolder.iconView.performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 4 of the source list is the icon-pack source; the dialog it opens lists the single
        // pack at entry 0.
        sources.performItemClick(sources.getChildAt(4), 4, 0);
        HomeStart.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(16, pick.requestCode);
        ChangeIconSelectActivity chooser = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick.intent).setup().get();
        waitForIcons(chooser);
        icons(chooser.listView).get(1).performClick();
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ((AlertDialog) launcher.folderInfoHolder.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();
        // Rows of itemType 2 are the folder; moveToFirst reads the first such row.
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null, "itemType=2", null, null)) {
            assertTrue(c.moveToFirst());
            byte[] blob = c.getBlob(c.getColumnIndexOrThrow("icon"));
            assertEquals(PACK_GALLERY, centre(BitmapFactory.decodeByteArray(blob, 0, blob.length)));
        }
    }

    /** The edit-icon quick option of the home screen's app label, and the editor it opens. */
    static EditInfoActivity editIcon(Launcher launcher, String label) {
        // The long-press helper returns the quick options, and the edit-icon option among them
        // starts the editor.
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, find(launcher.workspace, label)),
                EditAppIconOption.class).performClick();
        HomeStart.settle();
        // The editor is started through the application, so the test takes that intent from the
        // application's shadow and builds the activity from it.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher.getApplication()).getNextStartedActivity()).setup().get();
        HomeStart.settle();
        return editor;
    }

    /** Installs the pack's APK with the theme actions its activity answers, as a device has it. */
    static void installPack(Application app) throws Exception {
        File apk = new File("target/iconpack.apk");
        // Needs aapt on the PATH and framework-res at the path given; a non-zero exit fails the
        // test before anything is installed.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml",
                "-S", "src/test/iconpack/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = PACK;
        appInfo.nonLocalizedLabel = "Blue Pack";
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        appInfo.enabled = true;
        // Points both source paths at the freshly built APK, so createPackageContext below can
        // open the pack's resources.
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
        // Only this intent resolves to the pack's activity; queries for any other intent do not
        // find it.
        pm.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), answer);
    }

    /** Lets the chooser's loading threads finish and its list show the icons they loaded. */
    static void waitForIcons(ChangeIconSelectActivity chooser) throws Exception {
        // At most 50 rounds of a 100 ms sleep plus 100 ms of looper time, about 5 s in all; on
        // timeout it returns quietly and the later asserts fail instead.
        for (int i = 0; i < 50 && !loaded(chooser.listView); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            HomeStart.settle();
        }
    }

    static boolean loaded(View view) {
        // A list item counts as loaded once its loading AsyncTask reports FINISHED.
        if (view instanceof IconSingleListItemView) {
            return ((IconSingleListItemView) view).itemCallback.getStatus() == AsyncTask.Status.FINISHED;
        }
        // Stays false for a group with no children and for any other leaf view, so an empty list,
        // for example one with 0 rows, is never reported as loaded.
        boolean any = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
            any = true;
        }
        return any;
    }

    static List<ImageView> icons(View view) {
        List<ImageView> out = new ArrayList<>();
        // Collects clickable ImageViews depth-first in child order; a matching view is added
        // without looking inside it.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(icons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static int centre(Bitmap bitmap) {
        // Integer halves pick the middle pixel: a 96×96 bitmap is read at (48, 48), and a 95-wide
        // one at x = 47.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

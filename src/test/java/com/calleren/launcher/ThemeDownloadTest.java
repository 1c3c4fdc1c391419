package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.prefs.PrefsUtil;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.lib.theme.ThemeTabActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A theme of the store's server, downloaded, unpacked and applied; its wallpaper and dock icon
 * reach the home screen that the next process starts. A class of its own, as the launcher's
 * preference helper keeps the first application's files for the whole process.
 */
@Config(shadows = StoreTest.TabActivityShadow.class)
public class ThemeDownloadTest extends HomeJob {

    @Test
    public void aDownloadedThemeIsAppliedAndHoldsAfterARestart() throws Exception {
        Launcher launcher = startHome();
        ThemeTabActivity themes = ThemeStoreTest.onlineThemes(launcher);
        ThemeOnlineView online = themes.onlineView;
        online.gridView.performItemClick(null, online.themes.indexOf(ThemeStoreTest.theme(online.themes, "com.calleren.theme.ocean")), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the download and its unpacking run on the pool's threads; then the list offers to apply it
        String apply = themes.getString(R.string.string_052b);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && apply.contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        File folder = new File(KKStoreTabHostActivity.getThemePlayDir(), "ocean");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(themes);
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("ocean", PrefsUtil.getThemeFileName(launcher));
        assertEquals("the theme's wallpaper", centre(BitmapFactory.decodeFile(new File(folder, "wallpaper.jpg").getPath())),
                centre(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // Back leaves the store, which ends the launcher's process so that the next one loads the theme
        themes.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(themes.isFinishing());
        // Android starts HOME in a new process; the old process's launcher state went with it
        AppContextHolder.instance = null;
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // the new process's model makes the dock's all-apps icon from the theme's allapps.png (Robolectric's
        // legacy canvas draws no pixels to compare)
        assertEquals("ocean", again.model.mThemePackage);
        assertTrue(new File(app.util3.LauncherFiles.getInternalThemeDir() + again.model.mThemePackage, "allapps.png").exists());
        // and themes the apps' icons with the theme's art: the dock's Phone icon wears the theme's iconupon frame
        assertEquals("the theme's icon art", BitmapFactory.decodeFile(new File(folder, "iconupon.png").getPath()).getPixel(0, 0),
                ((ShortcutInfo2) find(again.hotseat, "Phone").getTag()).bitmapInfo.icon.getPixel(0, 0));
        assertEquals("the theme's wallpaper holds", centre(BitmapFactory.decodeFile(new File(folder, "wallpaper.jpg").getPath())),
                centre(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

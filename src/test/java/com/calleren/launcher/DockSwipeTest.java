package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.calleren.launcher.gesture.AppChooserActivity;
import com.gardera.launcher.quickoption.Gesture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import prefs.PrefsHelper;

/**
 * A swipe up or down on a dock icon opens the app chosen for it in the icon's Gesture option
 * (pref_dock_app_up_and_down, as DockSaveClickListener keeps it).
 */
public class DockSwipeTest extends HomeJob {

    private static void flick(Launcher launcher, View icon, float dy) {
        View layer = launcher.dragLayer;
        float[] from = inLayer(layer, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_MOVE, from[0], from[1] + dy * i / 5);
        }
        touch(layer, down, MotionEvent.ACTION_UP, from[0], from[1] + dy);
        HomeStart.settle();
    }

    @Test
    public void swipingUpOnADockIconOpensTheAppChosenForItAlsoAfterARestart() throws Exception {
        Launcher launcher = startHome();
        View phone = find(launcher.hotseat, "Phone");
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, phone), Gesture.class).performClick();
        HomeStart.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The swipe-up button opens the chooser; its apps page gives Gallery.
        TextView up = dialog.findViewById(R.id.id_01f4);
        up.performClick();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        int row = -1;
        for (int i = 0; i < chooser.launcherAppsAdapter.items.size(); i++) {
            if ("Gallery".contentEquals(chooser.launcherAppsAdapter.items.get(i).title)) {
                row = i + (chooser.launcherAppsAdapter.showHeader ? 1 : 0);
            }
        }
        // The launcher's apps are the chooser's second page: a finger swipes to it (the pager
        // settles over the next frames, as Android draws them) and taps Gallery's row.
        View root = chooser.getWindow().getDecorView();
        swipe(root, root.getWidth() * 0.8f, root.getWidth() * 0.2f);
        ViewPager pager = chooser.findViewById(R.id.choiceList);
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        HomeStart.settle();
        assertEquals(1, pager.getCurrentItem());
        tap(chooser.launcherAppsList.getChildAt(row - chooser.launcherAppsList.getFirstVisiblePosition()));
        // The list runs its item click once the row's press has shown (over the next frames).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Gallery", up.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();

        flick(launcher, phone, -200);
        assertEquals("com.android.gallery3d.app.GalleryActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        flick(again, find(again.hotseat, "Phone"), -200);
        assertEquals("com.android.gallery3d.app.GalleryActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingAnIconWithoutSwipesBesideOthersWithoutSwipesKeepsTheSwipesOff() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        DockAppDialog state = new DockAppDialog();
        state.launcher = launcher;
        state.item = new ShortcutInfo2();
        state.item.id = 7;
        // The stored records of another dock icon, neither with an action (index 0).
        new DockSaveClickListener(state, "8::3::0::null::null::8::4::0::null::null::".split("::"))
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertFalse(PrefsHelper.getInstance(launcher).getBoolean(PrefsHelper.getPrefsName(launcher),
                "pref_dock_app_up_and_down_enable", true));
    }
}

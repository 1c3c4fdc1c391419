/*
 * Checks the sidebar on a started home screen. deviceState first fakes the battery and memory
 * reports, and both tests call it before startHome. openSidebar swipes from the right edge and
 * checks that the menu ends fully open. card searches the view tree for a shown card of the given
 * type. frames moves the main looper on in 16 ms steps and draws the window after each one, so the
 * slides and layouts run to their end.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.slidingmenu.lib.SlidingMenu;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.widget.BatteryManagerView;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The sidebar slides open from the home screen's edge; its cards show the device's state and start apps. */
public class SidebarTest extends HomeJob {

    @Test
    public void swipeOpensTheSidebarWithTheDeviceStateAndBackClosesIt() throws Exception {
        deviceState();
        Launcher launcher = startHome();
        SlidingMenu menu = openSidebar(launcher);

        CleanupToolView memory = card(menu, CleanupToolView.class);
        // 512 MB available shows as 0.5 GB.
        assertEquals("0.5 GB free", memory.freeText.getText().toString());
        assertTrue(memory.usedText.getText().toString().endsWith(" used"));
        BatteryManagerView battery = card(menu, BatteryManagerView.class);
        // The sticky broadcast's level 57 out of a scale of 100 shows as 57%.
        assertEquals("57%, remaining", battery.levelText.getText().toString());

        // A full back press, down then up; frames then lets the closing slide finish.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(launcher.getWindow().getDecorView());
        assertFalse(menu.isMenuShowing());
        // Fully closed means the front view has scrolled back to 0.
        assertEquals(0, menu.viewAbove.getScrollX());
    }

    @Test
    public void favouriteAppIsPickedKeptAndStarted() throws Exception {
        deviceState();
        Launcher launcher = startHome();
        SlidingMenu menu = openSidebar(launcher);
        RecyclerView grid = card(menu, FavoriteAppContainerView.class).recyclerView;
        // A tap on the grid's first cell, before any app is picked, starts the app chooser.
        tap(grid.getChildAt(0));

        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        frames(chooser.getWindow().getDecorView());
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        chooser.listView.findViewsWithText(rows, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // findViewsWithText finds the text view itself, so the loop climbs to the ancestor that is
        // a direct child of the list, the row the click belongs to.
        while (row.getParent() != chooser.listView) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The button bar is found by position only: it is the third child of the list's parent,
        // and its second button is the one that finishes the chooser, as the next check asserts.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.listView.getParent()).getChildAt(2);
        buttons.getChildAt(1).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result is handed back to the launcher under the same intent that started
        // it.
        shadowOf(launcher).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        HomeStart.settle();

        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_side_bar_favorite_app_pkg", "").contains("com.android.gallery3d"));
        grid = card(menu, FavoriteAppContainerView.class).recyclerView;
        frames(launcher.getWindow().getDecorView());
        // The picked app shows as large as a home-screen icon.
        assertEquals(((TextView) find(launcher.hotseat, "All apps")).getCompoundDrawables()[1].getBounds().width(),
                ((TextView) grid.getChildAt(0)).getCompoundDrawables()[1].getBounds().width());
        tap(grid.getChildAt(0));
        // The app start is read from the application's shadow rather than from the launcher's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.android.gallery3d.app.GalleryActivity", started.getComponent().getClassName());
    }

    /** What the device reports: its battery (a sticky broadcast) and memory. */
    static void deviceState() {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays stored, so a receiver that registers later still gets it at
        // once.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB available out of 4 GiB in total.
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** A finger swipes in from the screen's right edge, where the code puts the sidebar. */
    static SlidingMenu openSidebar(Launcher launcher) {
        SlidingMenu menu = (SlidingMenu) launcher.slidingMenuHolder.store;
        View root = launcher.getWindow().getDecorView();
        // The swipe begins 5 px inside the right edge.
        swipe(root, root.getWidth() - 5, 50);
        frames(root);
        assertTrue(menu.isMenuShowing());
        // Fully open means the front view is scrolled by exactly the width of the view behind it.
        assertEquals(menu.viewBehind.getBehindWidth(), menu.viewAbove.getScrollX());
        return menu;
    }

    /** The sidebar's card of that type, as shown in the menu. */
    static <T extends View> T card(View view, Class<T> type) {
        // Only a shown instance counts; a hidden one is passed over, and its children are still
        // searched.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // Each child is searched in turn, and the first one that finds the card returns it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            try {
                // A child with no shown card throws, and the catch moves the search on to the next
                // child.
                return card(((ViewGroup) view).getChildAt(i), type);
            } catch (AssertionError notHere) {
                // look on
            }
        }
        // Leaf views throw here too, which is how each level tells its caller that the card is not
        // there.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A second of frames: the clock moves and the window draws, as a device's display does. */
    static void frames(View root) {
        // The bitmap is the size of the root, so the root must already be laid out: createBitmap
        // rejects a width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms move the clock on by 960 ms.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        HomeStart.settle();
    }
}

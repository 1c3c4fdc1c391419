package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.widget.RulerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The vertical drawer style chosen in the drawer settings holds after a restart, and its A-Z ruler
 * scrolls the list to the first app under a touched letter (a class of its own: the launcher's
 * preference helper keeps its files for the whole process).
 */
public class DrawerStyleTest extends HomeJob {

    @Test
    public void verticalStyleHoldsAfterARestartAndTheRulerScrollsToALetter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] more = {"Maps", "Notes", "Radio", "Tasks", "Weather", "Zoom"};
        for (String label : more) {
            String pkg = "com.example." + label.toLowerCase();
            DeviceApps.install(context, pkg, pkg + "." + label, label);
        }
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.drawerSettings(launcher);
        SettingsTest.tap(settings, "pref_drawer_slide_orientation");
        DrawerSortTest.tapRow(DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Vertical");

        launcher = DrawerHiddenAppsTest.restartAndOpenDrawer(launcher);
        AppDrawerListPage page = (AppDrawerListPage) launcher.appsPagedView.getPageAt(0);
        assertEquals(1, launcher.appsPagedView.getChildCount());
        RulerView ruler = launcher.appsTabHost.ruler;
        float y = ruler.getPaddingTop() + (ruler.letters.indexOf('M') + 0.5f) * (ruler.itemSize + ruler.itemGap);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, ruler.getWidth() / 2f, y, 0);
            ruler.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rows B, C, G, then M's row leads the list.
        assertEquals(3, page.listView.getFirstVisiblePosition());
        assertTrue(DrawerSortTest.shows(page.listView.getChildAt(0), "Maps"));
    }
}

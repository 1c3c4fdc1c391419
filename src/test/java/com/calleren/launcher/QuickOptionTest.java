/*
 * Drives the long-press popup of home-screen icons and of a widget through one launcher session.
 * longPress sends a touch down at the icon's centre into the drag layer, long-clicks the icon,
 * lifts at the same spot and returns the action popup that is then open. option searches that
 * popup's view tree for the row of an option type. quickOptions runs the options in turn on the
 * same launcher, so its steps depend on one another: Gallery is renamed Photos before the drag
 * looks it up by that name. Calendar's removal is also measured against a rows() count taken just
 * before it.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.quickoption.EditAppIconOption;
import com.gardera.launcher.shortcuts.DeepShortcutView;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.quickoption.RemoveFromHome;
import com.gardera.launcher.quickoption.Uninstall;
import com.gardera.launcher.quickoption.WidgetConfig;
import com.calleren.customwidget.clock.ClockSettingActivity;

import com.welrovan.editlib.EditInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

/** A long-press on an icon shows its quick options over it; each option does its job. */
public class QuickOptionTest extends HomeJob {

    /**
     * Down and up share one down time and one point, so the layer sees a single gesture in which
     * the finger never moves.
     */
    static QuickOptionPopup longPress(Launcher launcher, View icon) {
        View layer = launcher.dragLayer;
        // Starts from the icon's centre in its own coordinates; the returned pair is used as the x
        // and y of both touches in the layer.
        float[] at = inLayer(layer, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        icon.performLongClick();
        touch(layer, down, MotionEvent.ACTION_UP, at[0], at[1]);
        HomeStart.settle();
        return (QuickOptionPopup) AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_ACTION_POPUP);
    }

    /** The popup's row whose tag (the option) or the row itself is of that type. */
    static View option(ViewGroup group, Class<?> type) {
        // Depth-first in child order: the first row whose tag or own class matches wins, including
        // rows nested in inner groups. It returns null when nothing matches, and callers click the
        // result directly.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child.getTag()) || type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup && option((ViewGroup) child, type) != null) {
                return option((ViewGroup) child, type);
            }
        }
        return null;
    }

    @Test
    public void quickOptions() throws Exception {
        Launcher launcher = startHome();
        // The app has one shortcut; its row shows under the title.
        ComponentName galleryActivity = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity");
        // The shortcut's activity is Gallery's launcher activity, which ties it to the Gallery
        // icon; its VIEW intent is what the row click must start.
        shadowOf(launcher.getSystemService(LauncherApps.class)).addDynamicShortcut(new ShortcutInfo.Builder(launcher.createPackageContext("com.android.gallery3d", 0), "albums")
                .setShortLabel("Albums").setActivity(galleryActivity).setIntent(new Intent(Intent.ACTION_VIEW)).build());
        View gallery = find(launcher.workspace, "Gallery");
        QuickOptionPopup popup = longPress(launcher, gallery);
        assertNotNull(popup);
        // The app's label is read from a text view inside the popup's title area.
        assertEquals("Gallery", ((TextView) popup.title.findViewById(2131363066)).getText().toString());
        assertEquals("Albums", ((DeepShortcutView) option(popup, DeepShortcutView.class)).bubbleText.getText().toString());
        int[] at = new int[2];
        int[] icon = new int[2];
        popup.getLocationInWindow(at);
        gallery.getLocationInWindow(icon);
        // The popup must either end at or above the icon's content top (its top plus top padding)
        // or start at or below the icon's top. Example: with the icon at y=400 and padding 10, a
        // 200-high popup at y=200 ends at 400 ≤ 410 and passes.
        assertTrue("above or below the icon", at[1] + popup.getHeight() <= icon[1] + gallery.getPaddingTop() || at[1] >= icon[1]);

        // The shortcut's row starts the shortcut's intent and closes the popup.
        option(popup, DeepShortcutView.class).performClick();
        HomeStart.settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
        assertNull(AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_ACTION_POPUP));
        // The row click closed the popup (checked above), so each further option needs a fresh
        // long-press.
        popup = longPress(launcher, gallery);

        // App info, in the title row: the system's details screen of the app.
        popup.title.findViewById(2131363064).performClick();
        HomeStart.settle();
        Intent details = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The scheme-specific part of the data URI is the bare package name.
        assertEquals("com.android.gallery3d", details.getData().getSchemeSpecificPart());

        // Uninstall: the system's uninstall request for the package.
        popup = longPress(launcher, gallery);
        option(popup, Uninstall.class).performClick();
        HomeStart.settle();
        Intent uninstall = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.android.gallery3d", uninstall.getData().getSchemeSpecificPart());
        assertNull(AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_ACTION_POPUP));

        // Remove from home: the icon leaves the page and launcher.db.
        int before = rows();
        popup = longPress(launcher, find(launcher.workspace, "Calendar"));
        option(popup, RemoveFromHome.class).performClick();
        HomeStart.settle();
        assertFalse(labels(launcher.workspace).contains("Calendar"));
        assertEquals(before - 1, rows());

        // Edit icon: a new label in EditInfoActivity, kept in launcher.db and shown on the icon.
        popup = longPress(launcher, gallery);
        option(popup, EditAppIconOption.class).performClick();
        HomeStart.settle();
        Intent edit = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built from the very intent the launcher started, so it gets the launcher's
        // extras.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_label)).setText("Photos");
        tap(editor.findViewById(R.id.btn_ok));
        HomeStart.settle();
        // The same icon view keeps its place and shows the new label; the stored row must also
        // carry an icon blob.
        assertEquals("Photos", ((TextView) gallery).getText().toString());
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null, "title=?", new String[] {"Photos"}, null)) {
            assertTrue(c.moveToFirst());
            assertNotNull(c.getBlob(c.getColumnIndexOrThrow("icon")));
        }

        // The drag starts once the finger moves: the popup closes and the icon lands elsewhere.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        // Writes the pixel centre of cell (1, 1) into cell, which becomes the drop point; position
        // then reports 1 and 1 at indexes 1 and 2.
        page.cellToCenterPoint(1, 1, cell);
        drag(launcher, gallery, page, cell[0], cell[1]);
        assertNull(AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_ACTION_POPUP));
        assertEquals(1, position("Photos")[1]);
        assertEquals(1, position("Photos")[2]);

        // The clock widget's settings option (menu action 109): its settings screen, as the code starts it.
        View clock = null;
        // Keeps the last child whose tag is the widget with id 8090; clock stays null if none is
        // found.
        for (View child : childrenOf(page.getShortcutsAndWidgets())) {
            if (child.getTag() instanceof AppWidgetItemInfo && ((AppWidgetItemInfo) child.getTag()).appWidgetId == 8090) {
                clock = child;
            }
        }
        option(longPress(launcher, clock), WidgetConfig.class).performClick();
        HomeStart.settle();
        Intent settings = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against 102.
        assertEquals(102, settings.getIntExtra(ClockSettingActivity.EXTRA_START_TYPE, 0));
    }

    /**
     * Copies the children into a fixed array, in child order.
     */
    static View[] childrenOf(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return children;
    }
}

/*
 * Adds a calendar app widget through the app's quick options and widget sheet, playing both the
 * user who allows the bind and the system that binds the id. It checks the widget's view on the
 * workspace and its row in launcher.db, resizes it with the resize frame, restarts, and removes it
 * by dragging it onto the remove target. A second test gives the provider a configure activity and
 * checks that the widget is placed only after that step returns OK. The hostView and cells
 * helpers, which read the view tree and the provider, serve both tests.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.quickoption.Resize;
import com.gardera.launcher.quickoption.Widget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * An app's widget added from its quick options' widget sheet: the user allows the bind, the
 * widget shows on the home screen, launcher.db keeps it as item type 4, a restart shows it, and
 * the remove target removes it.
 */
public class SystemWidgetTest extends HomeJob {

    /**
     * This is a depth-first search of the view tree for the AppWidgetHostView with this id whose
     * tag is an ItemInfo of type 4. It returns null when nothing matches.
     */
    static AppWidgetHostView hostView(ViewGroup group, int appWidgetId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AppWidgetHostView && ((AppWidgetHostView) child).getAppWidgetId() == appWidgetId
                    && ((ItemInfo) child.getTag()).itemType == 4) {
                return (AppWidgetHostView) child;
            }
            // A subtree that holds the match is searched a second time to return the view it
            // found.
            if (child instanceof ViewGroup && hostView((ViewGroup) child, appWidgetId) != null) {
                return hostView((ViewGroup) child, appWidgetId);
            }
        }
        return null;
    }

    /** cellX, cellY, spanX and spanY that launcher.db holds for the app widget. */
    static int[] cells(int appWidgetId) {
        // The row is matched by both the appWidgetId and item type 4. If several rows match, only
        // the first is read.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri,
                null, "appWidgetId=? AND itemType=4", new String[] {String.valueOf(appWidgetId)}, null)) {
            // The test fails here if launcher.db has no matching row.
            assertTrue(c.moveToFirst());
            // The array is ordered cellX, cellY, spanX, spanY, so index 2 is spanX and index 3 is
            // spanY.
            return new int[] {c.getInt(c.getColumnIndexOrThrow("cellX")), c.getInt(c.getColumnIndexOrThrow("cellY")),
                    c.getInt(c.getColumnIndexOrThrow("spanX")), c.getInt(c.getColumnIndexOrThrow("spanY"))};
        }
    }

    /** The calendar app's 2x2 widget (with that configure activity, or none) added from its widget sheet; its appWidgetId. */
    static int addCalendarWidget(Launcher launcher, ComponentName configure) throws Exception {
        // The calendar app offers a 2x2 widget, as a device lists it.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.android.calendar", "com.android.calendar.MonthWidget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.android.calendar";
        provider.providerInfo.name = provider.provider.getClassName();
        provider.providerInfo.nonLocalizedLabel = "Month";
        provider.providerInfo.applicationInfo = launcher.getPackageManager().getApplicationInfo("com.android.calendar", 0);
        // The 2x2 target size becomes the spans 2 and 2 that the first test reads from
        // launcher.db. RESIZE_BOTH lets the quick options offer a resize.
        provider.targetCellWidth = 2;
        provider.targetCellHeight = 2;
        provider.resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;
        provider.configure = configure;
        // The provider is registered both in the installed list and for the current user's
        // profile, so either lookup finds it.
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvidersForProfile(Process.myUserHandle(), provider);

        // A long press on the Calendar icon opens its quick options, and the Widget option opens
        // the widget sheet.
        QuickOptionPopup popup = QuickOptionTest.longPress(launcher, find(launcher.workspace, "Calendar"));
        QuickOptionTest.option(popup, Widget.class).performClick();
        HomeStart.settle();
        ViewGroup sheet = (ViewGroup) AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
        assertNotNull(sheet);
        // Picking the provider's entry on the sheet makes the launcher ask for the bind.
        QuickOptionTest.option(sheet, AppWidgetProviderInfo.class).performClick();
        HomeStart.settle();

        // The launcher may not bind on its own: it asks the user, and the system binds the id.
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        assertEquals(provider.provider, bind.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        // The value -1 is only the default for when the extra is missing.
        int appWidgetId = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id is bound before the OK result arrives, as the system would have done once the
        // user allowed it.
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(appWidgetId, provider.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        HomeStart.settle();
        return appWidgetId;
    }

    @Test
    public void appWidgetAddedFromTheWidgetSheetHoldsAfterARestart() throws Exception {
        Launcher launcher = startHome();
        // With no configure activity, the widget is placed straight after the bind.
        int appWidgetId = addCalendarWidget(launcher, null);
        AppWidgetHostView placed = hostView(launcher.workspace, appWidgetId);
        assertNotNull(placed);
        int[] cells = cells(appWidgetId);
        assertEquals(2, cells[2]);
        assertEquals(2, cells[3]);

        // Resize, from the widget's quick options: the frame's bottom handle dragged one row up.
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, placed), Resize.class).performClick();
        HomeStart.settle();
        WidgetResizeFrame frame = (WidgetResizeFrame) AbstractFloatingView.getOpenView(launcher,
                WidgetResizeFrame.TYPE_WIDGET_RESIZE_FRAME);
        assertNotNull(frame);
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) frame.getLayoutParams();
        // The touch lands at the frame's horizontal centre and 4 px above its bottom edge, which
        // is the bottom handle. For example, lp.y 300 and height 400 give y 696.
        float x = lp.x + lp.width / 2f;
        float y = lp.y + lp.height - 4;
        // The widget spans two rows, so half its height is one row. Dragging up by that amount
        // shrinks spanY from 2 to 1, and the move halfway lets the frame track the drag.
        float row = placed.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        touch(launcher.dragLayer, down, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(launcher.dragLayer, down, android.view.MotionEvent.ACTION_MOVE, x, y - row / 2);
        touch(launcher.dragLayer, down, android.view.MotionEvent.ACTION_UP, x, y - row);
        HomeStart.settle();
        // The new height is already stored in launcher.db before any restart.
        assertEquals(1, cells(appWidgetId)[3]);

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        AppWidgetHostView widget = hostView(again.workspace, appWidgetId);
        assertNotNull(widget);
        // The restarted launcher lays the widget out with the stored height of one row.
        assertEquals(1, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellVSpan);

        // Dragged onto the remove target, it leaves the page and launcher.db.
        ButtonDropTarget remove = again.searchDropTargetBar.middleDropTarget;
        drag(again, widget, remove, remove.getWidth() / 2, remove.getHeight() / 2);
        // The view is gone, and the query confirms that no row for this id remains.
        assertNull(hostView(again.workspace, appWidgetId));
        try (Cursor c = again.getContentResolver().query(FavoritesContract.contentUri, null,
                "appWidgetId=?", new String[] {String.valueOf(appWidgetId)}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void aWidgetWhoseProviderAsksForItsConfigureStepIsPlacedAfterIt() throws Exception {
        Launcher launcher = startHome();
        ComponentName configure = new ComponentName("com.android.calendar", "com.android.calendar.MonthWidgetSettings");
        int appWidgetId = addCalendarWidget(launcher, configure);
        // With a configure activity, the widget is not placed after the bind alone.
        assertNull(hostView(launcher.workspace, appWidgetId));
        // addCalendarWidget already took the bind request, so the next request is the configure
        // step.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, request.intent.getAction());
        assertEquals(configure, request.intent.getComponent());
        assertEquals(appWidgetId, request.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // Only an OK result from the configure step lets the launcher place the widget.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        HomeStart.settle();
        assertNotNull(hostView(launcher.workspace, appWidgetId));
        // The placed widget keeps the provider's width of 2 cells.
        assertEquals(2, cells(appWidgetId)[2]);
    }
}

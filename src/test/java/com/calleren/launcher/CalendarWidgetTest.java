package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.shortcut.widget.ViewLongPressHelper;

import com.dalnorio.lib.calendar.CalendarWidget4x2View;
import com.dalnorio.lib.calendar.CalendarWidgetView;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.widget.CustomAppWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The calendar widgets (2x2 and 4x2), placed from the widget list, show the day's events of the
 * device's calendar and open the calendar app on a tap.
 */
@Config(qualifiers = "w360dp-h780dp-xhdpi") // a phone with six rows: the 4x2 fits under the apps
public class CalendarWidgetTest extends HomeJob {

    /**
     * Host part: a device's calendar and contacts providers (Robolectric has neither). One SQLite
     * table per path (events; data/phones), with the columns of the first row inserted.
     */
    public static class DeviceProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            return true;
        }

        static String table(Uri uri) {
            return uri.getPath().substring(1).replace('/', '_');
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
            for (String key : values.keySet()) {
                columns.append(", ").append(key).append(values.get(key) instanceof Number ? " INTEGER" : " TEXT");
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(uri) + " (" + columns + ")");
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** Registers the provider under authority, as the device has it, with the given rows. */
        static void install(String authority, Uri uri, ContentValues... rows) {
            ContentProvider provider = Robolectric.setupContentProvider(DeviceProvider.class, authority);
            for (ContentValues row : rows) {
                provider.insert(uri, row);
            }
        }
    }

    /** Opens the widget list from the edit mode, as a long-press on the page's free cell does. */
    static ViewGroup widgetList(Launcher launcher) {
        if (!launcher.workspace.isInOverviewMode()) {
            longPress(launcher, (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage()), 0, 2);
        }
        tap(EditModeTest.tile(launcher.editModePager, 260));
        ViewGroup sheet = (ViewGroup) AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
        assertNotNull(sheet);
        return sheet;
    }

    /**
     * The list's row of the widget with that id, whole in sight: a finger drags the list up, and
     * rests before it lifts, until the row shows.
     */
    static View row(Launcher launcher, ViewGroup sheet, int widgetId) {
        ViewGroup list = (ViewGroup) first(sheet, ScrollView.class).getChildAt(0);
        int index = 0;
        while (CustomAppWidget.WIDGET_IDS[index] != widgetId) {
            index++;
        }
        View row = list.getChildAt(index);
        View layer = launcher.dragLayer;
        Rect shown = new Rect();
        for (int i = 0; i < 20 && !(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); i++) {
            float x = layer.getWidth() / 2f;
            float from = layer.getHeight() * 0.75f;
            float to = layer.getHeight() * 0.5f;
            long down = SystemClock.uptimeMillis();
            touch(layer, down, MotionEvent.ACTION_DOWN, x, from);
            for (int step = 1; step <= 5; step++) {
                ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
                touch(layer, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 5);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            touch(layer, down, MotionEvent.ACTION_MOVE, x, to);
            touch(layer, down, MotionEvent.ACTION_UP, x, to);
            HomeStart.settle();
        }
        return row;
    }

    /** Places the widget with that id from the widget list and returns its view on the workspace. */
    static <T extends View> T place(Launcher launcher, int widgetId, Class<T> type) {
        tap(row(launcher, widgetList(launcher), widgetId));
        return first(launcher.workspace, type);
    }

    static <T extends View> T first(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && first((ViewGroup) child, type) != null) {
                return first((ViewGroup) child, type);
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void calendarWidgetsShowTheDevicesEventsAndOpenTheCalendar() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        long now = System.currentTimeMillis();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, "Dentist");
        event.put(CalendarContract.Events.CALENDAR_COLOR, 0xFF3366CC);
        event.put(CalendarContract.Events.DTSTART, now + 60_000);
        event.put(CalendarContract.Events.DTEND, now + 120_000);
        event.putNull(CalendarContract.Events.RRULE);
        event.putNull(CalendarContract.Events.DURATION);
        // A daily event of one hour, its length given as the time part alone.
        ContentValues daily = new ContentValues(event);
        daily.put(CalendarContract.Events.TITLE, "Standup");
        daily.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        daily.put(CalendarContract.Events.DURATION, "PT1H");
        DeviceProvider.install(CalendarContract.AUTHORITY, CalendarContract.Events.CONTENT_URI, event, daily);
        Launcher launcher = startHome();
        // The device's calendar app answers the calendar category.
        ComponentName calendarApp = new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");
        android.content.pm.ResolveInfo answer = new android.content.pm.ResolveInfo();
        answer.activityInfo = app.getPackageManager().getActivityInfo(calendarApp, 0);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_CALENDAR), answer);
        // The 4x2 calendar (first, as it needs two free rows): the month's days beside the day's events.
        tap(row(launcher, widgetList(launcher), 8085));
        // Host part: Android tells the views of the shown window that it is visible; Robolectric
        // leaves the window's visibility at GONE.
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        HomeStart.settle();
        CalendarWidget4x2View wide = first(launcher.workspace, CalendarWidget4x2View.class);
        assertNotNull(wide);
        // The events load on a worker thread.
        await(() -> texts(wide).contains("Dentist"));
        assertTrue(texts(wide).contains(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH))));
        shadowOf(app).clearNextStartedActivities();
        wide.calendarButton.performClick();
        assertEquals(calendarApp, shadowOf(app).getNextStartedActivity().getComponent());

        CalendarWidgetView small = place(launcher, 8084, CalendarWidgetView.class);
        assertNotNull(small);
        await(() -> texts(small).contains("Dentist"));
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH);
        assertTrue(texts(small).toString(), texts(small).contains(
                time.format(now + 60_000) + " - " + time.format(now + 60_000 + 3_600_000)));

        shadowOf(app).clearNextStartedActivities();
        small.findViewById(R.id.container2).performClick();
        assertEquals(calendarApp, shadowOf(app).getNextStartedActivity().getComponent());

        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                "itemType=5 AND appWidgetId IN (8084, 8085)", null, null)) {
            assertEquals(2, c.getCount());
        }
    }

    /** A finger held on a widget tile, as the calendar's tiles take it, long-clicks it after the long-press time. */
    @Test
    public void heldTileLongClicksAfterTheLongPressTime() {
        org.robolectric.android.controller.ActivityController<android.app.Activity> shown =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        View tile = new View(shown.get());
        shown.get().setContentView(tile);
        // Host part: Android gives the shown window focus.
        shown.windowFocusChanged(true);
        int[] longClicks = {0};
        ViewLongPressHelper helper = new ViewLongPressHelper(tile, v -> ++longClicks[0] > 0);
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0);
        helper.handleTouch(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(1, longClicks[0]);
    }
}

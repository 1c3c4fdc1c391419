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
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.lib.calendar.CalendarWidget4x2View;
import com.dalnorio.lib.calendar.CalendarWidgetView;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.widget.CustomAppWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        longPress(launcher, page, 0, 2);
        EditModeTest.tile(launcher.editModePager, 260).performClick();
        HomeStart.settle();
        ViewGroup sheet = (ViewGroup) AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
        assertNotNull(sheet);
        return sheet;
    }

    /** The list's row of the widget with that id. */
    static View row(ViewGroup sheet, int widgetId) {
        int index = 0;
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i).getTag() instanceof CustomAppWidget
                    && CustomAppWidget.WIDGET_IDS[index++] == widgetId) {
                return sheet.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + widgetId);
    }

    /** Places the widget with that id from the widget list and returns its view on the workspace. */
    static <T extends View> T place(Launcher launcher, int widgetId, Class<T> type) {
        row(widgetList(launcher), widgetId).performClick();
        HomeStart.settle();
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
        DeviceProvider.install(CalendarContract.AUTHORITY, CalendarContract.Events.CONTENT_URI, event);
        Launcher launcher = startHome();
        // The device's calendar app answers the calendar category.
        ComponentName calendarApp = new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");
        android.content.pm.ResolveInfo answer = new android.content.pm.ResolveInfo();
        answer.activityInfo = app.getPackageManager().getActivityInfo(calendarApp, 0);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_CALENDAR), answer);
        // The 4x2 calendar (first, as it needs two free rows): the month's days beside the day's events.
        row(widgetList(launcher), 8085).performClick();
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

        shadowOf(app).clearNextStartedActivities();
        small.findViewById(R.id.container2).performClick();
        assertEquals(calendarApp, shadowOf(app).getNextStartedActivity().getComponent());

        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                "itemType=5 AND appWidgetId IN (8084, 8085)", null, null)) {
            assertEquals(2, c.getCount());
        }
    }
}

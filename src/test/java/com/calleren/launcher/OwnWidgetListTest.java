package com.calleren.launcher;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.customwidget.clock.ClockView;
import com.calleren.customwidget.clock.ClockWidget;

import org.junit.Test;


/**
 * The edit mode's widgets tile (260) opens the list of the launcher's own widgets; a tapped one
 * is placed on the page, kept in launcher.db as item type 5 and shown again after a restart.
 */
public class OwnWidgetListTest extends HomeJob {

    static int count(ViewGroup group, Class<?> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                n++;
            } else if (child instanceof ViewGroup) {
                n += count((ViewGroup) child, type);
            }
        }
        return n;
    }

    @Test
    public void clockPickedInTheWidgetListHoldsAfterARestart() throws Exception {
        Launcher launcher = startHome();
        assertEquals(1, count(launcher.workspace, ClockView.class));
        ViewGroup sheet = CalendarWidgetTest.widgetList(launcher);
        tap(QuickOptionTest.option(sheet, ClockWidget.class));
        assertEquals(2, count(launcher.workspace, ClockView.class));
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                "itemType=5 AND appWidgetId=8090", null, null)) {
            assertEquals(2, c.getCount());
        }

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(2, count(again.workspace, ClockView.class));
    }
}

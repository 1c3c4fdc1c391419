/*
 * Places the free style widget on the second page and walks its setup chain by hand, as
 * Robolectric only records activity starts. The style screen opens on placement, its heart starts
 * the setting screen for a result, the setting screen's first slot opens the app picker, and OK
 * ends with a result handed back to the style screen. The choices are then read from
 * FreeStyleSettingData under the request code and from the widget's slot tag. A tap on that slot
 * must start Camera, and after a restart the slot still carries it.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.calleren.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.calleren.customwidget.freestyle.FreeStyleSettingActivity;
import com.calleren.customwidget.freestyle.FreeStyleWidgetView;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.launcher.appselect.AppsSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The free style widget, placed from the widget list on a free page: its style screen's heart and
 * an app picked for a slot of the shape show on the widget, also after a restart, and a finger on
 * it starts the app. The slider's column count is kept too.
 */
public class FreeStyleWidgetTest extends HomeJob {

    /**
     * Returns the first child of the shape whose tag is a ComponentName, or null when no child
     * carries one.
     */
    static View app(ViewGroup widget) {
        ViewGroup shape = widget.findViewById(R.id.shape);
        for (int i = 0; i < shape.getChildCount(); i++) {
            if (shape.getChildAt(i).getTag() instanceof ComponentName) {
                return shape.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void appsPickedForTheHeartShowAndStart() throws Exception {
        Launcher launcher = PhotoFrameWidgetTest.startOnSecondPage();
        // Clearing first makes the next started activity the style screen launched by placing the
        // widget.
        shadowOf(launcher).clearNextStartedActivities();
        FreeStyleWidgetView widget = CalendarWidgetTest.place(launcher, 8091, FreeStyleWidgetView.class);
        assertNotNull(widget);
        FreeStyleSelectStyleActivity style = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        tap(style.findViewById(R.id.style_heart));
        // Its request code is the key under which the settings are read later.
        ShadowActivity.IntentForResult request = shadowOf(style).getNextStartedActivityForResult();
        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class, request.intent).setup().get();
        HomeStart.settle();
        // The first child of the shape view is the slot the picked app fills.
        tap(((ViewGroup) setting.findViewById(R.id.shapeview)).getChildAt(0));
        AppsSelectActivity picker = Robolectric.buildActivity(AppsSelectActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        HomeStart.settle();
        tap(find(picker.allAppsView, "Camera"));
        // This button in the picker confirms the ticked Camera.
        tap(picker.findViewById(R.id.id_0104));
        HomeStart.settle();
        // A finger at the column slider's left end picks two columns, which OK keeps.
        SeekBar columns = setting.findViewById(R.id.columnSize);
        View root = columns.getRootView();
        // inLayer maps a point just inside the slider's left padding, halfway down, into root
        // coordinates; a down and an up there with the same down time form a tap at the slider's
        // left end.
        float[] end = inLayer(root, columns, columns.getPaddingLeft() + 1, columns.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, end[0], end[1]);
        touch(root, down, MotionEvent.ACTION_UP, end[0], end[1]);
        tap(setting.findViewById(R.id.ok));
        // Robolectric does not pass the setting screen's result back by itself, so the style
        // screen gets RESULT_OK here.
        shadowOf(style).receiveResult(request.intent, Activity.RESULT_OK, null);
        HomeStart.settle();

        // The pattern and the column count are both stored under the request code.
        int id = request.requestCode;
        assertEquals(FreeStyleSettingData.FREE_STYLE_SWITCH_PATTERN_HEART, FreeStyleSettingData.getFreeStyleSwitchPattern(launcher, id));
        assertEquals(2, FreeStyleSettingData.getFreeStyleGridColumnSize(launcher, id));
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        View app = app(widget);
        assertEquals(camera, app.getTag());
        // Cleared so the next started activity comes from the tap on the slot.
        shadowOf(launcher).clearNextStartedActivities();
        tap(app);
        assertEquals(camera, shadowOf(launcher).getNextStartedActivity().getComponent());

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // After the restart the widget is found again on the workspace, and its slot must still
        // carry the Camera component.
        assertEquals(camera, app(CalendarWidgetTest.first(again.workspace, FreeStyleWidgetView.class)).getTag());
    }
}

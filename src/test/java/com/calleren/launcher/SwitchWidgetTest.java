/*
 * Places the switch widget on the home screen and checks the system audio state its switches
 * change. It reorders the switches on the widget's settings screen with a touch drag, then checks
 * that order on the widget and again after a restart. It also checks that a widget taken out of
 * its cell and put back still responds. Both tests grant notification policy access before the
 * launcher starts, because the Sound switch changes the ringer mode. The shown helper gives the
 * four slots' labels in slot order, and both the order checks and the slot lookup read it.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.switchwidget.SettingSwitchActivity;
import com.calleren.switchwidget.SwitchViewImageView;
import com.calleren.switchwidget.SwitchWidgetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The switch widget, placed from the widget list: each switch changes its setting, and the order
 * set on its settings screen (a switch dragged onto another) shows on the widget, also after a
 * restart; its alarm volume bar takes a finger.
 */
public class SwitchWidgetTest extends HomeJob {

    /**
     * The label comes from each slot view's imageRequest, so the list's order is the slots' order
     * on the widget.
     */
    static List<String> shown(View widget) {
        String[] labels = new String[4];
        int[] ids = {R.id.id_04a1, R.id.id_04a2, R.id.id_04a3, R.id.id_04a4};
        for (int i = 0; i < 4; i++) {
            labels[i] = ((SwitchViewImageView) widget.findViewById(ids[i])).imageRequest.getLabel();
        }
        return Arrays.asList(labels);
    }

    @Test
    public void switchesChangeTheirSettingsAndKeepTheOrderSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user has let the launcher change the ringer.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Launcher launcher = startHome();
        SwitchWidgetView widget = CalendarWidgetTest.place(launcher, 8097, SwitchWidgetView.class);
        // This is the default order, so the third slot, id_04a3, holds Sound.
        assertEquals(Arrays.asList("Wi-Fi", "Bluetooth", "Sound", "Brightness"), shown(widget));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // One click on Sound moves the ringer from its default mode to vibrate.
        widget.findViewById(R.id.id_04a3).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // Earlier starts are cleared so that the next recorded start is the one this click makes.
        shadowOf(launcher).clearNextStartedActivities();
        widget.findViewById(R.id.id_03fe).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        // The alarm volume starts at 0 so that the half-volume check shows the tap's effect, not a
        // leftover value.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class, open).setup().get();
        HomeStart.settle();
        // A finger at the middle of the alarm volume's bar sets half the volume.
        tap(settings.findViewById(R.id.id_0074).findViewById(R.id.seekbar));
        // The tolerance of 1 absorbs integer rounding. For example, a maximum of 7 expects 3.5,
        // and either 3 or 4 passes.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2f, audio.getStreamVolume(AudioManager.STREAM_ALARM), 1f);
        // The drag happens between two clicks of enableCheckBox. The widget's order is checked
        // only after the second click.
        settings.enableCheckBox.performClick();
        // Wi-Fi is held and dragged onto Sound.
        View layer = settings.getWindow().getDecorView();
        View wifi = settings.gridView.getChildAt(0);
        View sound = settings.gridView.getChildAt(2);
        // The centres of the Wi-Fi and Sound cells are converted into decor view coordinates,
        // where the touch events are sent.
        float[] from = inLayer(layer, wifi, wifi.getWidth() / 2f, wifi.getHeight() / 2f);
        float[] to = inLayer(layer, sound, sound.getWidth() / 2f, sound.getHeight() / 2f);
        // All three events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The long click between the down and the move starts the grid's drag.
        settings.gridView.performLongClick();
        touch(layer, down, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, down, MotionEvent.ACTION_UP, to[0], to[1]);
        settings.enableCheckBox.performClick();
        HomeStart.settle();
        // Wi-Fi and Sound have swapped slots, while Bluetooth and Brightness stay where they were.
        assertEquals(Arrays.asList("Sound", "Bluetooth", "Wi-Fi", "Brightness"), shown(widget));

        // A fresh launcher reads the widget back, so the new order has to be stored and not just
        // held in the old view.
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(Arrays.asList("Sound", "Bluetooth", "Wi-Fi", "Brightness"),
                shown(CalendarWidgetTest.first(again.workspace, SwitchWidgetView.class)));
    }

    @Test
    public void switchesStillWorkAfterTheWidgetIsMoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Launcher launcher = startHome();
        SwitchWidgetView widget = CalendarWidgetTest.place(launcher, 8097, SwitchWidgetView.class);
        int[] ids = {R.id.id_04a1, R.id.id_04a2, R.id.id_04a3, R.id.id_04a4};
        // The Sound slot is found by its label, so the click reaches Sound whatever the order.
        int sound = ids[shown(widget).indexOf("Sound")];
        // A move takes the widget out of its cell and puts it back, as a drop does.
        ViewGroup parent = (ViewGroup) widget.getParent();
        ViewGroup.LayoutParams params = widget.getLayoutParams();
        // The same layout params are reused, so the widget returns to the same cell.
        parent.removeView(widget);
        parent.addView(widget, params);
        HomeStart.settle();
        widget.findViewById(sound).performClick();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate shows that the click still reaches the switch's handler after the move.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }
}

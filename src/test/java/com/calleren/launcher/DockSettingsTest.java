package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.calleren.launcher.setting.DockBgSettingActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import drawable.DockBackgroundDrawable;

/**
 * The dock's pages, icon count and background, set in settings, hold on the home screen after a
 * restart; the background screen's words read on its dark ground, its disabled ones apart.
 */
public class DockSettingsTest extends HomeJob {

    /** Opens the list row's dialog and picks the entry at position. */
    static void pick(SettingsActivity settings, String key, int position) {
        SettingsTest.tap(settings, key);
        ListView list = DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        HomeStart.settle();
    }

    /** Each word shows whole on the screen and readable on the settings screens' dark ground. */
    static void readable(TextView... words) {
        int ground = 0xFF263238;
        for (TextView word : words) {
            int[] at = new int[2];
            word.getLocationInWindow(at);
            assertTrue(word.getText() + " whole", word.getLineCount() == 1 && at[0] + word.getWidth() <= word.getRootView().getWidth());
            int shown = ColorUtils.compositeColors(word.getCurrentTextColor(), ground);
            assertTrue(word.getText() + " readable", ColorUtils.calculateContrast(shown, ground) >= 3);
        }
    }

    @Test
    public void dockPagesIconsAndBackgroundHoldAfterARestart() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_dock");
        pick(settings, "pref_dock_pages", 2);
        pick(settings, "pref_dock_icons", 3);
        SettingsTest.tap(settings, "pref_dock_background");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DockBgSettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DockBgSettingActivity> screen = Robolectric.buildActivity(DockBgSettingActivity.class, intent).setup();
        DockBgSettingActivity dock = screen.get();
        RadioGroup shapes = dock.findViewById(R.id.shape_group);
        TextView[] words = {dock.findViewById(R.id.button), dock.titleText, dock.summaryText, dock.colorLabel, dock.alphaText,
            dock.shapeRadio1, dock.shapeRadio2, dock.shapeRadio3, dock.shapeRadio4, dock.shapeRadio5};
        readable(words);
        // five shapes don't fit one row of a phone's width: each has a row of its own
        for (int i = 1; i < shapes.getChildCount(); i++) {
            assertTrue(shapes.getChildAt(i).getTop() >= shapes.getChildAt(i - 1).getBottom());
        }
        int off = dock.titleText.getCurrentTextColor();
        assertFalse(shapes.getChildAt(0).isEnabled());
        tap(dock.findViewById(R.id.button));
        readable(words);
        assertNotEquals(off, dock.titleText.getCurrentTextColor());
        tap(dock.findViewById(R.id.circle_button));
        // Leaving the screen keeps its choices.
        screen.pause().stop().destroy();
        HomeStart.settle();

        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(3, again.hotseat.getChildCount());
        assertEquals(6, ((CellLayout) again.hotseat.findLayoutByIndex(0)).getCountX());
        assertTrue(again.hotseat.getBackground() instanceof DockBackgroundDrawable);
        assertEquals(4, ((DockBackgroundDrawable) again.hotseat.getBackground()).shape);
    }
}

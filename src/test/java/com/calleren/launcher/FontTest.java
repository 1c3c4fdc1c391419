/*
 * Follows a font choice from the picker to the home screen. The launcher opens the picker, whose
 * recorded intent is used to build it; button searches its panel for the radio button by text, and
 * a click stores the font as a semicolon string. The launcher then restarts, and the Phone label
 * in the hotseat must carry FontLoader's bold typeface rather than the default.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import fonts.FontLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The picker's font section lists the fonts the code offers; the one chosen is kept and the home
 * screen's labels show in it after a restart. A class of its own, as the launcher's preference
 * helper keeps the first application's files for the whole process.
 */
public class FontTest extends HomeJob {
    @Test
    public void aFontChosenInThePickerSetsTheLabelsTypeface() throws Exception {
        Launcher launcher = startHome();
        launcher.openWallpaperPicker();
        // Robolectric only records the start, so the picker is built here from that intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class, intent).setup().get();
        HomeStart.settle();
        ViewGroup sections = picker.findViewById(R.id.two_panel_layout);
        RadioButton serif = (RadioButton) button(sections, "SERIF[BOLD][system]");
        assertEquals(Typeface.BOLD, serif.getTypeface().getStyle());
        serif.performClick();
        HomeStart.settle();
        // The stored value holds the button's three parts separated by semicolons, followed by two
        // "null" parts.
        assertEquals("SERIF;BOLD;system;null;null;",
                PreferenceManager.getDefaultSharedPreferences(picker).getString("pref_theme_select_font", ""));

        picker.finish();
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        TextView phone = (TextView) find(again.hotseat, "Phone");
        // Both checks are needed: the label's typeface must not be the default one, and it must be
        // the very typeface FontLoader hands out.
        assertNotSame(Typeface.DEFAULT, phone.getTypeface());
        assertEquals(FontLoader.getTypeface(again), phone.getTypeface());
        assertEquals(Typeface.BOLD, phone.getTypeface().getStyle());
    }

    /**
     * Depth-first search in child order; returns the first RadioButton whose text matches, or
     * null. contentEquals compares with the text as a CharSequence.
     */
    private static View button(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

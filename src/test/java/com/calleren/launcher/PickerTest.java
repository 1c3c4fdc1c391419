package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;


import com.android.wallpaper.picker.CustomizationPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher's wallpaper entry opens the customization picker with the sections the code makes;
 * a shape chosen there and applied is the launcher's icon shape: the home screen's icons are made
 * again with the outline, and the picker shows it again after a restart, with the themed icons that the
 * apply turned on.
 */
public class PickerTest extends HomeJob {
    @Test
    public void wallpaperEntryOpensThePickerWhereAnAppliedShapeHolds() throws Exception {
        Launcher launcher = startHome();
        Bitmap plain = icon(launcher);
        CustomizationPickerActivity picker = openPicker(launcher);
        ViewGroup sections = picker.findViewById(R.id.two_panel_layout);
        assertEquals("colour, font, icon shape and grid sections", 4, sections.getChildCount());
        CheckBox circle = (CheckBox) find(sections, picker.getString(R.string.shape_circle));
        circle.performClick();
        // The colour section's switch to colour all icons, turned off, stays off after a restart.
        ((CompoundButton) picker.findViewById(R.id.apply_all)).performClick();
        ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.menu_apply, 0);
        HomeStart.settle();
        String shape = PreferenceManager.getDefaultSharedPreferences(picker).getString("theme_icon_shape", "");
        assertEquals("circle", shape);

        picker.finish();
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // The launcher now uses the icon shape and its home screen's icons were made again with it.
        assertTrue(com.bumptech.glide.g.I(again));
        assertNotSame(plain, icon(again));
        CustomizationPickerActivity reopened = openPicker(again);
        assertTrue(((CheckBox) find(reopened.findViewById(R.id.two_panel_layout), reopened.getString(R.string.shape_circle))).isChecked());
        assertFalse(((CompoundButton) reopened.findViewById(R.id.apply_all)).isChecked());
        // The apply turned the launcher's themed icons on, and the reopened picker reads that back.
        SharedPreferences picked = reopened.getSharedPreferences("customization_preferences", 0);
        await(() -> picked.getBoolean("themepicker_themed_icon_enabled_preview", false));
    }

    static CustomizationPickerActivity openPicker(Launcher launcher) {
        launcher.openWallpaperPicker();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CustomizationPickerActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class, intent).setup().get();
        HomeStart.settle();
        return picker;
    }

    /** The icon of the dock's Phone as the home screen shows it. */
    private static Bitmap icon(Launcher launcher) {
        return ((ShortcutInfo2) HomeJob.find(launcher.dragLayer, "Phone").getTag()).bitmapInfo.icon;
    }

    private static View find(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;


import com.android.wallpaper.model.UriWallpaperInfo;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

import app.iconmask.IconMaskSection;
import app.theme.picker.PickerRequest;
import app.theme.picker.IconThemeFragment;
import app.wallpaper.picker.RecommendSectionController;

/**
 * The launcher's wallpaper entry opens the customization picker with the sections the code makes;
 * a shape chosen there and applied is the launcher's icon shape: the home screen's icons are made
 * again with the outline, and the picker shows it again after a restart, with the themed icons that the
 * apply turned on. The recommended wallpapers, decoration, icon back and icon mask sections list
 * their options (the latter three the server's themed-icon art); a recommended wallpaper picked there
 * becomes the home screen's wallpaper, and a stroke colour, an icon back, a mask over it and a
 * decoration picked there are applied as well, and the reopened picker reads them back.
 */
@Config(shadows = PickerTest.Wallpapers.class)
public class PickerTest extends HomeJob {
    /** Host part: WallpaperManager.getDrawable gives the wallpaper that was set, as Android does (Robolectric gives none). */
    @Implements(WallpaperManager.class)
    public static class Wallpapers extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            Bitmap set = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return set == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), set);
        }
    }

    @Test
    public void wallpaperEntryOpensThePickerWhereAnAppliedShapeHolds() throws Exception {
        Launcher launcher = startHome();
        Bitmap plain = icon(launcher);
        CustomizationPickerActivity picker = openPicker(launcher);
        ViewGroup sections = picker.findViewById(R.id.two_panel_layout);
        assertEquals("recommended, colour, font, icon shape, grid, decoration, icon back and mask sections",
                8, sections.getChildCount());
        CheckBox circle = (CheckBox) find(sections, picker.getString(R.string.shape_circle));
        circle.performClick();
        IconThemeFragment fragment = (IconThemeFragment) picker.getSupportFragmentManager().getFragments().get(0);
        // The shape section's stroke colours: white.
        fragment.launcherHelper.strokeRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_image).performClick();
        assertEquals("three recommended wallpapers and the closing empty slot", 4, section(fragment, RecommendSectionController.class).adapter.getItemCount());
        await(() -> fragment.settingsHelper.sectionView.findViewWithTag("binding_1") != null
                && fragment.iconStrokeHelper.recyclerView.findViewWithTag("binding_1") != null);
        fragment.settingsHelper.sectionView.findViewWithTag("binding_1").performClick();
        fragment.iconStrokeHelper.recyclerView.findViewWithTag("binding_1").performClick();
        IconMaskSection mask = section(fragment, IconMaskSection.class);
        ((ViewGroup) ((ViewGroup) mask.pager.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The colour section's switch to colour all icons, turned off, stays off after a restart.
        ((CompoundButton) picker.findViewById(R.id.apply_all)).performClick();
        // The first recommended wallpaper, picked, is what Apply sets, on the screen its dialog asks for.
        section(fragment, RecommendSectionController.class).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.menu_apply, 0);
        HomeStart.settle();
        DialogFragment where = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("set_wallpaper_dialog");
        GridPickerTest.text(where.getDialog().getWindow().getDecorView(), "Home screen").performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(picker);
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(0xff6f449d, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(24, 24));
        // Then the icon and colour choices are applied, which closes the picker.
        await(picker::isFinishing);
        String shape = PreferenceManager.getDefaultSharedPreferences(picker).getString("theme_icon_shape", "");
        assertEquals("circle", shape);

        picker.finish();
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // The launcher now uses the icon shape and its home screen's icons were made again with it.
        assertTrue(com.bumptech.glide.DeviceHelpers.isIconShapeEnabled(again));
        assertNotSame(plain, icon(again));
        CustomizationPickerActivity reopened = openPicker(again);
        assertTrue(((CheckBox) find(reopened.findViewById(R.id.two_panel_layout), reopened.getString(R.string.shape_circle))).isChecked());
        assertFalse(((CompoundButton) reopened.findViewById(R.id.apply_all)).isChecked());
        // The apply turned the launcher's themed icons on, and the reopened picker reads that back.
        SharedPreferences picked = reopened.getSharedPreferences("customization_preferences", 0);
        await(() -> picked.getBoolean("themepicker_themed_icon_enabled_preview", false));
        IconThemeFragment shown = (IconThemeFragment) reopened.getSupportFragmentManager().getFragments().get(0);
        await(() -> shown.settingsHelper.selectedOption != null && shown.iconStrokeHelper.selectedOption != null);
        assertEquals("back_circle", shown.settingsHelper.selectedOption.backTitle);
        assertEquals(2, shown.launcherHelper.strokeMode);
        assertEquals("back_circle", shown.iconStrokeHelper.selectedOption.decTitle);
        try (Cursor c = reopened.getContentResolver().query(Uri.parse("content://com.calleren.launcher.grid_control/icon_mask_name"), null, null, null, null)) {
            assertTrue(c.moveToFirst() && c.getString(0).contains("icon_back_colorful_mask"));
        }
    }

    @Test
    public void pickedRecommendedWallpaperCrossesItsPreviewIntent() {
        Uri uri = Uri.parse("file:///data/wallpaper/recommend_0.jpg");
        Intent intent = new PickerRequest().createIntent(RuntimeEnvironment.getApplication(), new UriWallpaperInfo(uri));
        // The preview screen gets the intent as another activity does: written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(UriWallpaperInfo.class.getClassLoader());
        UriWallpaperInfo info = received.getParcelableExtra(PickerRequest.EXTRA_WALLPAPER_INFO);
        assertEquals(uri, info.uri);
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

    private static <T> T section(IconThemeFragment fragment, Class<T> type) {
        return type.cast(fragment.pendingActions.stream().filter(type::isInstance).findFirst().get());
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

    /** A saved decoration that lacks its scale (as an older entry may) is kept when the decorations are saved again. */
    @Test
    public void savingDecorationsKeepsAnEntryWithoutAScale() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        app.icon.DecorationOptionsWriter writer = new app.icon.DecorationOptionsWriter(context, context.getContentResolver(),
                new app.icon.IconOptionsLoader(context, 0));
        java.util.ArrayList saved = app.icon.IconOptionsLoader.parseIconDecOptions("[{\"dec_name\":\"crown\",\"icon_dec_index\":0,\"icon_dec_res\":\"{}\"},"
                + "{\"dec_name\":\"star\",\"dec_scale\":0.5,\"dec_offsetX\":0,\"dec_offsetY\":0,\"icon_dec_index\":1,\"icon_dec_res\":\"{}\"}]");
        assertEquals(2, saved.size());
        boolean[] success = new boolean[1];
        writer.saveDecorations(saved, () -> success[0] = true);
        assertTrue(success[0]);
        try (Cursor c = context.getContentResolver().query(writer.loader.optionsProvider.getUri("icon_decorator_name"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, app.icon.IconOptionsLoader.parseIconDecOptions(c.getString(0)).size());
        }
    }
}

package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import picker.OptionPickerFragment;

/**
 * The picker's wallpaper entry opens the wallpaper categories page, which lists the categories the
 * picker loaded (CategoryLoadTask) when it was created; an image picked from its local image option
 * is set as the wallpaper through the crop screen.
 */
public class PickerWallpaperTest extends HomeJob {
    @Test
    public void wallpaperEntryListsTheCategoriesAndAPickedImageBecomesTheWallpaper() throws Exception {
        Launcher launcher = startHome();
        CustomizationPickerActivity picker = PickerTest.openPicker(launcher);
        GridPickerTest.text(picker.getWindow().getDecorView(), picker.getString(R.string.chooser_wallpaper)).performClick();
        HomeStart.settle();
        OptionPickerFragment page = (OptionPickerFragment) picker.getSupportFragmentManager()
                .findFragmentById(CustomizationPickerActivity.FRAGMENT_CONTAINER_ID);
        RecyclerView list = page.recyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(String.valueOf(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText()));
        }
        // The local image option comes first, then the on-device wallpapers (the default wallpaper).
        assertEquals(List.of(picker.getString(R.string.string_02d6), picker.getString(R.string.string_0309)), titles);

        // The local image option asks for an image; the picked one opens in the crop screen, whose button sets it.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        PhotoFrameWidgetTest.answerWithGreenPhoto(picker, pick.intent);
        WallpaperCropActivity crop = Robolectric.buildActivity(WallpaperCropActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible().get();
        HomeStart.settle();
        crop.findViewById(R.id.wallpaper_crop_set).performClick();
        await(() -> crop.isFinishing());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(crop)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int centre = wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
        // The crop is kept as a JPEG, so the green may be off by a step.
        assertTrue(Color.green(centre) > 250 && Color.red(centre) < 5 && Color.blue(centre) < 5);
    }
}

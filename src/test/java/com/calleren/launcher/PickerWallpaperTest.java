package com.calleren.launcher;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import picker.OptionPickerFragment;

/**
 * The picker's wallpaper entry opens the wallpaper categories page, which lists the categories the
 * picker loaded (CategoryLoadTask) when it was created.
 */
public class PickerWallpaperTest extends HomeJob {
    @Test
    public void wallpaperEntryListsTheCategories() throws Exception {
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
    }
}

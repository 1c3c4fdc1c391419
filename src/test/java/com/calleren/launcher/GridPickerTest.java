package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.grid.picker.GridPickerFragment;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import org.junit.Test;

/**
 * The picker's grid section opens the grid page with the desktop grids the launcher offers; the one
 * chosen and applied is the desktop's grid at once and after a restart.
 */
public class GridPickerTest extends HomeJob {
    @Test
    public void gridChosenInThePickerHoldsOnTheDesktop() throws Exception {
        Launcher launcher = startHome();
        CustomizationPickerActivity picker = PickerTest.openPicker(launcher);
        // a tap on the section (its title is no button of its own)
        ((View) text(picker.findViewById(R.id.two_panel_layout), "App grid").getParent()).performClick();
        HomeStart.settle();
        GridPickerFragment page = (GridPickerFragment) picker.getSupportFragmentManager()
                .findFragmentById(CustomizationPickerActivity.FRAGMENT_CONTAINER_ID);
        RecyclerView options = page.recyclerView;
        await(() -> options.getChildCount() > 0);
        assertEquals(4, options.getChildCount());
        // the grid in use (4 columns, 5 rows on this screen) is the applied and the chosen one
        assertTrue(tile(options, "4×5").isSelected() && tile(options, "4×5").isActivated());
        tile(options, "5×6").performClick();
        text(picker.bottomActionBar, "Apply").performClick();
        HomeStart.settle();
        picker.finish();

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertGrid(again, 5, 6);
        // A later start (a new process) makes the launcher's state again from the settings
        again.finish();
        again.model.stopLoader(true);
        AppContextHolder.instance = null;
        assertGrid((Launcher) HomeStart.resumeHome(again), 5, 6);
    }

    private static void assertGrid(Launcher launcher, int columns, int rows) {
        CellLayout page = (CellLayout) launcher.workspace.getPageAt(launcher.workspace.getCurrentPage());
        assertEquals(columns, page.getCountX());
        assertEquals(rows, page.getCountY());
        assertNotNull(find(launcher.workspace, "Gallery"));
    }

    private static View tile(RecyclerView options, String title) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (title.contentEquals(options.getChildAt(i).getContentDescription())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

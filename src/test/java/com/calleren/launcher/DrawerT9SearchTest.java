package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The T9 search from the tools folder's shortcut finds apps by the keypad digits of their labels. */
public class DrawerT9SearchTest extends HomeJob {

    /** The labels the panel's grid shows once the search loader has answered. */
    static List<String> found(TNineAppSearch search, int expected) throws Exception {
        List<String> out = new ArrayList<>();
        for (int tries = 0; tries < 50 && out.size() != expected || tries == 0; tries++) {
            Thread.sleep(20);
            HomeStart.settle();
            out.clear();
            for (int i = 0; i < search.adapter.getCount(); i++) {
                out.add(((TextView) search.adapter.getView(i, null, search.appGrid)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void digitsFindAppsAndATappedOneStarts() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication(), "com.example.maps", "com.example.maps.Maps", "Maps");
        DeviceApps.install(RuntimeEnvironment.getApplication(), "com.example.notes", "com.example.notes.Notes", "Notes");
        Launcher launcher = startHome();
        // Notes is hidden from the drawer, so the search leaves it out too.
        DrawerHiddenAppsTest.toggleNotes(launcher).finish();
        launcher.onBackPressed();
        HomeStart.settle();
        // A long-press on empty space opens the edit mode; its tools tile (261) adds the tools folder.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        longPress(launcher, page, 1, 1);
        tap(EditModeTest.tile(launcher.editModePager, 261));
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        FolderIcon tools = null;
        ViewGroup icons = (ViewGroup) ((CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage())).getChildAt(0);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof FolderIcon && "Tools".contentEquals(((FolderInfo2) icons.getChildAt(i).getTag()).title)) {
                tools = (FolderIcon) icons.getChildAt(i);
            }
        }
        tap(tools);
        tap(find(launcher.getOpenFolder(), "T9 search"));
        Intent shortcut = shadowOf(launcher).getNextStartedActivity();
        // Android hands the launcher's own shortcut to the running launcher.
        assertEquals(Launcher.class.getName(), launcher.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        launcher.onNewIntent(shortcut);
        HomeStart.settle();

        TNineAppSearch search = null;
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof TNineAppSearch) {
                search = (TNineAppSearch) launcher.dragLayer.getChildAt(i);
            }
        }
        // 6 is M, N or O on the keypad, 2 then an a; 9 then finds nothing.
        tap(search.digit6Button);
        assertEquals(List.of("Maps", "Messages"), new ArrayList<>(new java.util.TreeSet<>(found(search, 2))));
        tap(search.digit2Button);
        assertEquals("62", search.searchBox.getText().toString());
        assertEquals(List.of("Maps"), found(search, 1));
        tap(search.digit9Button);
        assertEquals(List.of(), found(search, 0));
        tap(search.backspaceButton);
        found(search, 1);
        tap(search.appGrid.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HomeStart.settle();
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            assertEquals(false, launcher.dragLayer.getChildAt(i) instanceof TNineAppSearch);
        }
    }
}

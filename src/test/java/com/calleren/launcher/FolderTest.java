/*
 * Drops Gallery on the centre of Contacts on the first page, finds the resulting FolderIcon among
 * the page's cell children, taps it and checks that the opened folder lists both apps.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Dropping an icon on another makes a folder; tapping it opens it with both items. */
public class FolderTest extends HomeJob {
    @Test
    public void droppingAnIconOnAnotherMakesAFolderThatOpensWithBoth() throws Exception {
        Launcher launcher = startHome();
        View contacts = find(launcher.workspace, "Contacts");
        drag(launcher, find(launcher.workspace, "Gallery"), contacts, contacts.getWidth() / 2, contacts.getHeight() / 2);
        FolderIcon folder = null;
        // The loop keeps the last FolderIcon found; if none is found, folder stays null and the
        // assertion fails.
        ViewGroup icons = (ViewGroup) ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof FolderIcon) {
                folder = (FolderIcon) icons.getChildAt(i);
            }
        }
        assertNotNull(folder);
        folder.performClick();
        HomeStart.settle();
        Folder open = launcher.getOpenFolder();
        assertNotNull(open);
        List<String> inside = labels(open);
        // The label list is the failure message, so a failing run shows what the folder held.
        assertTrue(inside.toString(), inside.containsAll(Arrays.asList("Gallery", "Contacts")));
    }
}

/*
 * Exports the home screen under the name home1 and checks that launcher.db lands in that backup
 * folder. It then moves Gallery by a drag, imports the backup and confirms it, and waits for the
 * process to be killed. The next start is replayed by finishing the activity, stopping the loader,
 * re-creating the provider and clearing the context holder. The test then expects Gallery back at
 * its recorded position, both in the stored record and in the view's cell coordinates.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.util3.LauncherFiles;

/** More: the launcher's data is backed up, and restoring it brings the home screen back as it was. */
public class BackupRestoreTest extends HomeJob {

    @Test
    public void aRestoredBackupBringsTheHomeScreenBack() throws Exception {
        Launcher launcher = startHome();
        // before[1] and before[2] are compared later with the view's cellX and cellY.
        long[] before = position("Gallery");
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_more");
        SettingsTest.tap(settings, "pref_more_export");
        AlertDialog export = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) export.findViewById(R.id.filename_edit)).setText("home1");
        DesktopSettingsTest.ok(export);
        assertTrue(new File(LauncherFiles.getBackupDir() + "/home1/launcher.db").isFile());

        View contacts = find(launcher.workspace, "Contacts");
        // The drop point is 1.5 times the Contacts width and half its height; for a 200 by 200
        // view that is 300 and 100.
        drag(launcher, find(launcher.workspace, "Gallery"), contacts, contacts.getWidth() * 1.5f, contacts.getHeight() / 2f);
        // This proves the drag really moved Gallery, so the final comparison cannot pass just
        // because nothing changed.
        assertFalse(Arrays.equals(before, position("Gallery")));

        // Import lists the backups; the one picked is confirmed, copied back, and the process ends.
        SettingsTest.tap(settings, "pref_more_import");
        AlertDialog backups = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first list entry must be the home1 backup exported above, since item 0 is the one
        // clicked.
        assertEquals("home1", backups.getListView().getAdapter().getItem(0).toString());
        backups.getListView().performItemClick(null, 0, 0);
        HomeStart.settle();
        DesktopSettingsTest.ok(ShadowDialog.getLatestDialog());
        // The process kill comes after the confirm. Idling one second lets it run before wasKilled
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Android's part of the next start: a fresh process opens the database files anew.
        launcher.finish();
        launcher.model.stopLoader(true);
        AppContextHolder.provider.onCreate();
        // The holder is cleared so the resumed launcher starts without the old instance, as it
        // would in a new process.
        AppContextHolder.instance = null;
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // Comparing the strings makes a failure print both arrays.
        assertEquals(Arrays.toString(before), Arrays.toString(position("Gallery")));
        CellLayout.LayoutParams shown = (CellLayout.LayoutParams) find(again.workspace, "Gallery").getLayoutParams();
        assertEquals(before[1], shown.cellX);
        assertEquals(before[2], shown.cellY);
    }
}

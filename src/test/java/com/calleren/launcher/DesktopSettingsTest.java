package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.util.TypedValue;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The desktop grid and the labels' text size, set in settings, show on the home screen after a
 * restart; the icon size stays behind the prime gate.
 */
public class DesktopSettingsTest extends HomeJob {

    /** Presses the positive button of the dialog shown last. */
    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();
    }

    /**
     * The More page's "restart the launcher" ends the process; Android's part of the next start is a
     * fresh process, whose launcher state (AppContextHolder) is made again from the preferences.
     */
    static Launcher restart(SettingsActivity settings, Launcher launcher) throws Exception {
        SettingsTest.tap(settings, "pref_screen_more");
        SettingsTest.tap(settings, "pref_more_restart_launcher");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        launcher.finish();
        launcher.model.stopLoader(true);
        AppContextHolder.instance = null;
        return (Launcher) HomeStart.resumeHome(launcher);
    }

    @Test
    public void gridAndLabelSizeHoldAfterARestart() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_desktop");
        // Icon size is prime's: for a user who hasn't bought it opens the prime screen, not its size
        // dialog, and does so again once that screen is left.
        for (int i = 0; i < 2; i++) {
            SettingsTest.tap(settings, "pref_desktop_icon_scale");
            SettingsTest.started(settings, UpgradePrimeDialogActivity.class).finish();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown == null || shown.findViewById(R.id.seekbar) == null);
        }
        SettingsTest.tap(settings, "pref_desktop_grid_size");
        Dialog grid = ShadowDialog.getLatestDialog();
        ((NumberPicker) grid.findViewById(R.id.np0)).setValue(6);
        ((NumberPicker) grid.findViewById(R.id.np1)).setValue(5);
        ok(grid);
        SettingsTest.tap(settings, "pref_desktop_text_size");
        Dialog text = ShadowDialog.getLatestDialog();
        ((SeekBar) text.findViewById(R.id.seekbar)).setProgress(120);
        ok(text);
        settings.onBackPressed();

        Launcher again = restart(settings, launcher);
        CellLayout page = (CellLayout) again.workspace.getPageAt(again.workspace.getCurrentPage());
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
        TextView gallery = (TextView) find(again.workspace, "Gallery");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f * 1.2f,
                again.getResources().getDisplayMetrics()), gallery.getTextSize(), 0.5f);
    }
}

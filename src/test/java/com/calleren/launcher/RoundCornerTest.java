package com.calleren.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath.Point;
import org.robolectric.shadows.ShadowSettings;

import overlay.CornerView;
import rounded.corners.roundcorner.CornerStyleActivity;
import rounded.corners.roundcorner.MainActivity;

/**
 * The tools folder's rounded-corners shortcut opens the corner screen; with the draw-over-apps
 * permission its switch puts the corner overlay over the screen and keeps the choice, and the
 * ".action_enable_corner" broadcast sets the switch from that choice; the style, colour and corners
 * chosen from the screen's rows are how the overlay paints the screen's corners.
 */
public class RoundCornerTest extends HomeJob {
    @Test
    public void cornerSwitchShowsTheOverlay() throws Exception {
        Launcher launcher = startHome();
        ClassifyFoldersTest.toolsShortcut(launcher, "round_corner");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity corners = screen.get();
        ShadowSettings.setCanDrawOverlays(true);
        corners.cornerSwitch.performClick();
        HomeStart.settle();
        assertTrue(corners.cornerOverlay.active);
        assertNotNull(corners.cornerOverlay.overlayView.getParent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(corners).getBoolean("pref_enable_corner", false));

        corners.cornerSwitch.performClick();
        assertFalse(corners.cornerOverlay.active);
        // The broadcast re-reads the stored choice into the switch.
        PreferenceManager.getDefaultSharedPreferences(corners).edit().putBoolean("pref_enable_corner", true).commit();
        corners.sendBroadcast(new Intent(corners.getPackageName() + ".action_enable_corner").setPackage(corners.getPackageName()));
        HomeStart.settle();
        assertTrue(corners.cornerSwitch.isChecked());
        assertTrue(corners.cornerOverlay.active);

        // The style row opens the style screen; the cut style is saved and the overlay takes it.
        corners.findViewById(R.id.corner_style).performClick();
        Intent styleIntent = shadowOf(corners).getNextStartedActivity();
        screen.pause();
        CornerStyleActivity style = Robolectric.buildActivity(CornerStyleActivity.class, styleIntent).setup().get();
        GridView styles = style.findViewById(R.id.style_grid);
        styles.performItemClick(styles.getChildAt(CornerView.STYLE_CUT), CornerView.STYLE_CUT, CornerView.STYLE_CUT);
        style.findViewById(R.id.style_save).performClick();
        assertTrue(style.isFinishing());
        screen.resume();
        // The colour row's dialog takes a typed colour.
        corners.findViewById(R.id.corner_color).performClick();
        Dialog colour = ShadowDialog.getLatestDialog();
        ((TextView) GridPickerTest.text(colour.getWindow().getDecorView(), "#000000")).setText("#FF0000");
        ((android.app.AlertDialog) colour).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The corners row's dialog: the top-left corner is turned off.
        corners.findViewById(R.id.corner_select).performClick();
        HomeStart.settle();
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        DrawerSortTest.tapRow(select.getListView(), "Top left");
        select.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();

        // The overlay reads them: the cut style, the three corners left on, and the colour of each
        // corner's shape, which runs from (0, r) straight to (r, 0). No setting writes a radius:
        // it is CornerView's 24dp.
        CornerView view = corners.cornerOverlay.overlayView;
        assertEquals(CornerView.STYLE_CUT, view.style);
        assertArrayEquals(new boolean[] {false, true, true, true}, view.corners);
        float r = view.radius;
        assertEquals(24 * view.getResources().getDisplayMetrics().density, r, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(3, drawn.getPathPaintHistoryCount());
        assertEquals(Color.RED, drawn.getDrawnPathPaint(0).getColor());
        ShadowLegacyPath shape = Shadow.extract(drawn.getDrawnPath(0));
        assertEquals(Arrays.asList(new Point(0, 0, Point.Type.MOVE_TO), new Point(0, r, Point.Type.LINE_TO),
                new Point(r, 0, Point.Type.LINE_TO)), shape.getPoints());
    }
}

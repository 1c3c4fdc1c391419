package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.calleren.customwidget.rahmen.CropPhotoActivity;
import com.calleren.customwidget.rahmen.FrameRahmenWidgetView;
import com.calleren.customwidget.rahmen.SelectPhotoHideActivity;
import com.calleren.customwidget.rahmen.SelectRahmenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The photo frame widget, placed from the widget list on a free page: the user picks a frame, then
 * a tap picks a photo, which is cropped and shown inside the frame, also after a restart.
 */
public class PhotoFrameWidgetTest extends HomeJob {

    static Bitmap shown(Launcher launcher) {
        FrameRahmenWidgetView widget = CalendarWidgetTest.first(launcher.workspace, FrameRahmenWidgetView.class);
        return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.id_0502)).getDrawable()).getBitmap();
    }

    /** Answers the image request that from sent with an 800x600 green picture. */
    static void answerWithGreenPhoto(Activity from, Intent request) throws java.io.IOException {
        File photo = new File(from.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The launcher swiped to its second page, free below its Camera icon. */
    static Launcher startOnSecondPage() throws Exception {
        Launcher launcher = SwipePagesTest.startWithSecondPage();
        launcher.onBackPressed();
        swipe(launcher.dragLayer, 600, 100);
        for (int frame = 0; frame < 60; frame++) {
            // The display's frames while the page slides in (Robolectric draws none by itself).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            launcher.workspace.computeScroll();
        }
        assertEquals(1, launcher.workspace.getCurrentPage());
        return launcher;
    }

    @Test
    public void pickedPhotoIsCroppedIntoTheChosenFrame() throws Exception {
        Launcher launcher = startOnSecondPage();
        shadowOf(launcher).clearNextStartedActivities();
        FrameRahmenWidgetView widget = CalendarWidgetTest.place(launcher, 8082, FrameRahmenWidgetView.class);
        assertNotNull(widget);

        // The frame: the first of the list, "Love".
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        GridView grid = frames.findViewById(R.id.frame_grid_layout);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);

        // A tap on the widget picks a photo from the gallery: a green picture.
        tap(widget.findViewById(R.id.id_02a4));
        SelectPhotoHideActivity pick = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        answerWithGreenPhoto(pick, gallery.intent);

        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        tap(crop.findViewById(R.id.id_0036));

        // The framed photo, at the frame's size, is kept in a file under the row's id and shown.
        String kept = launcher.getSharedPreferences("rahmen_share_pre", 0).getString(
                String.valueOf(((AppWidgetItemInfo) widget.getTag()).id), "");
        assertTrue(kept, kept.startsWith("|") && kept.endsWith("|Love"));
        String file = kept.substring(1, kept.lastIndexOf('|'));
        Bitmap frame = BitmapFactory.decodeResource(launcher.getResources(), CropPhotoActivity.getCutEdgeResource("Love")[0]);
        Bitmap saved = BitmapFactory.decodeFile(file);
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        assertEquals(file, shadowOf(shown(launcher)).getCreatedFromPath());

        assertEquals(file, shadowOf(shown((Launcher) HomeStart.resumeHome(launcher))).getCreatedFromPath());
    }
}

package com.calleren.customwidget.rahmen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A screen without a view of its own: it lets the user pick a photo from the gallery and hands
 * the picked photo to CropPhotoActivity for the frame widget whose id it was started with.
 */
public class SelectPhotoHideActivity extends Activity {
    private static final int REQUEST_PICK_PHOTO = 1;

    private int widgetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID,
                FrameRahmenWidgetView.WIDGET_ID_DEFAULT);
        if (savedInstanceState != null) {
            // The picker is already open (the activity was recreated while it ran).
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Intent crop = new Intent(this, CropPhotoActivity.class);
                crop.setData(uri);
                crop.putExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID, widgetId);
                crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(crop);
            }
        }
        finish();
    }
}

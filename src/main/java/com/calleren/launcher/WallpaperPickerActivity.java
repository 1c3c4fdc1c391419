package com.calleren.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The wallpaper picker: a strip of the saved wallpapers (see SavedWallpaperImages). A tap sets one
 * as the wallpaper; a long press (DialogOwner) checks tiles and starts the delete action mode.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    /** Rotation in degrees of images saved from bytes (see LauncherDelegate.saveWallpaper). */
    public static int rotation;
    public static final int MENU_DELETE = 1;

    public SavedWallpaperImages savedImages;
    /** The strip holding one CheckableFrameLayout per saved wallpaper, tagged with its row id. */
    public ViewGroup itemContainer;
    public ActionMode actionMode;

    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.remove_drop_target_label)
                    .setIcon(android.R.drawable.ic_menu_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int checked = checkedTiles().size();
            // Unchecking the last tile ends the action mode.
            if (checked == 0) {
                mode.finish();
            } else {
                mode.setTitle(String.valueOf(checked));
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != MENU_DELETE) {
                return false;
            }
            for (View tile : checkedTiles()) {
                savedImages.deleteImage((Integer) tile.getTag());
                itemContainer.removeView(tile);
            }
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                ((CheckableFrameLayout) itemContainer.getChildAt(i)).setChecked(false);
            }
            actionMode = null;
        }
    };

    /** The controls that fade while the crop view is touched (see CropView.onTouchEvent). */
    public View controlsView;
    /** Set when a touch began with the controls fully shown: the tap that ends it only hides them. */
    public boolean ignoreNextTap;

    @Override
    protected void init() {
        savedImages = new SavedWallpaperImages(this);
        LinearLayout strip = new LinearLayout(this);
        strip.setId(R.id.wallpaperStrip);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setId(R.id.id_07c6);
        scrollView.addView(strip);
        setContentView(scrollView);
        itemContainer = strip;
        controlsView = scrollView;
        populateSavedWallpapers();
    }

    /**
     * Adds a tile for each of the adapter's wallpapers to parent: a tap shows it; with
     * addLongPress a long press checks it (DialogOwner 2); with selectFirst the first is shown.
     */
    public void populateWallpapers(LinearLayout parent, WallpaperTileAdapter adapter, boolean addLongPress,
            boolean selectFirst) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View tile = adapter.getView(i, null, parent);
            parent.addView(tile, i);
            final WallpaperSource source = (WallpaperSource) adapter.getItem(i);
            tile.setTag(source);
            if (addLongPress) {
                tile.setOnLongClickListener(new DialogOwner(this, 2));
            }
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    source.applyTo(WallpaperPickerActivity.this);
                }
            });
            if (i == 0 && selectFirst) {
                source.applyTo(this);
            }
        }
    }

    /** Numbers the strip's tiles for accessibility ("2/5") after the list changed. */
    public void updateTileIndices() {
        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            itemContainer.getChildAt(i).setContentDescription((i + 1) + "/" + count);
        }
    }

    /** Adds a tile for every saved wallpaper, newest first. */
    public void populateSavedWallpapers() {
        Cursor cursor = savedImages.dbHelper.getReadableDatabase().query(
                SavedWallpaperImages.ImageDb.TABLE_NAME,
                new String[] {"id", "image_thumbnail", "image"}, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                Bitmap thumb = BitmapFactory.decodeFile(new File(getFilesDir(), cursor.getString(1)).getPath());
                if (thumb != null) {
                    addTile(cursor.getInt(0), thumb, cursor.getString(2));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public void addTile(int id, Bitmap thumb, final String imageName) {
        final CheckableFrameLayout tile = new CheckableFrameLayout(this, null);
        ImageView image = new ImageView(this);
        image.setImageBitmap(thumb);
        tile.addView(image);
        tile.setTag(id);
        tile.setOnLongClickListener(new DialogOwner(this, 2));
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionMode != null) {
                    // While selecting, a tap checks or unchecks the tile.
                    tile.toggle();
                    actionMode.invalidate();
                } else {
                    setSavedWallpaper(imageName);
                }
            }
        });
        itemContainer.addView(tile);
    }

    public ArrayList<View> checkedTiles() {
        ArrayList<View> tiles = new ArrayList<>();
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            CheckableFrameLayout tile = (CheckableFrameLayout) itemContainer.getChildAt(i);
            if (tile.isChecked()) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    /**
     * Sets a saved image as the wallpaper off the main thread, then remembers its size and
     * closes the picker.
     */
    public void setSavedWallpaper(final String imageName) {
        final File file = new File(getFilesDir(), imageName);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = openFileInput(imageName);
                    WallpaperManager.getInstance(WallpaperPickerActivity.this).setStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    closeQuietly(in);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                final Point bounds = new Point(options.outWidth, options.outHeight);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any DeferredActionRunnable mode above 16 applies the size.
                        new DeferredActionRunnable(17, WallpaperPickerActivity.this, bounds).run();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * A size.x by size.y thumbnail of an image given by uri, by bytes, or by resource id (checked
     * in that order): the image is turned by rotation degrees and its largest part with the
     * thumbnail's aspect ratio (see computeCropRect) is scaled to size. Null if it can't be read.
     */
    public static Bitmap createThumbnail(Point size, Context context, Uri uri, byte[] imageBytes,
            Resources res, int resId, int rotation, boolean leftAligned) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, imageBytes, res, resId, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        boolean quarterTurn = rotation % 180 != 0;
        int rotatedWidth = quarterTurn ? options.outHeight : options.outWidth;
        int rotatedHeight = quarterTurn ? options.outWidth : options.outHeight;
        // Halve while the image stays at least as large as the thumbnail.
        int sampleSize = 1;
        while (rotatedWidth / (sampleSize * 2) >= size.x && rotatedHeight / (sampleSize * 2) >= size.y) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(context, uri, imageBytes, res, resId, options);
        if (bitmap == null) {
            return null;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        RectF cropRect = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), size.x, size.y, leftAligned);
        Rect src = new Rect();
        cropRect.roundOut(src);
        Bitmap thumb = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        new Canvas(thumb).drawBitmap(bitmap, src, new Rect(0, 0, size.x, size.y), new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();
        return thumb;
    }

    public static Bitmap decode(Context context, Uri uri, byte[] imageBytes, Resources res, int resId,
            BitmapFactory.Options options) {
        InputStream in = null;
        try {
            if (uri != null) {
                in = context.getContentResolver().openInputStream(uri);
            } else if (imageBytes != null) {
                in = new ByteArrayInputStream(imageBytes);
            } else {
                in = res.openRawResource(resId);
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException | Resources.NotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}

/*
 * Lets the user crop an image into a wallpaper, where the image is either a content Uri from the
 * launching intent or a WallpaperItem loaded through Glide. onCreate decodes a Uri image,
 * downsampling it on smaller heaps, then chooses a portrait or landscape crop ratio from the
 * image's shape and resets the crop overlay so the new ratio takes effect. setLoading locks the
 * ratio radios while a remote image loads. The static helpers write bitmaps and copied image files
 * under WallpaperConfig.baseDir. Analytics pause and resume calls are paired with the activity
 * lifecycle.
 */
package com.welrovan.lib.theme;

import app.util2.MathStringUtils;
import app.util2.Preview3dHolder;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.RequestBuilder;
import com.ironsource.sdk.mediation.R;
import com.welrovan.lib.theme.cropwindow.CropOverlayView;
import com.welrovan.lib.theme.view.CropImageView;
import com.umeng.analytics.MobclickAgent;

import app.search.TabCheckListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.tasks.CropperClickListener;
import app.tasks.WallpaperLoadCallback;

import model.WallpaperItem;

import app.theme.store.WallpaperConfig;

public class WallpaperCropperActivity extends AppCompatActivity {

    public RadioButton radioLandscape;
    public RadioButton radioOriginal;
    public RadioButton radioPortrait;
    public RadioGroup radioGroup;

    public Bitmap originalBitmap = null;
    public Bitmap previewBitmap = null;
    public CropImageView cropImageView;

    public Preview3dHolder actionListener;
    public WallpaperManager wallpaperManager;
    public WallpaperItem wallpaperData;
    public View loadingView;
    public Uri imageUri;
    public View confirmButton;
    public static final int DEFAULT_VALUE = 0;

    public final TabCheckListener radioChangeListener = new TabCheckListener(this, 2);
    public final CropperClickListener textClickListener = new CropperClickListener(this, 2);

    /**
     * The loading state disables the radio group and each ratio button, then shows the loading
     * view. Leaving it re-enables them and sets the view to GONE.
     */
    public final void setLoading(boolean isLoading) {
        byte visibility = View.GONE;

        if (isLoading) {
            radioGroup.setEnabled(false);
            radioOriginal.setEnabled(false);
            radioPortrait.setEnabled(false);
            radioLandscape.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
            return;
        }

        radioGroup.setEnabled(true);
        radioOriginal.setEnabled(true);
        radioPortrait.setEnabled(true);
        radioLandscape.setEnabled(true);
        loadingView.setVisibility(visibility);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cropper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new CropperClickListener(this, DEFAULT_VALUE));
        toolbar.setTitle("Edit wallpaper");
        radioOriginal = findViewById(R.id.radio_original);
        radioOriginal.setButtonDrawable(new StateListDrawable());
        radioPortrait = findViewById(R.id.radio_portrait);
        radioPortrait.setButtonDrawable(new StateListDrawable());
        radioLandscape = findViewById(R.id.radio_landscape);
        radioLandscape.setButtonDrawable(new StateListDrawable());
        wallpaperManager = WallpaperManager.getInstance(this);
        cropImageView = findViewById(R.id.crop_image_view);
        confirmButton = findViewById(R.id.active_home_container);
        confirmButton.setOnClickListener(new CropperClickListener(this, 1));
        actionListener = new Preview3dHolder(this, 7);
        imageUri = getIntent().getData();
        wallpaperData = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_data");

        // Only images passed as intent data are decoded here, while a WallpaperItem extra is
        // loaded asynchronously further down.
        if (imageUri != null) {
            BitmapFactory.Options options;
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                options = new BitmapFactory.Options();
                long maxBtimapMemory = AppHelpers.maxHeapKilobytes;

                // Below this heap limit, the bounds are read first without decoding pixels, and a
                // sample size is picked so the decoded image is near the screen size. At or above
                // the limit, options stays at its defaults and the full image is decoded.
                if (maxBtimapMemory < 1000000L) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                    int originalWidth = options.outWidth;
                    int originalHeight = options.outHeight;
                    int screenWidth = AppHelpers.screenWidth;
                    int screenHeight = AppHelpers.screenHeight;

                    int inSampleSize = 1;
                    if (originalWidth > screenWidth || originalHeight > screenHeight) {
                        // Integer division picks the larger ratio. For example, a 4000x3000 image
                        // on a 1080x1920 screen gives max(3, 1) = 3, and BitmapFactory rounds this
                        // down to a power of two, 2.
                        inSampleSize = Math.max(originalWidth / screenWidth, originalHeight / screenHeight);
                    }

                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                }
                originalBitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                cropImageView.setCropBitmap(originalBitmap);
            } catch (Exception ex) {
                finish();
            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // A null bitmap only triggers a toast, and it is still handed to the crop view below.
            if (originalBitmap == null) {
                Toast.makeText(getApplicationContext(), R.string.bad_image, Toast.LENGTH_SHORT).show();
            }

            cropImageView.setCropBitmap(originalBitmap);
        }

        radioGroup = findViewById(R.id.radios);
        radioGroup.setOnCheckedChangeListener(radioChangeListener);
        loadingView = findViewById(R.id.loading);

        if (wallpaperData != null) {
            WallpaperLoadCallback loadCallback = new WallpaperLoadCallback(this, cropImageView);
            // Integer.MIN_VALUE is Glide's marker for the original, unscaled size, and the
            // callback receives the loaded image while the loading state is on.
            RequestBuilder request = (RequestBuilder) Glide.with(this).load(wallpaperData.fullUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request.into(loadCallback);
            setLoading(true);
        }

        CropOverlayView crop = cropImageView.cropOverlayView;
        // The fixed ratio applies only once the crop window is rebuilt, so an already initialized
        // overlay is reset to the image bounds and redrawn.
        crop.fixedAspectRatio = true;

        if (crop.initialized) {
            crop.resetCropWindow(crop.imageBounds);
            crop.invalidate();
        }

        if (originalBitmap != null) {
            // A width-to-height ratio under 0.667 counts as portrait. For example, 1080x2400 gives
            // 0.45, so on a 1080x1920 screen the crop ratio is 1188:1920, screen width times 1.1.
            // Any wider image gets twice the screen width, 2160:1920.
            float ratio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
            if (ratio < 0.667F) {
                radioPortrait.setChecked(true);
                int width = (int) (AppHelpers.screenWidth * 1.1);
                cropImageView.setAspectRatio(width, AppHelpers.screenHeight);
            } else {
                radioLandscape.setChecked(true);
                int width = AppHelpers.screenWidth * 2;
                cropImageView.setAspectRatio(width, AppHelpers.screenHeight);
            }
        }

        crop = cropImageView.cropOverlayView;
        // The overlay mode is changed after the ratio, and the same reset-and-invalidate step
        // makes an initialized overlay pick it up.
        crop.overlayMode = 0;
        if (crop.initialized) {
            crop.resetCropWindow(crop.imageBounds);
            crop.invalidate();
        }
        TextView txt = findViewById(R.id.active_home_text);
        txt.setOnClickListener(textClickListener);
    }

    /**
     * Writes the bitmap twice at JPEG quality 100, as <name>.jpg in baseDir and as <name>.png in
     * baseDir/thumb/, and both streams get JPEG data.
     */
    public static void saveBitmap(Bitmap bitmap, WallpaperItem item) throws IOException {
        // mkdirs on the thumb folder also creates baseDir when it is missing, so the later mkdir
        // is only a fallback.
        File thumbDir = new File(MathStringUtils.proportion11(new StringBuilder(), WallpaperConfig.baseDir, "thumb/"));
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
        File dir = new File(WallpaperConfig.baseDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String saveFileName = MathStringUtils.proportion11(new StringBuilder(), item.name, ".jpg");
        String cacheFileName = MathStringUtils.proportion11(new StringBuilder(), item.name, ".png");
        File file = new File(dir, saveFileName);
        File cacheFile = new File(thumbDir, cacheFileName);
        FileOutputStream os = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            os = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
    }

    /**
     * Copies the image behind the Uri into baseDir under its display name, and first writes a
     * small thumbnail through WallpaperConfig.writeBitmap. It returns early for a null Uri, for
     * the names "." and "..", and when the target file already exists.
     */
    public static void cacheWallpaper(WallpaperCropperActivity activity, Uri uri) {
        InputStream input = null;
        OutputStream output = null;
        if (uri == null) {
            return;
        }
        String name = "";
        String[] proj = { OpenableColumns.DISPLAY_NAME };
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        int nameIndex;
        // The display name is the only projected column, so it sits at index 0.
        if (cursor != null && cursor.moveToFirst()) {
            nameIndex = 0;
            name = cursor.getString(nameIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (name != null) {
            // File.getName keeps only the last path segment, so a display name containing slashes
            // cannot place the file outside baseDir.
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                return;
            }
        }
        File file = new File(MathStringUtils.proportion11(new StringBuilder(), WallpaperConfig.baseDir, name));
        if (file.exists()) {
            return;
        }
        ParcelFileDescriptor pfd = null;
        try {
            pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            int width = options.outWidth;
            float density = Resources.getSystem().getDisplayMetrics().density;
            // The thumbnail bound is 180x150 dp. At density 3 that is 540x450 px, so a 4000x3000
            // image gets max(3000/450, 4000/540) = max(6, 7) = 7 as its sample size.
            int maxWidth = (int) (180 * density);
            float density2 = Resources.getSystem().getDisplayMetrics().density;
            int maxHeight = (int) (150 * density2);
            int scale = Math.max(options.outHeight / maxHeight, width / maxWidth);
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            // A name without a dot makes lastIndexOf return -1 and substring throw. The empty
            // catch then skips only the thumbnail, and the copy below still runs.
            String cacheName = name.substring(DEFAULT_VALUE, name.lastIndexOf("."));
            WallpaperConfig.writeBitmap(bitmap, cacheName + ".png");
        } catch (Exception ignored) {
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The raw bytes are copied in 2048-byte chunks until read returns 0 or less, and an
        // existing file is not overwritten.
        Pair<InputStream, HttpURLConnection> pair = WallpaperConfig.openUriStream(activity, uri);
        input = (InputStream) pair.first;
        try {
            File dir = new File(WallpaperConfig.baseDir + name);
            if (!dir.exists()) {
                output = new FileOutputStream(dir);
                byte[] bytes = new byte[2048];
                for (;;) {
                    int count = input.read(bytes);
                    if (count <= 0) {
                        break;
                    }
                    output.write(bytes, 0, count);
                }
                output.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppHelpers.flushAndCloseQuietly(output);
            AppHelpers.closeQuietly(input);
        }
        // The connection part of the pair may be null for non-network Uris, and it is disconnected
        // only after both streams are closed.
        HttpURLConnection connection = pair.second;
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // This reads the framework action bar, not the support toolbar set in onCreate, so it does
        // nothing when that bar is null.
        if (this.getActionBar() != null) {
            ActionBar actionBar = this.getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A matching item id sends the user back through onBackPressed, and the item is still
        // passed to the superclass.
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The analytics agent's pause and resume calls must stay paired so that it sees whole
        // sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

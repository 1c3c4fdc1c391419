/*
 * Previews one wallpaper passed in the "WallpaperBean" intent extra and lets the user tune and
 * apply it. onCreate stores the bean's id and sets the two sensitivity seek bars from preferences.
 * For id 1001 it shows the GL view; for any other id it starts a WallpaperConfigTask download
 * behind a loading dialog, and the task reports to the Preview3dHolder handler. The Apply button
 * goes to a ClickDispatcher. Later, while pendingApply is set, onResume checks whether this app's
 * live wallpaper became active; if so it records "WALLPAPER_SET_TYPE" and calls markApplied. In
 * internal mode the picture list is kept in preferences under "picPreURL" between visits.
 */
package com.evmeria.store;

import app.util2.Preview3dHolder;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.favorite.WallpaperConfigTask;
import app.icon.BackgroundTask;
import parallax.LoadingDialog;
import app.parallax.SnowRenderer;
import app.theme.store.CancelListener;
import app.ui.click.ClickDispatcher;
import app.wallpaper3.WallpaperBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.LauncherUtils2Kt;
import com.evmeria.LiveWallpaperService;
import com.evmeria.store.view.PreviewGLSurfaceView;

import config.StoreConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import util.DensityUtil;

import seekbar.SensitivityListener;

public class Wallpaper3dPreview extends AppCompatActivity {
    /**
     * Filled only for id 1001, from the bean's categories, and saved under "picPreURL".
     */
    public ArrayList pictures = new ArrayList();
    public PreviewGLSurfaceView glView;
    public ImageView previewImage;
    public boolean mIntrenalWallpaper;
    public SharedPreferences mPrefs;
    public Context appContext;
    public WallpaperManager wallpaperManager;
    public boolean pendingApply = false;
    public WallpaperBean mWallpaperBean = null;
    public LoadingDialog loadingDialog;
    public int wallpaperType;
    public TextView mBtnApply;

    public float sensitivityX;
    public float sensitivityY;

    public SeekBar sensitivityXSeekBar;
    public SeekBar sensitivityYSeekBar;


    /**
     * There are two ways to decide. When DensityUtil.enabled is set, the in-process
     * LiveWallpaperService.running flag gives the answer. Otherwise the system's current live
     * wallpaper is checked: a static image wallpaper gives null info and so false, and a live
     * wallpaper from another package also gives false.
     */
    public static boolean isWallpaperActive(Context context, WallpaperManager wm) {
        if (DensityUtil.enabled) {
            return LiveWallpaperService.running;
        } else {
            WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
            return wallpaperInfo != null
                    && wallpaperInfo.getPackageName().equals(context.getPackageName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lay out behind the system bars with a tinted status bar
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x34ffe3);
        setContentView(2131559049);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        appContext = getApplicationContext();
        wallpaperManager = WallpaperManager.getInstance(appContext);
        glView = findViewById(2131362489);

        // If the extra is missing or holds another type, mWallpaperBean stays null. The rest of
        // onCreate then only sets up the seek bars and the internal-mode list; no download,
        // preview image or Apply button is created.
        Bundle extras = getIntent().getExtras();
        Object wallpaper3dObj = extras != null ? extras.get("WallpaperBean") : null;

        if (wallpaper3dObj instanceof WallpaperBean) {
            mWallpaperBean = (WallpaperBean) wallpaper3dObj;
        }
        if (null != mWallpaperBean) {
            wallpaperType = mWallpaperBean.wallpaperId;
            // commit() writes synchronously on this thread, unlike apply().
            mPrefs.edit().putInt("WALLPAPER_TYPE", wallpaperType).commit();
        }

        // Both values default to 0.5 and map to seek-bar progress as value × 20, truncated: 0.5
        // gives 10 of 20, and 0.37 gives 7.4, stored as 7. The X bar's listener gets mode 0 and
        // the Y bar's gets mode 1.
        sensitivityX = PreferenceManager.getDefaultSharedPreferences(this).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        sensitivityY = PreferenceManager.getDefaultSharedPreferences(this).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        sensitivityXSeekBar = findViewById(2131363266);
        sensitivityYSeekBar = findViewById(2131363267);
        sensitivityXSeekBar.setMax(20);
        sensitivityXSeekBar.setProgress((int) (sensitivityX * 20));
        // The renderer may not exist yet; in that case only the seek bar receives the saved value.
        SnowRenderer rendererX = glView.renderer;
        if (rendererX != null) {
            rendererX.sensitivityX = sensitivityX;
        }
        sensitivityXSeekBar.setOnSeekBarChangeListener(new SensitivityListener(this, 0));

        sensitivityYSeekBar.setMax(20);
        sensitivityYSeekBar.setProgress((int) (sensitivityY * 20));
        SnowRenderer rendererY = glView.renderer;
        if (rendererY != null) {
            rendererY.sensitivityY = sensitivityY;
        }
        sensitivityYSeekBar.setOnSeekBarChangeListener(new SensitivityListener(this, 1));
        TextView mTv = findViewById(2131363151);

        // Internal mode comes from the static flag that wallpaper3dStoreMain.onCreate sets from
        // its "internal_wallpaper" extra. Two hard-coded package names force it on. Internal mode
        // makes onResume skip the apply check and makes onDestroy persist picUrls.
        mIntrenalWallpaper = wallpaper3dStoreMain.internalWallpaper;
        if (TextUtils.equals(getPackageName(), "launcher.d3d.launcher") || TextUtils.equals(getPackageName(), "launcher.d3d.effect.launcher")) {
            mIntrenalWallpaper = true;
        }

        if (mIntrenalWallpaper) {
            // Passes picUrls and the "picPreURL" key to AppHelpers.loadList; onDestroy later saves
            // picUrls under the same key.
            AppHelpers.loadList(picUrls, mPrefs, "picPreURL");
        }
        if (null != mWallpaperBean) {
            final int wallpaperID = mWallpaperBean.wallpaperId;
            // Id 1001 needs no download. Its picture list comes straight from the bean's
            // categories and is saved under "picPreURL", and a BackgroundTask with mode 25 is
            // posted on the handler 500 ms later.
            if (wallpaperID == 1001) {

                pictures.clear();
                pictures.addAll(mWallpaperBean.categories);
                AppHelpers.saveList(pictures, mPrefs, "picPreURL");
                glView.setVisibility(View.VISIBLE);
                handler.postDelayed(new BackgroundTask(Wallpaper3dPreview.this, 25), 500);

            } else {
                // Other ids download into the app's external files directory. If that directory is
                // unavailable (null), only a toast is shown: no task or dialog is created, and
                // downloadTask stays null for onDestroy.
                final File cacheRoot = getExternalFilesDir(null);
                if (null != cacheRoot) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage("Loading");
                    loadingDialog.setProgressStyle(0);
                    // Touches outside cannot dismiss the dialog; cancelling it goes to
                    // CancelListener mode 2.
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    loadingDialog.setOnCancelListener(new CancelListener(this, 2));
                    String configUrl = mWallpaperBean.wallpaperUrl;
                    // The archive path is the same for every wallpaper; only the unpack folder,
                    // named after the wallpaper, differs.
                    String destFilePath = cacheRoot.getPath() + File.separator + StoreConfig.configFileName;
                    String destFolderPath = mWallpaperBean.wallpaperName;
                    LoadingDialog loadingDialog = this.loadingDialog;
                    // The download task (mode 2) saves the archive at destFilePath, unpacks it into
                    // the folder named after the wallpaper, reports to the handler and closes the
                    // dialog.
                    WallpaperConfigTask wallpaperConfigTask = new WallpaperConfigTask(configUrl, destFilePath, destFolderPath, handler, loadingDialog);
                    wallpaperConfigTask.payload = new ArrayList<>();
                    // Kept in the field so onDestroy can cancel it if the activity closes during
                    // the download.
                    downloadTask = wallpaperConfigTask;
                    downloadTask.execute();

                } else {
                    LauncherUtils2Kt.makeToastFromCharSequence(appContext, 0, "SD Card not ready").show();
                }
            }

            previewImage = findViewById(2131361997);
            // getIdentifier returns 0 when nothing matches, so the image is set only on a match.
            // The view is made visible either way. No entry name is known, and getIdentifier
            // throws on a null name.
            if (TextUtils.isEmpty(mWallpaperBean.wallpaperPreviewUrl) && mWallpaperBean.wallpaperId == 1001) {
                String name = null;
                int resId = name == null ? 0 : appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
                if (resId != 0) {
                    previewImage.setImageResource(resId);
                }
                previewImage.setVisibility(View.VISIBLE);
            } else {
                // Glide is bound to the application context, so this load is not tied to the
                // activity's lifecycle.
                Glide.with(appContext)
                        .load(mWallpaperBean.wallpaperPreviewUrl)
                        .into(previewImage);
            }
            // The button is set up only when a bean exists, and its click goes to ClickDispatcher
            // mode 23.
            mBtnApply = findViewById(2131363274);
            mBtnApply.setText("Apply");
            mBtnApply.setOnClickListener(new ClickDispatcher(this, 23));
            // Shows the applied state at open when the live wallpaper is active and the id last
            // recorded as set equals this bean's id. The default of -1 means nothing was recorded,
            // so a fresh install shows Apply.
            if (isWallpaperActive(appContext, wallpaperManager) && wallpaperType == mPrefs.getInt("WALLPAPER_SET_TYPE", -1)) {
                markApplied();
            }
        }
    }

    /**
     * On API 24 and later the lock-screen wallpaper is cleared, and an IOException is only logged. The
     * click listener is removed so an applied wallpaper cannot be applied again. mBtnApply stays
     * null when no bean was read.
     */
    public void markApplied() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != mBtnApply) {
            Drawable drawable = this.getResources().getDrawable(2131230893);
            mBtnApply.setBackground(drawable);
            mBtnApply.setText("Applied");
            mBtnApply.setOnClickListener(null);
        }
    }


    @Override
    public void onResume() {
        // glView follows the activity: it is resumed here, paused in onPause and released in
        // onDestroy.
        glView.onResume();
        super.onResume();
        // Runs only in non-internal mode and only once per pending apply. pendingApply starts
        // false and this class only clears it, before the check, so a failed check is not repeated
        // on the next resume.
        if (!mIntrenalWallpaper && pendingApply) {
            pendingApply = false;
            boolean wallpaperSet = isWallpaperActive(this, wallpaperManager);
            if (wallpaperSet) {
                LauncherUtils2Kt.makeToastFromCharSequence(this, 0, "set wallpaper successfully").show();
                // Relies on mWallpaperBean being set whenever pendingApply is true.
                mPrefs.edit().putInt("WALLPAPER_SET_TYPE", mWallpaperBean.wallpaperId).commit();
                markApplied();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        glView.release();
        // A task that has already been cancelled is skipped; otherwise cancel(true) interrupts a
        // download that is still running.
        final WallpaperConfigTask task = downloadTask;
        if (null != task && !task.isCancelled()) {
            downloadTask.cancel(true);
        }
        // In internal mode, unless an apply is pending, a non-empty picUrls goes to
        // AppHelpers.saveList under "picPreURL". An empty list calls
        // AppHelpers.matchStatusBarToWallpaper instead.
        if (mIntrenalWallpaper && !pendingApply) {
            ArrayList tempArray = this.picUrls;
            if (tempArray.size() > 0) {
                AppHelpers.saveList(tempArray, mPrefs, "picPreURL");
            } else {
                AppHelpers.matchStatusBarToWallpaper(this);
            }
        }

    }

    @Override
    public void onPause() {
        glView.onPause();
        super.onPause();
    }

    /**
     * Set only when a download starts; it stays null for id 1001 or when no external directory
     * exists.
     */
    public WallpaperConfigTask downloadTask;

    /**
     * Built at field initialisation with this activity and 9; the store screen builds its own
     * holder with 10.
     */
    public final Preview3dHolder handler = new Preview3dHolder(this, 9);
    /**
     * The same instance goes to loadList in onCreate and to saveList in onDestroy.
     */
    public final ArrayList picUrls = new ArrayList();
}

/*
 * Runs one job picked by an integer kind, so a single Runnable type can be posted to handlers,
 * executors or threads for many unrelated callers. The constructor stores the target and the kind.
 * run() switches on kind, casts target and does that case's work, then returns. Several cases copy
 * a saved option name from one content-provider URI to its preview URI. Others finish activities,
 * set wallpapers, scan installed theme packages, restart animations, fill pages of app tiles or
 * start ad loads. The default branch and kind 26 work together: the default starts a load and
 * schedules a kind-26 task, wrapping this one, as a ten-second timeout.
 */
package app.icon;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AdManager;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;
import com.welrovan.sidebar.widget.BaseContainer;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.calleren.slidingmenu.BaseActivity;
import com.calleren.switchwidget.util.DraggableGridView;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;
import com.umeng.analytics.MobclickAgent;
import com.dalnorio.lib.randomwallpaper.RandomWallpaperWidgetView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads2.FbInterstitialSlot;
import app.ads2.FullScreenCallback;
import app.cling.UpdateTimerTask;
import app.favorite.WallpaperConfigTask;
import app.guide.GuideViewHolder;
import app.iconback.IconBackRepository;
import app.iconshape.IconShapeSaver;
import app.iconstroke.IconStrokeTask;
import app.listener.ClickHandler;
import app.model.folder.LauncherItem;
import app.parallax.SnowRenderer;
import app.randomwallpaper.WallpaperRequest;
import app.sidebar.CleanupSizeTask;
import app.sidebar.ContainerManager;
import app.tasks.CropperClickListener;
import model.ThemeInfo;
import app.util.AppUtils;
import app.util2.Preview3dHolder;

/**
 * Runs one of many unrelated jobs, chosen by kind. Each kind casts target to its own type, so a
 * target of the wrong type fails with a ClassCastException. Any kind without its own case, such as
 * 27 or -1, falls to the default branch, which expects a wallpaper3dStoreMain.
 * Kinds 1 and 13 to 18 (library-internal runnables) are in BackgroundTaskInternals.java.
 */
public final class BackgroundTask implements Runnable
{
    /**
     * Picks the switch branch in run(). It is fixed at construction, so a posted task always runs
     * the same job.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on. For kind 26 it is another BackgroundTask
     * whose own target is the store activity.
     */
    public final Object target;

    /**
     * The arguments come in the order target, then kind, which is the reverse of the field order.
     */
    public BackgroundTask(final Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Each branch ends with its own return, so no case falls through. Exceptions from a branch
     * reach whoever runs the task, except where that branch catches them itself.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DecorationOptionsWriter query = (DecorationOptionsWriter) target;
                // Proceeds only while the loader singleton for this context has a listener set;
                // otherwise nothing is read or written.
                if (com.android.wallpaper.module.WallpaperLoader.getInstance(query.appContext).listener != null) {
                    // Reads the saved decorator name from the first column of the first row. A
                    // null cursor, zero rows or an empty name leaves the preview value untouched.
                    Cursor cursor = query.resolver.query(query.loader.optionsProvider.getUri("icon_decorator_name"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String name = cursor.getString(0);
                            if (!TextUtils.isEmpty(name)) {
                                ContentValues values = new ContentValues();
                                values.put("name", name);
                                // Writes the same name under the key "name" to the preview URI, so
                                // a saved name X leaves the preview holding X.
                                query.resolver.update(query.loader.optionsProvider.getUri("icon_decorator_name_preview"), values, null, null);
                            }
                        }
                        // Closed whenever the cursor was non-null, including when it returned no
                        // rows.
                        cursor.close();
                    }
                }
                return;
            }
            case 2: {
                IconBackRepository repository = (IconBackRepository) target;
                // Same listener-gated read-then-copy as kind 0, here for the icon back name and
                // its preview URI.
                if (com.android.wallpaper.module.WallpaperLoader.getInstance(repository.context).listener != null) {
                    Cursor cursor = repository.contentResolver.query(repository.dataSource.optionsProvider.getUri("icon_back_name"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String name = cursor.getString(0);
                            if (!TextUtils.isEmpty(name)) {
                                ContentValues values = new ContentValues();
                                values.put("name", name);
                                repository.contentResolver.update(repository.dataSource.optionsProvider.getUri("icon_back_name_preview"), values, null, null);
                            }
                        }
                        cursor.close();
                    }
                }
                return;
            }
            case 3: {
                Activity activity = (ThemeTabActivity) target;
                // Finishes the activity and notifies the analytics agent before killing the
                // process. The order matters because nothing after killProcess runs in this
                // process.
                activity.finish();
                MobclickAgent.onKillProcess(activity);
                Process.killProcess(Process.myPid());
                return;
            }
            case 4: {
                CropperClickListener listener = (CropperClickListener) target;
                try {
                    WallpaperCropperActivity activity = listener.activity;
                    // Everything from the crop to finish() sits in one try. Any failure skips
                    // setResult and finish and instead sends message 1001 to the activity's
                    // handler, if one is set.
                    Bitmap cropped = activity.cropImageView.getCroppedBitmap();
                    int checkedId = activity.radioGroup.getCheckedRadioButtonId();
                    // The checked option sets the desired wallpaper width to 1, 1.1 or 2 times
                    // AppHelpers.screenWidth. Any id other than the two tested gives the doubled
                    // width.
                    if (checkedId == 2131363441) {
                        activity.wallpaperManager.suggestDesiredDimensions(com.bumptech.glide.AppHelpers.screenWidth, com.bumptech.glide.AppHelpers.screenHeight);
                    } else if (checkedId != 2131363440) {
                        activity.wallpaperManager.suggestDesiredDimensions(com.bumptech.glide.AppHelpers.screenWidth * 2, com.bumptech.glide.AppHelpers.screenHeight);
                    } else {
                        activity.wallpaperManager.suggestDesiredDimensions((int) (com.bumptech.glide.AppHelpers.screenWidth * 1.1F), com.bumptech.glide.AppHelpers.screenHeight);
                    }

                    // Scale the cropped image to the screen height before setting it.
                    Bitmap scaled = null;
                    if (cropped != null) {
                        // ratio is the cropped height over AppHelpers.screenHeight. For example, a
                        // 2000 px tall crop with AppHelpers.screenHeight = 1000 gives ratio 2, so
                        // both sides are halved. A null crop passes null to setBitmap.
                        float ratio = cropped.getHeight() * 1.0F / com.bumptech.glide.AppHelpers.screenHeight;
                        scaled = Bitmap.createScaledBitmap(cropped, (int) (cropped.getWidth() / ratio), (int) (cropped.getHeight() / ratio), false);
                    }

                    // Sets the scaled bitmap as the system wallpaper. setBitmap can throw
                    // IOException, which lands in the first catch below.
                    activity.wallpaperManager.setBitmap(scaled);
                    Uri imageUri = activity.imageUri;
                    if (imageUri != null) {
                        // The wallpaper is cached only when the crop came from an image URI.
                        WallpaperCropperActivity.cacheWallpaper(activity, imageUri);
                    }

                    // When wallpaperData is present, both of its image URLs are loaded through
                    // Glide's submit().get(), which blocks the running thread until each load
                    // finishes. The full image is the one passed to saveBitmap.
                    if (activity.wallpaperData != null) {
                        ((BitmapDrawable) com.bumptech.glide.Glide.with(activity).load(activity.wallpaperData.previewUrl).submit().get()).getBitmap();
                        WallpaperCropperActivity.saveBitmap(((BitmapDrawable) com.bumptech.glide.Glide.with(activity).load(activity.wallpaperData.fullUrl).submit().get()).getBitmap(), activity.wallpaperData);
                    }

                    // The result carries order=finish with RESULT_OK, telling the caller the crop
                    // was applied.
                    Intent result = new Intent();
                    result.putExtra("order", "finish");
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both catch blocks send the same failure message; only the IOException branch
                    // also prints the stack trace.
                    Handler ioHandler = listener.activity.actionListener;
                    if (ioHandler != null) {
                        ioHandler.sendEmptyMessage(1001);
                    }
                } catch (Exception e) {
                    Handler handler = listener.activity.actionListener;
                    if (handler != null) {
                        handler.sendEmptyMessage(1001);
                    }
                }
                // Runs after success and failure alike, so every attempt is tracked as a
                // cropWallpaper event.
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(listener.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
                return;
            }
            case 5: {
                WallpaperLocalView localView = (WallpaperLocalView) target;
                // Reuses the existing list when there is one, so a repeated scan starts empty, or
                // creates the list on the first run.
                ArrayList entries = localView.appEntries;
                if (entries != null) {
                    entries.clear();
                } else {
                    localView.appEntries = new ArrayList<>();
                }
                try {
                    PackageManager packageManager = localView.activity.getPackageManager();
                    // Each query passes the activities matching one theme or icon-pack intent to
                    // collectPackages, together with the package manager.
                    localView.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    localView.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    localView.collectPackages(packageManager, packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
                    // The last two queries match the MAIN action with a category, rather than a
                    // bare action.
                    Intent iconPackIntent = new Intent("android.intent.action.MAIN");
                    iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    localView.collectPackages(packageManager, packageManager.queryIntentActivities(iconPackIntent, 0));
                    Intent themeIntent = new Intent("android.intent.action.MAIN");
                    themeIntent.addCategory("com.anddoes.launcher.THEME");
                    localView.collectPackages(packageManager, packageManager.queryIntentActivities(themeIntent, 0));
                } catch (Exception | OutOfMemoryError e) {
                    // Keep whatever themes were collected before the failure.
                }

                // Copy each theme's bundled wallpaper drawable to its local file.
                for (ThemeInfo info : (ArrayList<ThemeInfo>) localView.appEntries) {
                    InputStream in = null;
                    FileOutputStream fileOut = null;
                    BufferedOutputStream out = null;
                    try {
                        Resources resources = localView.activity.createPackageContext(info.packageName, 2).getResources();
                        // A theme names its wallpaper indirectly: the string resource
                        // theme_wallpaper holds a drawable name, which is then looked up in the
                        // same package. If either lookup returns 0, continue skips that theme, and
                        // the finally block still runs.
                        int nameId = resources.getIdentifier("theme_wallpaper", "string", info.packageName);
                        if (nameId <= 0) {
                            continue;
                        }

                        int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", info.packageName);
                        if (drawableId <= 0) {
                            continue;
                        }

                        in = resources.openRawResource(drawableId);
                        fileOut = new FileOutputStream(new File(info.cachePath));
                        out = new BufferedOutputStream(fileOut);
                        // Copies one byte per pass while at least 1024 bytes are reported
                        // available, then copies the rest until read returns -1. The
                        // BufferedOutputStream groups these single-byte writes before they reach
                        // the file.
                        while (in.available() >= 1024) {
                            out.write(in.read());
                        }
                        int read;
                        while ((read = in.read()) != -1) {
                            out.write(read);
                        }
                    } catch (Exception e) {
                        // A failure for one theme is printed, and the loop moves on to the next
                        // theme.
                        e.printStackTrace();
                    } finally {
                        // Runs on every iteration, including ones left by continue, so streams
                        // opened for one theme are closed before the next.
                        com.bumptech.glide.AppHelpers.closeQuietly(in);
                        com.bumptech.glide.AppHelpers.flushAndCloseQuietly(out);
                        com.bumptech.glide.AppHelpers.flushAndCloseQuietly(fileOut);
                    }
                }
                return;
            }
            case 6: {
                GuideSetDefaultActivity activity = (GuideSetDefaultActivity) target;
                // Makes the content fully opaque before starting both animators, then gives the
                // guide view one pulse if any remain.
                activity.contentView.setAlpha(1.0F);
                activity.enterAnimator.start();
                activity.exitAnimator.start();
                GuideSetDefaultView guideView = activity.guideView;
                // pulseCount holds the remaining pulses. Each run starts the set once and
                // decrements the count, so a count of 3 gives three pulses over three runs. The
                // count drops even when pulseSet is null.
                if (guideView != null && guideView.pulseCount != 0) {
                    AnimatorSet pulseSet = guideView.pulseSet;
                    if (pulseSet != null) {
                        pulseSet.start();
                    }
                    guideView.pulseCount--;
                }
                return;
            }
            case 7: {
                // Same pulse step as kind 6, reached through a holder whose view is cast to the
                // guide view; here the view is not null-checked.
                GuideSetDefaultView guideView = (GuideSetDefaultView) ((GuideViewHolder) target).view;
                if (guideView.pulseCount != 0) {
                    AnimatorSet pulseSet = guideView.pulseSet;
                    if (pulseSet != null) {
                        pulseSet.start();
                    }
                    guideView.pulseCount--;
                }
                return;
            }
            case 8: {
                ContainerManager manager = ((BaseActivity) target).sideBarFragment;
                try {
                    manager.cancelAll();
                } catch (Exception e) {
                    // Refresh the containers even if cancelling failed.
                }
                ArrayList containers = manager.childViews;
                // When the containers check fails, the loop is skipped and no container is
                // refreshed.
                if (AppUtils.isCollectionNotEmpty(containers)) {
                    for (int i = 0; i < containers.size(); i++) {
                        BaseContainer container = (BaseContainer) containers.get(i);
                        // A cleanup view starts a fresh size scan on the shared thread pool only
                        // when shouldShowAds is true for the host activity. Every other container,
                        // and a cleanup view when that check is false, just refreshes. The new
                        // task is stored in scanTask before it executes.
                        if (container instanceof CleanupToolView && AppUtils.shouldShowAds(manager.hostActivity)) {
                            CleanupToolView cleanupView = (CleanupToolView) container;
                            (cleanupView.scanTask = new CleanupSizeTask(cleanupView))
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                        } else {
                            container.refresh();
                        }
                    }
                }
                return;
            }
            case 9: {
                RandomWallpaperWidgetView widget = (RandomWallpaperWidgetView) target;
                // Clears pending when it is set. If the widget's request exists and has not
                // completed, the request is marked failed, a failure broadcast is sent and the
                // request is dropped. An idle widget is left unchanged.
                if (widget.pending) {
                    widget.pending = false;
                    WallpaperRequest request = widget.request;
                    if (request != null && !request.completed) {
                        request.failed = true;
                        Context context = widget.getContext();
                        // setPackage limits delivery of the broadcast to receivers in this app's
                        // package.
                        context.sendBroadcast(new Intent("CHANGE_WALLPAPER_FAILED_NETWORK")
                                .setPackage(context.getPackageName()));
                        widget.request = null;
                    }
                }
                return;
            }
            case 10: {
                IconShapeSaver saver = (IconShapeSaver) target;
                if (com.android.wallpaper.module.WallpaperLoader.getInstance(saver.context).listener != null) {
                    Cursor cursor = saver.resolver.query(saver.database.maskStore.getUri("icon_shape_name"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String name = cursor.getString(0);
                            if (!TextUtils.isEmpty(name)) {
                                ContentValues values = new ContentValues();
                                values.put("name", name);
                                saver.resolver.update(saver.database.maskStore.getUri("icon_shape_name_preview"), values, null, null);
                            }
                        }
                        cursor.close();
                    }
                }
                return;
            }
            case 11: {
                IconStrokeTask task = (IconStrokeTask) target;
                Cursor cursor = task.repository.context.getContentResolver()
                        .query(task.repository.maskStore.getUri("icon_stroke_name"), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        String name = cursor.getString(0);
                        if (!TextUtils.isEmpty(name)) {
                            ContentValues values = new ContentValues();
                            values.put("name", name);
                            task.repository.context.getContentResolver()
                                    .update(task.repository.maskStore.getUri("icon_stroke_name_preview"), values, null, null);
                        }
                    }
                    cursor.close();
                }
                return;
            }
            case 12: {
                UpdateTimerTask task = (UpdateTimerTask) target;
                DraggableGridView grid = (DraggableGridView) task.target;
                // Clears animations on all children except the last two, then starts one shared
                // shake animation on every child. For example, 5 items clear children 0 to 2 and
                // then shake all 5. With fewer than 3 items the clearing loop does not run.
                for (int i = 0; i < grid.items.size() - 2; i++) {
                    grid.getChildAt(i).clearAnimation();
                }
                DraggableGridView animatedGrid = (DraggableGridView) task.target;
                RotateAnimation animation = DraggableGridView.createShakeAnimation();
                for (int i = 0; i < animatedGrid.items.size(); i++) {
                    animatedGrid.getChildAt(i).startAnimation(animation);
                }
                // Enlarges the dragged view only after every child has started shaking.
                animatedGrid.enlargeDraggedView();
                return;
            }
            case 19: {
                SnowRenderer renderer = (SnowRenderer) target;
                // Copies the latest tilt values into the sensor fields, then requests a new frame
                // through the listener.
                renderer.sensorX = renderer.tiltX;
                renderer.sensorY = renderer.tiltY;
                renderer.listener.requestRender();
                return;
            }
            case 20: {
                SelectAppsActivity activity = (SelectAppsActivity) target;
                // Does nothing once the activity is finishing.
                if (!activity.isFinishing()) {
                    // The first page is already filled; continue with the following pages.
                    int index = activity.columns * activity.rows;
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    for (int page = 1; page < activity.pagedView.getChildCount(); page++) {
                        ViewGroup pageLayout = (PageLayout) activity.pagedView.getChildAt(page);
                        if (pageLayout != null) {
                            // Each page takes up to columns*rows items. index keeps counting
                            // across pages, so each page continues where the previous one stopped.
                            // The inner loop ends once every app is placed.
                            for (int cell = 0; cell < activity.columns * activity.rows && index < SelectAppsActivity.apps.size(); index++, cell++) {
                                LauncherItem item = (LauncherItem) SelectAppsActivity.apps.get(index);
                                View itemView = LayoutInflater.from(activity).inflate(2131558501, pageLayout, false);
                                ImageView checkView = (ImageView) itemView.findViewById(2131361957);
                                ImageView iconView = (ImageView) itemView.findViewById(2131361958);
                                TextView titleView = (TextView) itemView.findViewById(2131361959);
                                // Each tile is a quarter of the shorter screen side; on a 1080 by
                                // 1920 display that is 270 px square.
                                int size = min / 4;
                                int rows = activity.rows;
                                // The cell number is split by rows into the two coordinates passed
                                // to PageLayout.LayoutParams; for example, cell 7 with 5 rows
                                // gives 2 and 1.
                                int column = cell % rows;
                                int row = cell / rows;
                                ViewGroup.MarginLayoutParams params = new PageLayout.LayoutParams(column, row);
                                params.height = size;
                                params.width = size;
                                // Fixes the item at size by size.
                                itemView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
                                // The tag lets later code get the item back from its view.
                                itemView.setTag(item);
                                // The check image shown depends on item.hidden.
                                checkView.setImageResource(item.hidden ? 2131230882 : 2131230892);
                                iconView.setImageBitmap(item.icon);
                                titleView.setText(item.title);
                                // ClickHandler gets the activity, the item, the check image and 1,
                                // so a click can act on this tile's item and its check image.
                                itemView.setOnClickListener(new ClickHandler(activity, item, checkView, 1));
                                pageLayout.addView(itemView, params);
                            }
                        }
                    }
                }
                return;
            }
            // Kinds 21 to 23 start an ad load with the application held by AdManager; 22 and 23
            // both load through the callback's bean.
            case 21:
                ((FbInterstitialSlot) target).load(AdManager.application);
                return;
            case 22:
                ((FullScreenCallback) target).bean.load(AdManager.application);
                return;
            case 23:
                ((FullScreenCallback) target).bean.load(AdManager.application);
                return;
            // Kinds 24 and 25 both hide the preview image: 24 through a holder's preview field, 25
            // directly on the preview.
            case 24:
                ((Wallpaper3dPreview) ((Preview3dHolder) target).preview).previewImage.setVisibility(View.GONE);
                return;
            case 25:
                ((Wallpaper3dPreview) target).previewImage.setVisibility(View.GONE);
                return;
            case 26: {
                // Loading timed out: cancel the task, close the dialog and tell the user.
                BackgroundTask task = (BackgroundTask) target;
                // Kind 26 reaches the store through the wrapped task's target, so the wrapped task
                // must hold a wallpaper3dStoreMain.
                wallpaper3dStoreMain store = (wallpaper3dStoreMain) task.target;
                AsyncTask loadTask = store.loadTask;
                // Cancels, with interruption, only a task that exists, is not already cancelled
                // and is RUNNING; a task that has already finished is left alone.
                if (loadTask != null && !loadTask.isCancelled() && store.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    store.loadTask.cancel(true);
                }
                wallpaper3dStoreMain storeActivity = (wallpaper3dStoreMain) task.target;
                Dialog loadingDialog = storeActivity.loadingDialog;
                // Dismisses the dialog only while it is showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    wallpaper3dStoreMain.dismissLoadingDialog(storeActivity);
                }
                // The toast is shown whatever state the task and dialog were in.
                Toast toast = Toast.makeText(storeActivity, 2131952349, Toast.LENGTH_LONG);
                int sdk = Build.VERSION.SDK_INT;
                // Only on API levels 24 and 25 is the toast's handler replaced before it is shown.
                if (sdk == 24 || sdk == 25) {
                    com.bumptech.glide.LauncherUtils2Kt.replaceToastHandlerType3(toast);
                }
                toast.show();
                return;
            }
            default: {
                wallpaper3dStoreMain store = (wallpaper3dStoreMain) target;
                // Schedules kind 26 ten seconds later on the store's handler, wrapping this task
                // so kind 26 can reach the store. It is posted before the load starts, so the
                // timeout is set up even if execute fails.
                store.handler.postDelayed(new BackgroundTask(this, 26), 10000L);
                Preview3dHolder handler = store.handler;
                // The config task holds the handler as its payload and only a weak reference to
                // the store, so a running task does not keep the activity reachable.
                WallpaperConfigTask task = new WallpaperConfigTask();
                task.payload = handler;
                task.owner = new WeakReference<>(store);
                // Stored in loadTask before execute, so kind 26 can find and cancel it.
                store.loadTask = task;
                // execute runs on AsyncTask's default executor, unlike the thread pool used in
                // kind 8.
                task.execute(new Void[0]);
                return;
            }
        }
    }
}

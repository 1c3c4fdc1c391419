/*
 * Routes many UI and loader callbacks to one stored receiver: each interface method casts target
 * to the type it serves, then forwards to it or does a small piece of work on it. For callbacks
 * that serve several receivers (status changes, string results, activity results), kind picks the
 * branch, and the other methods ignore it. So each instance must be built with a target of the
 * type its invoked method expects, or the cast throws ClassCastException. Both fields are final
 * and set once in the constructor, so one instance serves one receiver for its whole life.
 */
package androidx.core.view.inputmethod;

import app.util2.MathStringUtils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.MultiJobRunnable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.customization.model.color.ColorTaskRunnable2;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.WallpaperPreviewer;
import com.android.customization.picker.theme.ThemeColorHolder;
import com.android.wallpaper.module.WallpaperChangeListener;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.BottomActionBar;
import com.android.wallpaper.widget.LockScreenPreviewer;
import com.android.wallpaper.widget.PreviewPager;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.gardera.launcher.views.RecyclerViewFastScroller;
import com.calleren.launcher.Launcher;
import com.weather.widget.LiuDigtalClock;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;

import app.iconback.IconBackSectionController;

import callback.OptionsCallback;

import app.shadow.ColorHelper;
import shadow.ShadowBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import util.DensityUtil;
import app.compat.ValueChangeListener;

import app.image.BitmapReceiver;
import app.image.DimensionsReceiver;

import app.tasks.PreviewRunnable;

import app.theme.picker.HolderTask;
import app.theme.picker.PreviewLoadCallback;
import app.theme.picker.PreviewTouchListener;
import app.theme.picker.ImageSizeRequest;
import app.theme.picker.IconHolder;

import app.apps.AppEntry;
import app.apps.AppsLoadedCallback;

import app.theme.PackageChangeListener;
import app.theme.PreviewRefreshListener;
import app.theme.ListenerHolder;
import app.theme.WallpaperColorListener;

import app.bottomaction.ActionType;
import app.actionbar.VisibilityChangeListener;
import app.support.ResultCallback;

public final class CallbackAdapter
        implements OnApplyWindowInsetsListener,
        ActivityResultCallback,
        ValueChangeListener,
        OptionsCallback,
        BitmapReceiver,
        PackageChangeListener,
        DimensionsReceiver,
        WallpaperChangeListener,
        PreviewRefreshListener,
        ViewPager.PageTransformer,
        WallpaperColorListener, VisibilityChangeListener, ResultCallback {
    /**
     * Selects the branch in onStatusChanged (22, else), onResult (10, else) and onActivityResult
     * (9, 13, else); every other callback ignores it.
     */
    public final int kind;
    /**
     * Receiver that each callback casts to its own expected type; with a wrong type the cast
     * throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void forwardUpdate() {
        ExecutorService executor = LockScreenPreviewer.executor;
        LockScreenPreviewer lockScreenPreviewer = (LockScreenPreviewer) this.target;
        // Forwards straight to the previewer's own refresh; nothing is cached here.
        lockScreenPreviewer.updatePreview();
    }

    @Override
    public void setPreviewVisible(boolean z) {
        // The lock preview and the action bar are both reached through the IconHolder target, so
        // both must be set before this is called.
        IconHolder caller = (IconHolder) this.target;
        LockScreenPreviewer lockScreenPreviewer = caller.lockScreenPreviewer;
        lockScreenPreviewer.getClass();
        // True sets the preview to INVISIBLE, which keeps its layout space; false sets it to
        // VISIBLE. The code goes by the flag value, not by the method name.
        lockScreenPreviewer.lockPreviewView.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
        // Only when the preview becomes visible does the EDIT action get a TYPE_VIEW_FOCUSED
        // accessibility event. This assumes actionMap holds an EDIT view.
        if (!z) {
            ((View) caller.bottomActionBar.actionViews.get(ActionType.EDIT)).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void applyWallpaperColor(WallpaperColorWrap wallpaperColors) {
        ThemeColorHolder callback = (ThemeColorHolder) this.target;
        // Hands the wrapped colors to the holder unchanged.
        callback.applyColors(wallpaperColors);
    }

    @Override
    public void onStatusChanged(int status, String pkg) {
        // Kind 22 rebuilds an app list; every other kind goes to a ListenerHolder.
        switch (this.kind) {

            default:
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                // For any status but 3, the holder reloads with false, and only while it is not
                // released and still has a host.
                if (status != 3) {
                    if (!listenerHolder.released) {
                        if (listenerHolder.host != null) {
                            listenerHolder.reload(false);
                        }
                    }
                } else {
                    // With status 3 nothing reloads; getClass only throws if the target is null.
                    listenerHolder.getClass();
                }
                break;

            case 22:
                AppEntry callback = (AppEntry) this.target;
                // Status 3 reloads only for a package the loader tracks; any other status always
                // reloads. Example: status 3 for an untracked package leaves the list as is.
                if (status != 3 || callback.appsLoader.isTracked(pkg)) {
                    // The list is emptied and marked not loaded before the new load starts, so the
                    // spinner shows an empty list rather than old entries.
                    callback.items.clear();
                    callback.loaded = false;
                    ContentLoadingProgressBar contentLoadingProgressBar = callback.progressBar;
                    if (contentLoadingProgressBar != null) contentLoadingProgressBar.show();
                    // getActivity() must be non-null here or this throws; results come back
                    // through an AppsLoadedCallback bound to the same AppEntry.
                    callback.appsLoader.load(callback.getActivity().getApplicationContext(), new AppsLoadedCallback(callback), true);
                }
                break;
        }
    }

    @Override
    public void refreshPreview() {
        WallpaperPreviewer callback = (WallpaperPreviewer) this.target;
        ImageView imageView = callback.imageView;
        // Skipped when no wallpaper info is set or the image view is gone.
        if (callback.wallpaperInfo != null && imageView != null) {
            // Posting to the decor view runs the update on the UI thread after messages already
            // queued, such as pending layout.
            callback.activity.getWindow().getDecorView().post(new PreviewRunnable(6, callback, imageView));
        }
    }

    /**
     * Draws the same rounded rect twice: first with a key shadow shifted down by keyShadowDistance
     * at keyShadowAlpha, then with an unshifted ambient shadow at ambientShadowAlpha, both blurred
     * by shadowBlur.
     */
    public void drawShadowRect(Canvas canvas) {
        ShadowBuilder spec = (ShadowBuilder) this.target;
        spec.getClass();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int backgroundColor = spec.color;
        paint.setColor(backgroundColor);
        paint.setShadowLayer(spec.shadowBlur, 0.0F, (float) spec.keyShadowDistance, ColorHelper.withAlpha(-16777216, spec.keyShadowAlpha));
        canvas.drawRoundRect(spec.bounds, spec.radius, spec.radius, paint);
        paint.setShadowLayer(spec.shadowBlur, 0.0F, 0.0F, ColorHelper.withAlpha(-16777216, spec.ambientShadowAlpha));
        canvas.drawRoundRect(spec.bounds, spec.radius, spec.radius, paint);
        if (Color.alpha(backgroundColor) < 255) {
            // A translucent fill must not show the shadow beneath it: clear the area, then draw the fill again.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.clearShadowLayer();
            // Under CLEAR the source color has no effect; only the shape decides what is erased.
            paint.setColor(-16777216);
            canvas.drawRoundRect(spec.bounds, spec.radius, spec.radius, paint);
            // The xfermode is reset before the refill, or the second draw would erase too.
            paint.setXfermode(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(spec.bounds, spec.radius, spec.radius, paint);
        }
    }

    @Override
    public void onResult(String str) {
        // Kind 10 applies str as a clock resource; every other kind ignores str and posts a
        // refresh job to the calendar view.
        switch (this.kind) {
            case 10:
                LiuDigtalClock liuDigtalClock = (LiuDigtalClock) this.target;
                LiuDigtalClock.applyResource(liuDigtalClock, 2131232574, str);
                return;
            default:
                int i = CalendarWidget4x2View.DEFAULT_VALUE;
                CalendarWidget4x2View calendarWidget4x2View = (CalendarWidget4x2View) this.target;
                calendarWidget4x2View.getClass();
                // post runs the job later on the view's UI thread.
                calendarWidget4x2View.post(new MultiJobRunnable(calendarWidget4x2View, 29));
                return;
        }
    }

    @Override
    public void onOptionsLoaded(List options) {
        IconBackSectionController callback = (IconBackSectionController) this.target;
        // Options are appended, not replaced, so a second load adds to earlier entries; whenever
        // the list is non-empty, its first entry becomes selected again.
        callback.pendingOptions.addAll(options);
        if (callback.pendingOptions.size() > 0) {
            callback.selectedOption = (IconBackOption) callback.pendingOptions.get(0);
        }
        // With no adapter yet, no refresh happens; the options stay in pendingOptions.
        RecyclerView.Adapter recyclerView$Adapter = callback.adapter;
        if (recyclerView$Adapter != null) {
            recyclerView$Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void applyImageSize(Point imageSize) {
        ImageSizeRequest callback = (ImageSizeRequest) this.target;
        IconHolder caller = callback.holder;
        // Does nothing once the holder has no activity.
        if (caller.getActivity() != null) {
            // A null size clears the stored point and leaves the action bar untouched.
            if (imageSize == null) {
                caller.clearPoint();
                return;
            }
            BottomActionBar bottomActionBar = caller.bottomActionBar;
            boolean cached = false;
            if (bottomActionBar != null) {
                // Enables every action; each ActionType needs a view in actionViews, or the cast
                // result is null and setEnabled throws.
                for (ActionType actionType : ActionType.values()) {
                    ((View) bottomActionBar.actionViews.get(actionType)).setEnabled(true);
                }
            }
            // Stored before the lock, so the null check inside holds unless another thread clears
            // the field meanwhile.
            caller.imageDimensions = imageSize;
            synchronized (caller) {
                if (caller.imageDimensions != null) {
                    SubsamplingScaleImageView fullImageView = caller.fullImageView;
                    // Setup runs only for a view that has not loaded an image; later calls just
                    // update imageDimensions.
                    if (fullImageView != null && !fullImageView.isImageLoaded()) {
                        String key = caller.wallpaperSource.resolveKey(caller.getContext());
                        // cached is true only when a source key resolves and the bitmap cache has
                        // an entry for it.
                        if (key != null && caller.bitmapCache.lookup(key) != null) {
                            cached = true;
                        }

                        if (cached) {
                            // Posting to the main looper makes HolderTask run on the UI thread
                            // whatever thread this runs on.
                            new Handler(Looper.getMainLooper()).post(new HolderTask(caller, 0));
                        }
                        caller.fullImageView.setMinimumScaleType(3);
                        caller.fullImageView.setPanLimit(1);
                        // A copy is taken, so later changes to imageDimensions don't alter this
                        // request.
                        Point point = new Point(caller.imageDimensions);
                        // The cached flag is passed on to the load callback along with the
                        // requested width and height.
                        caller.previewLoader.load(point.x, point.y, new PreviewLoadCallback(caller, cached));

                        caller.fullImageView.setOnTouchListener(new PreviewTouchListener(caller));
                    }
                }
            }
        }
    }

    public void toggleDarkMode(Context context, boolean isNight) {
        DarkModeSectionController callback = (DarkModeSectionController) this.target;
        // A null context returns with no change; getClass only null-checks the target.
        if (context == null) {
            ExecutorService executor = DarkModeSectionController.executor;
            callback.getClass();
            return;
        }
        Switch modeSwitch = (Switch) callback.sectionView.findViewById(2131362211);
        // A disabled switch shows a toast and skips the mode change.
        if (!modeSwitch.isEnabled()) {
            Toast.makeText(callback.context, callback.context.getString(2131952269), Toast.LENGTH_SHORT).show();
            return;
        }
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        int shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The change runs on the main thread after the platform's short animation time in
        // milliseconds.
        new Handler(Looper.getMainLooper())
                .postDelayed(new ColorTaskRunnable2(callback, context, modeSwitch, isNight), shortAnimTime);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // Pure forwarder: the target must itself be a BitmapReceiver.
        BitmapReceiver receiver = (BitmapReceiver) this.target;
        receiver.applyBitmap(bitmap);
    }

    @Override
    public void onActivityResult(Object data) {
        // Kind 9 gives a picked image URI to the launcher, 13 starts a square crop, and other
        // kinds open the wallpaper cropper; a null result does nothing in all three.
        switch (this.kind) {
            case 9:
                BitmapDrawable placeholderDrawable = Launcher.defaultIconDrawable;
                Launcher launcher = (Launcher) this.target;
                launcher.getClass();
                if (data != null) {
                    ((Uri) data).toString();
                    // The result object is treated as a Uri, so a non-Uri result throws at this
                    // cast.
                    launcher.onImagePicked((Uri) data);
                    break;
                }
                break;

            case 13:
                String extraInfo = EditInfoActivity.EXTRA_INFO;
                EditInfoActivity editInfoActivity = (EditInfoActivity) this.target;
                editInfoActivity.getClass();
                if (data != null) {
                    ((Uri) data).toString();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String path = EditInfoActivity.getImageDir();
                    // The output file name is the image directory plus "/launcher_", the formatted
                    // current time and ".png".
                    editInfoActivity.outputPath = MathStringUtils.builderWith2(path, "/launcher_").append(dateFormat.format(new Date())).append(".png").toString();
                    File imageDir = new File(path);
                    // The directory is created when missing, so the crop output has a place to go.
                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }

                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType((Uri) data, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    // A 1:1 aspect with equal outputX and outputY asks for a square crop, its side
                    // read from a dimension resource and truncated to int.
                    intent.putExtra("aspectY", 1);
                    int dimensionPixelSize = (int) editInfoActivity.getResources().getDimension(2131165321);
                    intent.putExtra("outputX", dimensionPixelSize);
                    intent.putExtra("outputY", dimensionPixelSize);
                    intent.putExtra("scale", true);
                    intent.putExtra("outputFormat", "PNG");
                    intent.putExtra("return-data", true);
                    // Lets the cropper read the picked URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // sourceUri is set before launch; on failure it and outputPath are reset to
                    // null, so no stale crop state stays behind.
                    editInfoActivity.sourceUri = (Uri) data;
                    try {
                        // Request code 16 marks this crop when its result returns to the activity.
                        editInfoActivity.startActivityForResult(intent, 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                        editInfoActivity.sourceUri = null;
                        editInfoActivity.outputPath = null;
                        Toast.makeText(editInfoActivity, com.calleren.launcher.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    break;
                }
                break;

            default:
                int currentTab = WallpaperTabActivity.DEFAULT_TAB;
                WallpaperTabActivity activity = (WallpaperTabActivity) this.target;
                activity.getClass();
                if (data != null) {
                    // The picked URI goes as the intent data, with request code 1 for the result.
                    Intent intent = new Intent(activity, WallpaperCropperActivity.class);
                    intent.setData((Uri) data);
                    activity.startActivityForResult(intent, 1);
                } else {
                    break;
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Rect rect = RecyclerViewFastScroller.tmpRect;
        RecyclerViewFastScroller scroller = (RecyclerViewFastScroller) this.target;
        scroller.getClass();
        // Gesture insets are stored only when atLeastQ is set, which guards
        // getSystemGestureInsets.
        if (DensityUtil.atLeastQ) {
            scroller.systemGestureInsets = insets.getSystemGestureInsets();
        }
        // The returned insets have their system window insets consumed.
        WindowInsetsCompat i = insets.consumeSystemWindowInsets();
        return i;
    }

    @Override
    public void onError(Throwable rt) {
        // A null throwable is ignored; any other is logged with its stack trace.
        if (rt != null) {
            Log.e("OptionsFecthedListener", "Error loading options", rt);
        }
    }

    @Override
    public void transformPage(View page, float offset) {
        PreviewPager previewPager = (PreviewPager) this.target;
        View contentView = previewPager.viewPager;
        int start = contentView.getPaddingStart();
        // maxScroll is minus the page width: a page at offset -1 or less lies fully off the left
        // edge.
        int maxScroll = -page.getWidth();
        int width = contentView.getWidth();
        float pivotY = (float) page.getWidth();
        // position is the page's x offset in pixels, truncated; e.g. a 400-wide page at offset
        // -0.5 gives -200.
        int position = (int) (pivotY * offset);
        // Pages fully out of view are skipped: position at or below minus the page width, or at or
        // past the pager width.
        if (position <= maxScroll || position >= width)
            return;

        // Distances from the padded start are computed but not applied to the page.
        if (position <= start) {
            Math.abs(position - start);
            Math.abs(maxScroll - start);
        } else {
            Math.abs(position - start);
            Math.abs(width - start);
            return;
        }
    }
}

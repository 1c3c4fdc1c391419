/*
 * Turns loader callbacks into updates on two objects given at construction. Each interface method
 * casts owner and extra to the types it expects, so an instance is only useful for the callback
 * its pair was built for. Decoded drawables and bitmaps become wallpaper colors that go into a
 * view model or a cache. A fetched list of image URLs becomes a Glide preload, or a failure
 * broadcast when no URL comes out of it. Loaded home and lock wallpaper data becomes info objects
 * that are stored in a cache and passed to a WallpaperInfoCallback.
 */
package androidx.window.embedding;

import android.app.WallpaperColors;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import asset.BitmapReceiver;
import asset.DrawableLoadedListener;
import app.preview.WallpaperPreview;
import colors.ColorsCache;
import colors.ColorsReceiver;
import condition.LongCondition;
import network.ResponseListener;
import app.randomwallpaper.WallpaperRequest;
import online.WallpaperRequestListener;
import callback.OptionsCallback;
import launcher.pagetransform.TransformCache;
import app.wallpaper.picker.ColorOptionsViewModel;
import picker.CurrentWallpaperData;
import app.wallpaper.picker.RecommendSectionController;
import app.tasks.PreviewRunnable;
import section.SectionHost;
import widget.OptionView;

import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.CurrentWallpaperCallback;
import com.android.wallpaper.module.WallpaperInfoCallback;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class WallpaperCallbackAdapter implements CurrentWallpaperCallback, LongCondition, ResponseListener, DrawableLoadedListener, OptionsCallback, BitmapReceiver, WallpaperInfoCallback {
    // selects the work done by execute() (now in WallpaperCallbackAdapterInternals.java)
    public final int kind;
    /**
     * The target of the callback, cast per method to a controller, request, condition, cache,
     * section host or preview; a mismatched pair only fails with ClassCastException when the
     * callback fires.
     */
    public final Object owner;
    /**
     * The second object each callback needs, cast per method to an ImageView, previewer,
     * condition, Context, WallpaperInfoCallback, OptionView or ColorsReceiver.
     */
    public final Object extra;

    public WallpaperCallbackAdapter(int kind, Object recommendSectionController, Object imageView) {
        this.kind = kind;
        this.owner = recommendSectionController;
        this.extra = imageView;
    }

    @Override
    public void onDrawableLoaded() {
        RecommendSectionController ctl = (RecommendSectionController)owner;
        // The section holder is stopped before the drawable is checked, so it stops even when no
        // drawable has loaded.
        ctl.sectionHolder.stop();
        ImageView imageView = (ImageView) extra;
        Drawable drawable = imageView.getDrawable();
        // A null drawable ends the method here, leaving the view model and lastColors unchanged.
        if (drawable != null) {
            WallpaperColorWrap colors = WallpaperColorWrap.fromDrawable(drawable);
            ColorOptionsViewModel viewModel = ctl.colorOptionsViewModel;
            // The live data and lastColors only change when the colors differ from the current
            // value, so reloading the same image sends nothing to observers.
            if (!colors.equals(viewModel.getWallpaperColors().getValue())) {
                viewModel.getWallpaperColors().setValue(colors);
                // On Oreo MR1 and later the wrapper is rebuilt from its platform WallpaperColors,
                // but only when that field is set; otherwise the wrapper made from the drawable is
                // kept.
                if (com.bumptech.glide.AppHelpers.isAtLeastOreoMr1()) {
                    WallpaperColors wallpaperColors = colors.wallpaperColors;
                    if (wallpaperColors != null) {
                        colors = WallpaperColorWrap.fromWallpaperColors(wallpaperColors);
                    }
                }
                // lastColors is static, so every instance sees the colors stored by the last
                // drawable that changed them.
                WallpaperColorWrap.lastColors = colors;
                ctl.wallpaperViewModel.getLiveData().setValue(true);
            }
        }
    }

    @Override
    public void onWallpaperInfoCreated(WallpaperInfo info1, WallpaperInfo info2) {
        WallpaperPreviewer previewer = (WallpaperPreviewer)extra;
        // Only the first info is used; the second is ignored. Clearing cachedPreview makes the
        // posted runnable build a new preview for the new info.
        previewer.wallpaperInfo = info1;
        previewer.cachedPreview = null;
        ImageView imageView = previewer.imageView;
        if (info1 != null && imageView != null) {
            // Posting to the decor view runs the preview update on the UI thread after the current
            // work, and only when both the info and the previewer's ImageView exist.
            previewer.activity.getWindow().getDecorView().post(new PreviewRunnable(6, previewer, imageView));
        }
    }

    @Override
    public boolean test(long l) {
        // Short-circuit AND: when owner rejects the value, extra is never asked.
        return ((LongCondition)owner).test(l) && ((LongCondition)extra).test(l);
    }

    @Override
    public void onResponse(final String jsonArray) {
        final WallpaperRequest wallpaperRequest = (WallpaperRequest)owner;
        String url = null;
        // At most one pass runs in practice, because each path either sets url or breaks. The pass
        // keeps the first entry that differs from lastUrl. If every entry equals lastUrl, url
        // still holds the last entry and that URL is preloaded. Example: ["a","b"] with lastUrl
        // "a" picks "b" and stores it as lastUrl.
        while (url == null && !TextUtils.isEmpty(jsonArray)) {
            try {
                JSONArray jSONArray = new JSONArray(jsonArray);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    url = (String) jSONArray.opt(i);
                    if (!url.equals(WallpaperRequest.lastUrl)) {
                        // filter out duplicate url
                        WallpaperRequest.lastUrl = url;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Bad JSON leaves url null, which leads to the failure broadcast below.
                break;
            }
            // an empty array yields no url
            if (url == null) {
                break;
            }
        }

        if (url != null) {
            final String finalUrl = url;
            wallpaperRequest.failed = false;
            // failed is reset before the preload starts, so the listener it is given starts from a
            // clear state; preload only fetches into Glide's cache and shows nothing.
            RequestBuilder builder = Glide.with(wallpaperRequest.context).load(finalUrl).addListener(new WallpaperRequestListener(wallpaperRequest));
            builder.preload();
        } else {
            Context context = (Context) extra;
            // The broadcast is limited to this app's package, so only receivers in this app get
            // the failure action.
            context.sendBroadcast(new Intent("CHANGE_WALLPAPER_FAILED_ACTION").setPackage(context.getPackageName()));
        }
    }

    @Override
    public void onOptionsLoaded(List list) {
        ((SectionHost)owner).bind((OptionView)extra);
    }

    @Override
    public void onCurrentWallpaperLoaded(CurrentWallpaperData homeData, CurrentWallpaperData lockData, int override) {
        TransformCache cache = (TransformCache)owner;
        android.app.WallpaperInfo info = homeData.liveWallpaperInfo;
        WallpaperInfo sysWallpaperInfo;
        // A home wallpaper without live info is described as a static wallpaper (last argument 1);
        // otherwise a LiveWallpaperInfo wraps it.
        if (info == null) {
            sysWallpaperInfo = new CurrentWallpaperInfoVN(
                    homeData.attributions, homeData.actionUrl, homeData.actionLabelRes, homeData.actionIconRes, homeData.collectionId, 1);
        } else {
            sysWallpaperInfo = new LiveWallpaperInfo(info, true, null);
        }

        // Lock data is optional; without it the lock info is null, which the receiving callback
        // gets as its second argument.
        CurrentWallpaperInfoVN newSystem = lockData == null ? null : new CurrentWallpaperInfoVN(
                lockData.attributions, lockData.actionUrl, lockData.actionLabelRes, lockData.actionIconRes, lockData.collectionId, 2);
        // The cache is filled before the callback runs, so a callback that reads the cache sees
        // the new infos and override value.
        cache.extra = sysWallpaperInfo;
        cache.buffer = newSystem;
        cache.blurRadius = override;
        ((WallpaperInfoCallback)extra).onWallpaperInfoCreated(sysWallpaperInfo, newSystem);
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        ColorsReceiver receiver = (ColorsReceiver)extra;
        if (bitmap != null) {
            boolean foreign = false;
            // hardware bitmaps are copied to a software bitmap first
            if (com.bumptech.glide.AppHelpers.isAtLeastOreo() && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                // Only the software copy is recycled below; the caller's hardware bitmap is never
                // recycled here.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                foreign = true;
            }

            WallpaperPreview preview = (WallpaperPreview)owner;
            WallpaperColorWrap colors = WallpaperColorWrap.fromBitmap(bitmap); // colors computed from the bitmap

            // Colors are cached under the preview before the receiver is told, so a lookup made
            // from inside onColorsLoaded finds them.
            ColorsCache.cache.put(preview, colors);
            receiver.onColorsLoaded(colors);
            if (foreign) bitmap.recycle();
        } else {
            // A failed decode still calls the receiver, with null colors, so it is never left
            // waiting.
            receiver.onColorsLoaded(null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A null throwable is dropped without logging.
        if (throwable != null) {
            Log.e("OptionsFecthedListener", "Error loading options", throwable);
        }
    }
}

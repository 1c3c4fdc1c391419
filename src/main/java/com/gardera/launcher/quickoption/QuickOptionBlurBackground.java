/*
 * Backs the quick option popup with a slice of a full-screen screenshot. attach must run first: it
 * creates the plain View that the other methods use, adds it to the popup container and captures
 * the screenshot bitmap. applyBounds crops the screenshot to the target bounds and sets the crop
 * as the view's background. setOutlineProvider clips the view to an outline when outline clipping
 * is supported.
 */
package com.gardera.launcher.quickoption;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import com.gardera.launcher.LauncherLib;

import util.DensityUtil;

class QuickOptionBlurBackground implements QuickOptionBackground {

    public final LauncherLib launcher;
    public View mView;
    public Bitmap mFullScreenShot;

    public QuickOptionBlurBackground(LauncherLib launcher) {
        this.launcher = launcher;
    }

    @Override
    public void attach(ViewGroup popupContainer) {
        mView = new View((Context) launcher);
        popupContainer.addView(mView);

        Context context = (Context) launcher;
        WindowManager windowManager =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayId = windowManager.getDefaultDisplay().getDisplayId();

        int dWidth = launcher.getRootView().getWidth();
        int dHeight = launcher.getRootView().getHeight();

        mFullScreenShot = launcher.getFullScreenShot().bitmap;
    }

    @Override
    public void applyBounds(Rect targetBounds, boolean isAlignedWithStart) {
        Resources res = launcher.getResources();
        int targetWidth = targetBounds.width();
        int targetHeight = targetBounds.height();

        Bitmap blurredWallpaper = null;
        if (mFullScreenShot == null) {
            Log.e("QuickOption.BG", "mFullScreenShot is null");
        } else {
            // Each crop size is the target size cut down to what remains of the screenshot past
            // the top-left corner of the bounds; for example, a 1080x2400 shot with bounds at left
            // 100, top 2300 and size 500x300 gives a 500x100 crop.
            int cropHeight = Math.min(mFullScreenShot.getHeight() - targetBounds.top, targetHeight);
            int cropWidth = Math.min(mFullScreenShot.getWidth() - targetBounds.left, targetWidth);

            // Fall back to a fixed crop size when the bounds leave no room.
            if (cropWidth <= 0) {
                cropWidth = 100;
            }
            if (cropHeight <= 0) {
                cropHeight = 100;
            }

            // When the corner lies outside the shot, a size forced to 100 fails this test and the
            // whole screenshot is copied; for example, left 1200 on a 1080-wide shot gives width
            // -120, then 100, and 1300 > 1080.
            if (targetBounds.left + cropWidth <= mFullScreenShot.getWidth()
                    && targetBounds.top + cropHeight <= mFullScreenShot.getHeight()) {
                blurredWallpaper = Bitmap.createBitmap(
                        mFullScreenShot, targetBounds.left, targetBounds.top, cropWidth, cropHeight);
            } else {
                blurredWallpaper = Bitmap.createBitmap(
                        mFullScreenShot);
            }

        }
        // When the screenshot is null, the drawable is built from a null bitmap after the log
        // line.
        BitmapDrawable drawable = new BitmapDrawable(res, blurredWallpaper);
        drawable.setGravity(isAlignedWithStart ? Gravity.BOTTOM : Gravity.TOP);

        if (DensityUtil.SUPPORTS_OUTLINE_CLIP) {
            mView.setClipToOutline(true);
        }
        mView.setBackgroundDrawable(drawable);
        mView.invalidate();
    }

    @Override
    public void setOutlineProvider(ViewOutlineProvider outlineProvider) {
        if (DensityUtil.SUPPORTS_OUTLINE_CLIP) {
            mView.setClipToOutline(true);
            mView.setOutlineProvider(outlineProvider);
        }
    }
}

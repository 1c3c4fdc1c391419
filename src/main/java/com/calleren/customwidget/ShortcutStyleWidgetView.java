/*
 * Base for widgets drawn like a desktop shortcut: a single BubbleTextView that shows a title and
 * the launcher's icon, with an optional mDrawableView laid over the icon area. The constructor
 * inflates the bubble and fills it from a shortcut item aimed at the Launcher activity, then
 * applies the label visibility or colour preferences. onMeasure fills the given space, centres the
 * icon vertically within one cell height, and sizes and positions mDrawableView to the bubble's
 * top drawable. updateAppWidgetSize keeps that overlay square at the icon width.
 */
package com.calleren.customwidget;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.gardera.launcher.ResourceCloser;
import com.calleren.launcher.AbstractDragWidgetView;
import com.calleren.launcher.BubbleTextView;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.R;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.Utilities2;

import icons.BitmapInfo;

import drag.DragDrawable;

import compat.UserHandleCompat;

import app.launcher.home.IconBounds;

import app.prefs.PrefsUtil;

// this class is in charge of manager the shortcut style widgetview
public abstract class ShortcutStyleWidgetView extends AbstractDragWidgetView {

    /**
     * Context passed to the constructor. It is used to build the Launcher component and to read
     * icon bounds.
     */
    protected Context mLauncher;
    protected View mDrawableView;
    protected BubbleTextView mWidgetTitleView;
    /**
     * Fraction of the icon bitmap's width covered by its visible content, used as the scale. Stays
     * 0 when the cache returns no icon.
     */
    protected float mBitmapIconSize;

    public ShortcutStyleWidgetView(Context context) {
        super (context);
        mLauncher = context;
        // init must run first, because updateLableColor uses mWidgetTitleView, which init assigns.
        init();
        updateLableColor(mLauncher);
    }

    /**
     * Runs during construction, so an overriding getTitle executes before any subclass field
     * initializers. The icon comes from the icon cache for a MAIN/LAUNCHER intent aimed at the
     * Launcher activity for the current user.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_bubble_text_view, this);
        mWidgetTitleView = (BubbleTextView) getChildAt(0);
        ShortcutInfo2 item = new ShortcutInfo2();
        item.title = getTitle();
        item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(mLauncher, Launcher.class.getName());
        item.intent.setComponent(cn);
        item.bitmapInfo = BitmapInfo.fromBitmap(AppContextHolder.getInstance(getContext()).iconCache
                .getIcon(item.intent, UserHandleCompat.myUserHandle()));
        Bitmap icon = item.bitmapInfo.icon;

        if (icon != null) {
            mWidgetTitleView.applyAppInfoWithIconType(item, null, 1);
            mWidgetTitleView.setIconVisible(false);

            IconBounds bounds = IconBounds.getInstance(mLauncher);

            Rect visibleBounds[] = bounds.getBounds(icon);

            // Ratio of visible to full width, for example 90 px of a 100 px icon gives 0.9. When
            // no visible bounds are found, 0.9 is used.
            mBitmapIconSize = visibleBounds[0] != null ?
                    (visibleBounds[0].width() * 1.0f / icon.getWidth()) : 0.9f;
        }
    }

    /**
     * When the hide-labels preference is set, the text is hidden and the colour preference is not
     * applied. Otherwise the label colour is read with opaque white as the default.
     */
    public void updateLableColor(Context context) {
        boolean val = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_icon_label", false);
        if (val) {
            mWidgetTitleView.setTextVisibility(false);
        }
        else {
            mWidgetTitleView.setTextColor(PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_icon_label_color", 0xffffffff));
        }
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setIconVisible(boolean visible) {
        // No-Op
    }

    @Override
    public void setTextVisibility(boolean visible) {
        // No-Op
    }

    @Override
    public boolean shouldTextBeVisible() {
        return false;
    }

    @Override
    public void stopBounce() {

    }

    public void startBounce() {

    }

    @Override
    public float getScaleToResize() {
        return 1;
    }

    @Override
    public void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth,
            int maxHeight) {
        super.updateAppWidgetSize(newOptions, minWidth, minHeight, maxWidth, maxHeight);
        if (mDrawableView != null) {
            // Index 1 of the compound drawables is the top drawable, the icon. The overlay is made
            // square at its drawn width.
            Drawable drawable = mWidgetTitleView.getCompoundDrawables()[1];
            int width = drawable.getBounds().width();
            ViewGroup.LayoutParams lp = mDrawableView.getLayoutParams();
            lp.width = width;
            lp.height = width;
            mDrawableView.setLayoutParams(lp);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size given by the parent specs, whatever their mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        final DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        // The icon block is centred within at most one cell height: with a height of 300 px and
        // cells of 200 px, paddingTop is (300 - 200) / 2 = 50. When the height is under one cell,
        // paddingTop is 0.
        int offset = Math.min(getMeasuredHeight() , profile.cellHeightPx);

        ViewGroup.LayoutParams lp = mWidgetTitleView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        int paddingTop = (int) Math.max(0, ((height - offset) / 2f));
        // Half the profile's icon drawable padding is applied to each side: 8 px gives 4 px left
        // and right.
        int padding = (int) (profile.iconDrawablePaddingPx / 2f);
        String device = Build.BRAND;
        if (TextUtils.equals("com.calleren.launcher", "com.welrovan.gsl") && PrefsUtil.isPersistentSearchBar(getContext()) && (TextUtils.equals(device, "HONOR") || TextUtils.equals(device, "Huawei"))) {
            paddingTop -= (int) Utilities2.dpToPx(3 , getResources().getDisplayMetrics());
        }
        mWidgetTitleView.setPadding(padding, paddingTop, padding, 0);
        int widthMS = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int heightMS = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        mWidgetTitleView.measure(widthMS, heightMS);
        // The overlay is centred horizontally at the same top offset as the icon. A MATCH_PARENT
        // dimension is replaced by the icon's drawn width, so the overlay covers exactly the icon.
        if (mDrawableView != null) {
            FrameLayout.LayoutParams dlp = (FrameLayout.LayoutParams) mDrawableView.getLayoutParams();
            dlp.gravity = Gravity.CENTER_HORIZONTAL;
            dlp.topMargin = paddingTop;
            Drawable drawable = mWidgetTitleView.getCompoundDrawables()[1];
            int drawableWidth = drawable.getBounds().width();
            int widthMC = MeasureSpec.makeMeasureSpec(dlp.width == LayoutParams.MATCH_PARENT ? drawableWidth : dlp.width, MeasureSpec.EXACTLY);
            int heightMC = MeasureSpec.makeMeasureSpec(dlp.height == LayoutParams.MATCH_PARENT ? drawableWidth : dlp.height, MeasureSpec.EXACTLY);
            mDrawableView.measure(widthMC, heightMC);
        }
    }

    @NonNull
    @Override
    public DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    @Override
    public void getSourceVisualDragBounds(Rect bounds) {
        getWorkspaceVisualDragBounds(bounds);
    }

    @Override
    public void setForceHideDot(boolean forceHide) {

    }
}

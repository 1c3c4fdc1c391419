/*
 * Shows a launcher folder as one FrameLayout. The static factories inflate one of several layouts,
 * store the FolderInfo2 as both tag and mInfo, build the backing Folder from XML, and add the icon
 * to the info's listener list so the FolderCallbacks methods here can be reached. dispatchDraw
 * either hands drawing to a preview style that getPreviewStyle builds on first use and caches, or
 * copies the first folder items into up to four preview ImageViews. Drops arrive through onDrop,
 * which hands off to animateItemIntoFolder. The public constructor sets no state, so mInfo and
 * mLauncher are only usable after a factory has run.
 */
package com.calleren.launcher;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import preview.BaseDragPreview;
import listeners.DispatchingClickListener;
import app.prefs.PrefsUtil;
import drag.DragDrawable;

import com.gardera.launcher.ResourceCloser;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

import java.util.ArrayList;
import java.util.Collections;

public class FolderIcon extends FrameLayout implements FolderCallbacks, DraggableView, ArrowPopupAnchorView {
    /**
     * Static, so it is shared by every folder icon; onSaveInstanceState sets it back to true on
     * each call.
     */
    public static boolean sNeedsRefresh = true;
    public com.calleren.launcher.Launcher mLauncher;
    public Folder mFolder;
    public FolderInfo2 mInfo;
    public ImageView mPreviewView;
    public BubbleTextView mLabelView;
    public BaseDragPreview mPreviewStyleProvider;
    public FolderExpandLayout mExpandLayout;
    /**
     * Built by each factory only after the Folder has been bound to the info.
     */
    public FolderRingAnimator mFolderIconController = null;
    /**
     * Holds items dropped with a drag view while their move into the folder is animating;
     * animateItemIntoFolder adds to it.
     */
    public final ArrayList animatingItems = new ArrayList<>();
    /**
     * The press animation on finger-up or cancel runs only while this is false, despite the name.
     */
    public boolean canAnimatePress = true;
    /**
     * Created on the first release that plays the press animation, then reused, so removeCallbacks
     * can cancel a pending post of the same object before it is posted again.
     */
    private LauncherTaskRunnable pressTaskRunnable;
    /**
     * Scheduled on ACTION_DOWN and cancelled on up, cancel and cancelLongPress, so a long press
     * fires only while the finger stays down.
     */
    public final LongPressHelper longPressHelper = new LongPressHelper(this);
    public FolderIconRing dragHelper = new FolderIconRing(this);
    /** True for a folder icon shown in an all-apps drawer row rather than on the desktop. */
    public boolean inDrawer;

    /**
     * Used by layout inflation; every other field is filled in by the static factories, which must
     * run before the icon is drawn or touched.
     */
    public FolderIcon(Context context, AttributeSet att) {
        super(context, att);
    }

    /** Marks the icon as placed in a drawer row (AppSectionAdapter) instead of the workspace. */
    public void setInDrawer(boolean inDrawer) {
        // Only stores the flag; no method here reads it.
        this.inDrawer = inDrawer;
    }

    /**
     * Builds the slot-style icon from R.layout.folder_icon. mPreviewView is never set here, so the
     * folder_preview_1 to folder_preview_4 image slots carry the preview. The label text is also
     * not set and stays as the layout defines it.
     */
    public static FolderIcon inflateFolderIcon(com.calleren.launcher.Launcher launcher, ViewGroup parent, FolderInfo2 folderInfo) {
        // attachToRoot is false: the caller adds the returned view to parent itself.
        FolderIcon folderIcon = (FolderIcon)LayoutInflater.from((Context)launcher).inflate(R.layout.folder_icon, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.mLabelView = (BubbleTextView) folderIcon.findViewById(R.id.folder_icon_name);
        folderIcon.setTag(folderInfo);
        folderIcon.mInfo = folderInfo;
        folderIcon.mLauncher = launcher;
        try {
            folderIcon.setContentDescription((CharSequence)String.format((String)launcher.getString(R.string.folder_name_format), (Object[])new Object[]{folderInfo.title}));
        }
        catch (Exception e) {
            // content description is optional
        }
        // Each icon gets its own Folder. A stored background colour replaces the folder fill, and
        // the default of -1 means the folder keeps its own fill.
        Folder folder = Folder.fromXml(launcher);
        int backgroundColor = PreferenceManager.getDefaultSharedPreferences((Context)launcher).getInt("pref_folder_background_color", -1);
        if (backgroundColor != -1) {
            folder.applyFillColor(backgroundColor);
        }
        // The drag controller comes from the launcher, and the back-reference to this icon is set
        // before bind(folderInfo) runs.
        folder.dragController = launcher.dragController2;
        folder.folderIcon = folderIcon;
        folder.bind(folderInfo);
        folderIcon.mFolder = folder;
        folderIcon.mFolderIconController = new FolderRingAnimator(launcher, folderIcon);
        // Adds the icon to the info's listener list; the callbacks this class implements, such as
        // setTitle, removeItem and updateItem, are its side of that link.
        folderInfo.listeners.add(folderIcon);
        // Must come after mFolder is assigned, because bindPreviewIcons reads
        // folderIcon.mFolder.getItemsInReadingOrder() to fill the slots.
        FolderIcon.bindPreviewIcons(launcher, folderIcon);
        return folderIcon;
    }

    /**
     * Builds the desktop-style icon, which has one preview ImageView sized from
     * deviceProfile.folderIconSize and shows the empty cover from the start.
     */
    public static FolderIcon inflateDesktopIcon(com.calleren.launcher.Launcher launcher, ViewGroup parent, FolderInfo2 folderInfo) {
        FolderIcon folderIcon = (FolderIcon)LayoutInflater.from((Context)launcher).inflate(R.layout.folder_desktop_preview, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.mLabelView = (BubbleTextView) folderIcon.findViewById(R.id.folder_icon_name);
        folderIcon.mLabelView.setText(folderInfo.title);
        folderIcon.mPreviewView = folderIcon.findViewById(R.id.folder_preview_view);
        DeviceProfile deviceProfile = (DeviceProfile) AppContextHolder.getInstance(launcher).profileHolder.profile;
        if (folderIcon.mPreviewView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)folderIcon.mPreviewView.getLayoutParams();
            marginLayoutParams.topMargin = deviceProfile.iconTopMargin;
            // The preference scale is used only while launcher.isPaused2 is true; otherwise 1.0 is
            // used. Example: folderIconSize 120 with a desktop scale of 0.9 gives a 108 px square
            // preview.
            float scale = launcher.isPaused2 ? FolderIcon.getScaleForDevice((int)folderInfo.container, launcher) : 1.0f;
            int previewSize = (int)((float)deviceProfile.folderIconSize * scale);
            marginLayoutParams.height = previewSize;
            marginLayoutParams.width = previewSize;
        }
        if (launcher.isPaused2) {
            FolderIcon.getScaleForDevice((int)folderInfo.container, launcher);
        }
        // The label's own icon is hidden because the preview ImageView carries the folder image.
        folderIcon.mLabelView.setIconVisible(false);
        folderIcon.setTag(folderInfo);
        // Taps go to the launcher, which must implement View.OnClickListener, or this cast fails;
        // it finds the folder through the tag set above.
        folderIcon.setOnClickListener((View.OnClickListener)launcher);
        folderIcon.mInfo = folderInfo;
        folderIcon.mLauncher = launcher;
        try {
            folderIcon.setContentDescription((CharSequence)String.format((String)launcher.getString(R.string.folder_name_format), (Object[])new Object[]{folderInfo.title}));
        }
        catch (Exception e) {
            // content description is optional
        }
        Folder folder = Folder.fromXml(launcher);
        int backgroundColor = PreferenceManager.getDefaultSharedPreferences((Context)launcher).getInt("pref_folder_background_color", -1);
        if (backgroundColor != -1) {
            folder.applyFillColor(backgroundColor);
        }
        folder.dragController = launcher.dragController2;
        folder.folderIcon = folderIcon;
        folder.bind(folderInfo);
        // Runs before mFolder is assigned. This works because with useDefault true, updateCover
        // never reaches getPreviewDrawable, the only branch that reads mFolder.
        folderIcon.updateCover(folderInfo, true);
        folderIcon.mFolder = folder;
        folderIcon.mFolderIconController = new FolderRingAnimator(launcher, folderIcon);
        folderInfo.listeners.add(folderIcon);
        return folderIcon;
    }

    /**
     * Builds the icon from a layout chosen by the caller. The preview is sized from
     * folderIconSizeAlt, and per-folder flags are read from preferences before the Folder is
     * built. The layout must contain folder_preview_view, because its layout params are read
     * without a null check.
     */
    public static FolderIcon inflateWithLayoutId(int layoutId, com.calleren.launcher.Launcher launcher, ViewGroup parent, FolderInfo2 folderInfo) {
        FolderIcon folderIcon = (FolderIcon)LayoutInflater.from((Context)launcher).inflate(layoutId, parent, false);
        folderIcon.setClipToPadding(false);
        folderIcon.mLabelView = (BubbleTextView) folderIcon.findViewById(R.id.folder_icon_name);
        folderIcon.mLabelView.setText(folderInfo.title);
        folderIcon.mPreviewView = folderIcon.findViewById(R.id.folder_preview_view);
        DeviceProfile deviceProfile = (DeviceProfile) AppContextHolder.getInstance(launcher).profileHolder.profile;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)folderIcon.mPreviewView.getLayoutParams();
        float scale = launcher.isPaused2 ? FolderIcon.getScaleForDevice((int)folderInfo.container, launcher) : 1.0f;
        folderIcon.mLabelView.setIconVisible(false);
        int previewSize = (int)((float)deviceProfile.folderIconSizeAlt * scale);
        marginLayoutParams.height = previewSize;
        marginLayoutParams.width = previewSize;
        long id = folderInfo.id;
        // folders listed as ":<id>;" in this preference show their cover instead of the title
        folderInfo.showTitle = !PreferenceManager.getDefaultSharedPreferences((Context)launcher).getString("pref_folder_make_cover_key", "").contains(":" + id + ";");
        // The flags take the results of differently named helpers: isExpanded comes from
        // isMostUsed, and canShowView later returns its negation. isSelected comes from
        // isInToolbox.
        folderInfo.isExpanded = FolderInfo2.isMostUsed(launcher, folderInfo.id);
        folderInfo.isSelected = FolderInfo2.isInToolbox(launcher, folderInfo.id);
        folderInfo.loadFlags(launcher);
        folderIcon.setTag(folderInfo);
        folderIcon.setOnClickListener((View.OnClickListener)launcher);
        folderIcon.mInfo = folderInfo;
        folderIcon.mLauncher = launcher;
        try {
            folderIcon.setContentDescription((CharSequence)String.format((String)launcher.getString(R.string.folder_name_format), (Object[])new Object[]{folderInfo.title}));
        }
        catch (Exception e) {
            // content description is optional
        }
        Folder folder = Folder.fromXml(launcher);
        int backgroundColor = PreferenceManager.getDefaultSharedPreferences((Context)launcher).getInt("pref_folder_background_color", -1);
        if (backgroundColor != -1) {
            folder.applyFillColor(backgroundColor);
        }
        folder.dragController = launcher.dragController2;
        folder.folderIcon = folderIcon;
        folder.bind(folderInfo);
        // mFolder must be assigned before updateCover(folderInfo, false), because that branch
        // calls getPreviewDrawable, which reads mFolder.
        folderIcon.mFolder = folder;
        folderIcon.updateCover(folderInfo, false);
        folderIcon.mFolderIconController = new FolderRingAnimator(launcher, folderIcon);
        folderInfo.listeners.add(folderIcon);
        // Editable folders get the expand layout. With pageCount 2 the label text is also hidden,
        // since that layout type draws its own title.
        if (folderInfo.isEditable) {
            folderIcon.showExpandLayout();
            if (folderInfo.pageCount == 2) {
                folderIcon.mLabelView.setTextVisibility(false);
            }
        }
        return folderIcon;
    }

    /**
     * Maps a container id to an icon scale preference: -100 reads the desktop scale, -200 the
     * drawer scale, and any other id gives 1.0. Example: container 5 returns 1.0 without touching
     * preferences.
     */
    public static float getScaleForDevice(int container, Context context) {
        float scale = 1.0f;
        switch (container) {
            case -100: {
                scale = 1.0f * PrefsUtil.getDesktopIconScale(context);
                break;
            }
            case -200: {
                scale = 1.0f * PrefsUtil.getDrawerIconScale(context);
            }
        }
        return scale;
    }

    /**
     * Narrows the info's container to int before the lookup.
     */
    public static float getScaleForFolder(Context context, FolderInfo2 folderInfo) {
        return FolderIcon.getScaleForDevice((int)folderInfo.container, context);
    }

    /**
     * Fills the preview slots that the layout really has, in order 1 to 4. Missing slots are left
     * out of the list, so items move up into the next slot that exists. Each filled slot takes the
     * item's top compound drawable and tag, and the rest are cleared. Example: 2 items and 4 slots
     * fill slots 1 and 2 and clear slots 3 and 4.
     */
    public static void bindPreviewIcons(com.calleren.launcher.Launcher launcher, FolderIcon folderIcon) {
        int filledCount;
        ImageView imageView = folderIcon.findViewById(R.id.folder_preview_1);
        ImageView imageView2 = folderIcon.findViewById(R.id.folder_preview_2);
        ImageView imageView3 = folderIcon.findViewById(R.id.folder_preview_3);
        ImageView imageView4 = folderIcon.findViewById(R.id.folder_preview_4);
        ArrayList itemViews = folderIcon.mFolder.getItemsInReadingOrder();
        ArrayList previewViews = new ArrayList();
        if (imageView != null) {
            previewViews.add(imageView);
        }
        if (imageView2 != null) {
            previewViews.add(imageView2);
        }
        if (imageView3 != null) {
            previewViews.add(imageView3);
        }
        if (imageView4 != null) {
            previewViews.add(imageView4);
        }
        // The count is bounded by both lists. Example: 7 items and 4 slots fill 4; 0 items fill
        // none and clear them all.
        filledCount = Math.min(itemViews.size(), previewViews.size());
        int itemIndex = 0;
        while (itemIndex < filledCount) {
            ImageView previewView = (ImageView)previewViews.get(itemIndex);
            TextView tv = (TextView)itemViews.get(itemIndex);
            // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
            // bottom), which holds the icon of an item's text view.
            previewView.setImageDrawable(tv.getCompoundDrawables()[1]);
            // The item's tag is copied so the launcher's click listener, set next, can tell which
            // item the slot stands for.
            previewView.setTag(tv.getTag());
            previewView.setOnClickListener((View.OnClickListener)launcher);
            previewView.setOnTouchListener((View.OnTouchListener)new PressFeedbackListener(launcher, 0));
            ++itemIndex;
        }
        // clear the preview slots that have no item
        while (filledCount < previewViews.size()) {
            ImageView emptyView = (ImageView)previewViews.get(filledCount);
            emptyView.setImageDrawable(null);
            emptyView.setTag(null);
            emptyView.setOnClickListener(null);
            emptyView.setOnTouchListener(null);
            ++filledCount;
        }
    }

    /**
     * Swaps the preview image for a grid of the folder's items. The layout is inflated once and
     * reused, and it is detached from any earlier parent before addView, which would otherwise
     * throw because a view can have only one parent. mPreviewView must be set, because its params
     * are read below.
     */
    public final void showExpandLayout() {
        if (this.mExpandLayout == null) {
            this.mExpandLayout = (FolderExpandLayout) LayoutInflater.from((Context)this.getContext()).inflate(R.layout.folder_icon_expand, (ViewGroup)this, false);
        }
        ViewGroup viewGroup = (ViewGroup)this.mExpandLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView((View)this.mExpandLayout);
        }
        FolderExpandLayout expandLayout = this.mExpandLayout;
        expandLayout.folderIcon = this;
        expandLayout.folderInfo = this.mInfo;
        // The layout type is taken from the info's pageCount, which selects the grid's column
        // count and the title display.
        expandLayout.layoutType = this.mInfo.pageCount;
        RecyclerView recyclerView = expandLayout.mRecyclerView;
        GridLayoutManager layoutManager;
        // Type 0 uses 3 columns and every other type uses 4. Orientation 1 is
        // RecyclerView.VERTICAL, and reverseLayout is false.
        if (expandLayout.layoutType == 0) {
            layoutManager = new GridLayoutManager(expandLayout.getContext(), 3, 1, false);
        } else {
            layoutManager = new GridLayoutManager(expandLayout.getContext(), 4, 1, false);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Only type 2 gets the extra item decoration.
        if (expandLayout.layoutType == 2) {
            expandLayout.mRecyclerView.addItemDecoration(new FolderItemDecoration());
        }
        expandLayout.mRecyclerView.setAdapter(new FolderItemAdapter(expandLayout, expandLayout.folderInfo.items));
        // The expand layout shows its own title only for type 2, which is why the label text is
        // hidden for pageCount 2.
        expandLayout.binding.textView.setVisibility(expandLayout.layoutType == 2 ? View.VISIBLE : View.GONE);
        // Pixels, matching getTextSize, so the title matches the label size.
        expandLayout.binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mLabelView.getTextSize());
        expandLayout.binding.textView.setText(expandLayout.folderInfo.title);
        // The label colour comes from the desktop label preference; its default of -1 is
        // 0xFFFFFFFF, opaque white.
        expandLayout.binding.textView.setTextColor(PreferenceManager.getDefaultSharedPreferences(expandLayout.getContext()).getInt("pref_desktop_icon_label_color", -1));
        // The colour actually in effect is read back, so labelColor matches the shown text.
        expandLayout.labelColor = expandLayout.binding.textView.getTextColors().getDefaultColor();
        // A long press on the grid goes to a listener that holds both the expand layout and this
        // icon.
        expandLayout.mRecyclerView.setOnLongClickListener(new FolderIconLongClickListener(expandLayout, this));
        expandLayout.binding.textView.setOnClickListener(new DispatchingClickListener(4, expandLayout, this));
        this.addView((View)this.mExpandLayout);
        // INVISIBLE, not GONE, so the preview keeps its space; the expand layout is then placed at
        // the preview's top margin.
        this.mPreviewView.setVisibility(View.INVISIBLE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.mExpandLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams)this.mPreviewView.getLayoutParams();
        marginLayoutParams.topMargin = previewParams.topMargin;
        this.requestLayout();
    }

    /**
     * Updates the label text and rebuilds the content description from the same format string the
     * factories use.
     */
    @Override
    public final void setTitle(String charSequence) {
        this.mLabelView.setText(charSequence.toString());
        try {
            this.setContentDescription((CharSequence)String.format((String)this.getContext().getString(R.string.folder_name_format), (Object[])new Object[]{charSequence}));
        }
        catch (Exception e) {
            // content description is optional
        }
    }

    /**
     * The removed item is not used here; invalidating and relayouting makes the next dispatchDraw
     * build the preview again from the folder's current contents.
     */
    @Override
    public final void removeItem(ShortcutInfo2 shortcutInfo) {
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Like removeItem, the item and the animate flag are ignored; only a redraw and relayout are
     * requested.
     */
    @Override
    public final void updateItem(ShortcutInfo2 shortcutInfo, boolean animate) {
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Adds to the info only; the Folder and preview catch up through the info and later redraws.
     */
    public final void addItem(ShortcutInfo2 shortcutInfo) {
        this.mInfo.addItem(shortcutInfo);
    }

    /**
     * Takes a completed drag. An AppInfo is wrapped in a new ShortcutInfo2, and any other item
     * must already be a ShortcutInfo2, or the cast throws ClassCastException.
     */
    public final void onDrop(DragObject dragState) {
        ShortcutInfo2 shortcutInfo;
        ItemInfo itemInfo = dragState.dragItem;
        if (itemInfo instanceof AppInfo) {
            AppInfo appInfo = (AppInfo)itemInfo;
            shortcutInfo = new ShortcutInfo2(appInfo);
        } else {
            shortcutInfo = (ShortcutInfo2)itemInfo;
        }
        // A drop that lands while the folder itself started a drag also marks that drag finished.
        if (this.mFolder.isDragStarted) {
            this.mFolder.isDragFinished = true;
        }
        // The index is the current item count, so the item goes last. Example: a folder with 5
        // items gets the new one at index 5. The drag controller is cast to Runnable and run as
        // the completion callback.
        this.animateItemIntoFolder(shortcutInfo, dragState.dragInfo, null, 1.0f, this.mInfo.items.size(), (Runnable) dragState.dragController);
    }

    /**
     * Returns the cached preview style, building it when none exists, or when the style preference
     * differs from the cached style and showTitle is true. While showTitle is false, a cached
     * provider is kept whatever the preference says. Example: style 4 with showTitle true builds a
     * GridFolderPreview; showTitle false always builds a SimplePreviewStyle.
     */
    public final BaseDragPreview getPreviewStyle() {
        int styleId = PrefsUtil.getFolderPreviewStyle(this.getContext());
        // && binds tighter than ||, so the style check applies only together with showTitle.
        if (this.mPreviewStyleProvider == null || this.mPreviewStyleProvider.getStyleId() != styleId && this.mInfo.showTitle) {
            BaseDragPreview baseDragPreview;
            if (this.mInfo.showTitle) {
                switch (styleId) {
                    case 6: {
                        FolderIconLayout folderIconLayout = new FolderIconLayout(this);
                        baseDragPreview = folderIconLayout;
                        folderIconLayout.bounds = new Rect();
                        folderIconLayout.tmpPoint = new float[2];
                        folderIconLayout.previewItems = new ArrayList<>();
                        folderIconLayout.paint = new Paint();
                        folderIconLayout.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 255);
                        break;
                    }
                    case 4: {
                        GridFolderPreview gridFolderPreview = new GridFolderPreview(this);
                        baseDragPreview = gridFolderPreview;
                        gridFolderPreview.animating = false;
                        gridFolderPreview.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        gridFolderPreview.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        gridFolderPreview.intrinsicIconSize = -1;
                        gridFolderPreview.baselineIconScale = 1.0f;
                        gridFolderPreview.iconScale = 1.0f;
                        gridFolderPreview.tempRect = new Rect();
                        break;
                    }
                    case 5: {
                        PlainPreviewStyle stackFolderPreview = new PlainPreviewStyle(this);
                        baseDragPreview = stackFolderPreview;
                        stackFolderPreview.animating = false;
                        stackFolderPreview.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        stackFolderPreview.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        stackFolderPreview.intrinsicIconSize = -1;
                        break;
                    }
                    case 3: {
                        FolderPreviewDrawer2 folderPreviewDrawer2 = new FolderPreviewDrawer2(this);
                        baseDragPreview = folderPreviewDrawer2;
                        folderPreviewDrawer2.animating = false;
                        folderPreviewDrawer2.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewDrawer2.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewDrawer2.intrinsicIconSize = -1;
                        folderPreviewDrawer2.baselineIconScale = 1.0f;
                        folderPreviewDrawer2.iconScale = 1.0f;
                        break;
                    }
                    case 1: {
                        FolderPreviewDrawer folderPreviewDrawer = new FolderPreviewDrawer(this);
                        baseDragPreview = folderPreviewDrawer;
                        folderPreviewDrawer.animating = false;
                        folderPreviewDrawer.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewDrawer.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewDrawer.intrinsicIconSize = -1;
                        folderPreviewDrawer.baselineIconScale = 1.0f;
                        folderPreviewDrawer.iconScale = 1.0f;
                        folderPreviewDrawer.tempRect = new Rect();
                        break;
                    }
                    case 2: {
                        FolderPreviewRenderer folderPreviewRenderer = new FolderPreviewRenderer(this);
                        baseDragPreview = folderPreviewRenderer;
                        folderPreviewRenderer.animating = false;
                        folderPreviewRenderer.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewRenderer.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        folderPreviewRenderer.intrinsicIconSize = -1;
                        folderPreviewRenderer.baselineIconScale = 1.0f;
                        folderPreviewRenderer.iconScale = 1.0f;
                        break;
                    }
                    // Style 0 and any unknown id fall back to FolderPreviewDrawer3, which gets no
                    // field setup here.
                    case 0:
                    default: {
                        baseDragPreview = new FolderPreviewDrawer3(this);
                        break;
                    }
                }
            } else {
                SimplePreviewStyle folderPreviewAnimator = new SimplePreviewStyle(this);
                baseDragPreview = folderPreviewAnimator;
                folderPreviewAnimator.animating = false;
                folderPreviewAnimator.drawParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                folderPreviewAnimator.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                folderPreviewAnimator.intrinsicIconSize = -1;
            }
            this.mPreviewStyleProvider = baseDragPreview;
            // The FolderIconLayout style gets a software layer (1). Every other style gets no
            // layer (0). Skipped entirely when Utilities2.skipLayerTypeUpdate is set.
            boolean softwareLayer = baseDragPreview instanceof FolderIconLayout;
            if (!Utilities2.skipLayerTypeUpdate) {
                if (softwareLayer) {
                    this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    this.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }
        if (this.mPreviewStyleProvider == null) {
            throw new RuntimeException("FolderPreviewStyleProvider is null");
        }
        return this.mPreviewStyleProvider;
    }

    /**
     * Resizes the label after the normal measure so it fills the icon's height, or half of it when
     * the expand grid is shown.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // super runs first so every child has a size; the label is then measured again with an
        // exact height taken from this view's height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mLabelView != null) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)this.mLabelView.getLayoutParams();
            int height = View.MeasureSpec.getSize((int)heightMeasureSpec);
            // While the expand layout is attached with layoutType 0, the label gets half the
            // height. Otherwise it gets the full height.
            // Example: a height of 200 px gives the label 100 px.
            if (this.mExpandLayout != null && this.mExpandLayout.getParent() == this && this.mExpandLayout.layoutType == 0) {
                marginLayoutParams.height = height / 2;
                this.mLabelView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height / 2, View.MeasureSpec.EXACTLY));
            } else {
                marginLayoutParams.height = height;
                this.mLabelView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Children are drawn first and the preview on top. Type 2 folders draw through the preview
     * style, unless the expand grid is attached. Other folders copy items into the image slots on
     * every draw.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mInfo.itemType == 2) {
            if (this.mExpandLayout != null && this.mExpandLayout.getParent() == this) {
                // While the grid is shown, the preview style only gets the first item's icon as a
                // drawable and nothing is drawn. This step is skipped when no style has been built
                // yet or the folder is empty.
                if (this.mPreviewStyleProvider != null && this.mInfo.items.size() > 0) {
                    ShortcutInfo2 shortcutInfo = (ShortcutInfo2) this.mInfo.items.get(0);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(shortcutInfo.getIcon(null));
                    this.mPreviewStyleProvider.setPreviewDrawable((Drawable)bitmapDrawable);
                }
                return;
            }
            this.getPreviewStyle().draw(canvas);
        } else {
            if (this.mFolder == null) {
                return;
            }
            // An empty folder returns before bindPreviewIcons, so the slots keep whatever they
            // were last given.
            if (this.mFolder.getItemCount() == 0) {
                return;
            }
            FolderIcon.bindPreviewIcons(this.mLauncher, this);
        }
    }

    /**
     * Accepts only item types 0 and 1, only while the folder is below maxItems, never the folder's
     * own info, not when the folder has a custom cover, and never for folders of type -4. Example:
     * maxItems 16 with 16 items returns false.
     */
    public final boolean canAcceptItem(ItemInfo itemInfo) {
        return (itemInfo.itemType == 0 || itemInfo.itemType == 1) && this.mFolder.getItemCount() < this.mFolder.maxItems && itemInfo != this.mInfo && !this.mInfo.hasCustomCover && this.mInfo.itemType != -4;
    }

    /**
     * Adds long-press timing and a release animation to the normal touch handling, and returns
     * super's result so click handling is unchanged.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 ACTION_UP and 3
            // ACTION_CANCEL.
            case 0: {
                this.longPressHelper.scheduleLongPress();
                break;
            }
            case 1: 
            case 3: {
                if (!this.canAnimatePress) {
                    Animation animation = AnimationUtils.loadAnimation((Context)this.getContext(), (int)R.anim.new_press);
                    // setFillAfter keeps the animation's final transform on the view after it
                    // ends.
                    animation.setFillAfter(true);
                    if (this.pressTaskRunnable == null) {
                        this.pressTaskRunnable = new LauncherTaskRunnable(this, 8);
                    }
                    LauncherTaskRunnable launcherTaskRunnable = this.pressTaskRunnable;
                    // Before the runnable is posted again 100 ms later, any pending copy is
                    // removed, so quick repeated releases leave only one post waiting.
                    this.startAnimation(animation);
                    ((Activity)this.getContext()).getWindow().getDecorView().getHandler().removeCallbacks((Runnable)launcherTaskRunnable);
                    ((Activity)this.getContext()).getWindow().getDecorView().getHandler().postDelayed((Runnable)launcherTaskRunnable, 100L);
                }
                // Both release and cancel end the long-press timer, whether or not the press
                // animation ran.
                this.longPressHelper.cancelLongPress();
            }
        }
        return handled;
    }

    /**
     * Grid cell coordinates are reset to -1 because the item now lives in a folder. With a drag
     * view, the preview style animates from the drag view's rect to finalRect. The item is added
     * and tracked, its folder view is hidden, and DeferredActionRunnable runs 400 ms later.
     * Without a drag view, the item is only added and onCompleteRunnable is not called here.
     */
    public final void animateItemIntoFolder(ShortcutInfo2 item, DragLocation dragView, Rect finalRect, float scaleRelativeToDragLayer, int index, Runnable onCompleteRunnable) {
        item.cellX = -1;
        item.cellY = -1;
        if (dragView != null) {
            DragLayer dragLayer = this.mLauncher.dragLayer;
            Rect rect = new Rect();
            dragLayer.getViewRectRelativeToSelf(dragView, rect);
            // If the caller gave no target, this icon's own bounds in drag-layer space are used,
            // and the scale returned by that lookup replaces scaleRelativeToDragLayer.
            if (finalRect == null) {
                finalRect = new Rect();
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf((View)this, finalRect);
            }
            this.getPreviewStyle().animateToFolder(dragLayer, dragView, rect, finalRect, scaleRelativeToDragLayer, index, onCompleteRunnable);
            this.addItem(item);
            this.animatingItems.add(item);
            // Looked up only after addItem; if the folder has no view for the item, nothing is
            // hidden.
            View view = this.mFolder.getViewForInfo(item);
            if (view != null) {
                // The item's view keeps its slot in the folder but is not drawn while the animation
                // runs.
                view.setVisibility(View.INVISIBLE);
            }
            this.postDelayed((Runnable)new DeferredActionRunnable(5, this, item), 400L);
        } else {
            this.addItem(item);
        }
    }

    /**
     * No bounce is run by this view, so there is nothing to stop.
     */
    @Override
    public final void stopBounce() {
    }

    /**
     * Brings the icon up to date after the folder closes. Type -2 folders fill their slots again,
     * a FolderIconLayout preview redoes its layout, and the expand grid sorts a copy of its items
     * and rebinds. getPreviewStyle may build the style if none exists yet.
     */
    @Override
    public final void onClose() {
        if (this.mInfo.itemType == -2) {
            FolderIcon.bindPreviewIcons(this.mLauncher, this);
        }
        BaseDragPreview baseDragPreview = this.getPreviewStyle();
        if (baseDragPreview instanceof FolderIconLayout) {
            ((FolderIconLayout)baseDragPreview).refreshLayout(true);
        }
        if (this.mExpandLayout != null && this.mExpandLayout.mRecyclerView != null) {
            FolderItemAdapter folderItemAdapter = (FolderItemAdapter)this.mExpandLayout.mRecyclerView.getAdapter();
            if (folderItemAdapter != null) {
                // Sorting works on a new list, so the adapter's items keep their own order.
                folderItemAdapter.sortedItems = new ArrayList(folderItemAdapter.items);
                Collections.sort(folderItemAdapter.sortedItems, new ItemOrderComparator(3, 0));
                folderItemAdapter.notifyDataSetChanged();
            }
        }
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Priority: an open folder shows its coverBitmap, useDefault shows the empty preview, and
     * otherwise the computed preview drawable is used. A nonzero iconColor is applied as a
     * SRC_ATOP tint color.
     */
    public final void updateCover(FolderInfo2 folderInfo, boolean useDefault) {
        // Falls back to no change only when mPreviewView is absent, as in icons made by
        // inflateFolderIcon.
        Drawable drawable;
        if (folderInfo.isOpen) {
            drawable = new BitmapDrawable(folderInfo.coverBitmap);
        } else if (!useDefault) {
            drawable = this.getPreviewDrawable(this.getContext());
            Context context = this.getContext();
            if (this.mInfo.showTitle && this.mPreviewView != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.mPreviewView.getLayoutParams();
                int previewWidth = marginLayoutParams.width;
                Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_folder_preview_background", "1"));
            }
            // An iconColor of 0 leaves the drawable untinted.
            if (drawable != null && this.mInfo.iconColor != 0) {
                drawable.setColorFilter(this.mInfo.iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            drawable = this.getResources().getDrawable(R.drawable.folder_preview_empty);
        }
        if (this.mPreviewView != null) {
            try {
                this.mPreviewView.setImageDrawable(drawable);
            }
            catch (Exception e) {
                // ignore failures while setting the preview image
            }
        }
    }

    /**
     * When the title is shown or the folder is empty, the result is a background chosen by the
     * preference (default "1"). Otherwise it is the first item's top icon. It is null when the
     * style's background resource id is 0 or less, for an unknown preference value, or when no
     * temp.png can be decoded.
     */
    public final Drawable getPreviewDrawable(Context context) {
        Drawable sourceDrawable = null;
        Drawable drawable;
        if (this.mInfo.showTitle || this.mFolder.getItemsInReadingOrder().size() == 0) {
            int backgroundStyle = androidx.room.LauncherHelpers.parseIntPreference(context, "pref_key_folder_preview_background", "1");
            // This check comes before the preference is used, so the style's id decides null even
            // for options that never use that resource.
            if (this.getPreviewStyle().getBackgroundResId() <= 0) {
                return null;
            }
            switch (backgroundStyle) {
                case 1: {
                    sourceDrawable = this.getResources().getDrawable(this.getPreviewStyle().getBackgroundResId());
                    break;
                }
                case 2: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.folder_preview_small_white);
                    break;
                }
                case 3: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.folder_preview_medium_white);
                    break;
                }
                case 4: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.folder_preview_large);
                    break;
                }
                // The custom image is decoded at the intrinsic size of folder_preview_large. The
                // launcher folder is tried first and the external launcher folder second.
                case 5: {
                    // custom background image stored as temp.png, sized like the default background
                    Drawable template = this.getResources().getDrawable(R.drawable.folder_preview_large);
                    int width = template.getIntrinsicWidth();
                    int height = template.getIntrinsicHeight();
                    Bitmap bitmap = com.bumptech.glide.DeviceHelpers.decodeScaledBitmap(width, height, com.bumptech.glide.DeviceHelpers.getLauncherFolder() + "/temp.png");
                    if (bitmap == null) {
                        bitmap = com.bumptech.glide.DeviceHelpers.decodeScaledBitmap(width, height, com.bumptech.glide.DeviceHelpers.getExternalLauncherFolder() + "/temp.png");
                    }
                    if (bitmap != null) {
                        sourceDrawable = new BitmapDrawable(bitmap);
                    }
                    break;
                }
                // Options 6 and 7 turn a drawable resource into a bitmap so the result is a
                // BitmapDrawable like the other image paths.
                case 6: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.icon_folder_material);
                    sourceDrawable = new BitmapDrawable(Utilities2.drawableToBitmap(sourceDrawable, this.getContext()));
                    break;
                }
                case 7: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.icon_folder_material2);
                    sourceDrawable = new BitmapDrawable(Utilities2.drawableToBitmap(sourceDrawable, this.getContext()));
                    break;
                }
                case 8: {
                    sourceDrawable = this.getResources().getDrawable(R.drawable.default_bkg_folder);
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            ArrayList itemViews = this.mFolder.getItemsInReadingOrder();
            if (itemViews.size() > 0) {
                sourceDrawable = ((TextView)itemViews.get(0)).getCompoundDrawables()[1];
            }
        }
        drawable = sourceDrawable;
        // A bitmap result is wrapped in a new BitmapDrawable around the same bitmap, so a tint
        // that updateCover applies later lands on the new object and not on the item view's
        // drawable. Other drawable types are returned as they are.
        if (sourceDrawable instanceof BitmapDrawable) {
            drawable = new BitmapDrawable(((BitmapDrawable)sourceDrawable).getBitmap());
        }
        return drawable;
    }

    /**
     * pageCount 2 always hides the label text, whatever the caller asks, to match the expand
     * layout that shows its own title.
     */
    @Override
    public final void setTextVisibility(boolean visible) {
        if (this.mLabelView != null) {
            BubbleTextView bubbleTextView = this.mLabelView;
            boolean showText = this.mInfo.pageCount != 2 && visible;
            bubbleTextView.setTextVisibility(showText);
        }
    }

    /**
     * Builds a new preview drawable on each call, by the same rules as the cover.
     */
    @Override
    public final Drawable getIcon() {
        return this.getPreviewDrawable(this.getContext());
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * A positive top padding moves into the label and the preview's top margin, and the frame
     * itself keeps top 0. Example: top 12 with a preview view gives the preview and expand layout
     * a 12 px top margin and the frame padding (left, 0, right, bottom). With no preview view, the
     * frame keeps top only when the layout has no folder_preview_1 slot.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        int ownTop;
        if (top > 0) {
            this.mLabelView.setPadding(left, top, right, bottom);
            if (this.mPreviewView != null) {
                ((ViewGroup.MarginLayoutParams)this.mPreviewView.getLayoutParams()).topMargin = top;
                if (this.mExpandLayout != null) {
                    ((ViewGroup.MarginLayoutParams)this.mExpandLayout.getLayoutParams()).topMargin = top;
                }
                ownTop = 0;
            } else {
                ownTop = 0;
                if (this.findViewById(R.id.folder_preview_1) == null) {
                    ownTop = top;
                }
            }
        } else {
            // A top of 0 or less passes to the frame unchanged and leaves the label alone.
            ownTop = top;
        }
        super.setPadding(left, ownTop, right, bottom);
    }

    /**
     * Also cancels this class's own long-press timer, which the framework's cancelLongPress does
     * not cover.
     */
    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        this.longPressHelper.cancelLongPress();
    }

    @Override
    public final void getSourceVisualDragBounds(Rect rect) {
        this.getWorkspaceVisualDragBounds(rect);
    }

    /**
     * The bounds come from the expand layout if it exists, then the preview view, then the whole
     * icon. They are then passed to scaleRectAboutCenter with a factor of 1.075.
     */
    @Override
    public final void getWorkspaceVisualDragBounds(Rect rect) {
        if (this.mExpandLayout != null) {
            rect.set(this.mExpandLayout.getLeft(), this.mExpandLayout.getTop(), this.mExpandLayout.getRight(), this.mExpandLayout.getBottom());
        } else if (this.mPreviewView == null) {
            rect.set(0, 0, this.getWidth(), this.getHeight());
        } else {
            rect.set(this.mPreviewView.getLeft(), this.mPreviewView.getTop(), this.mPreviewView.getRight(), this.mPreviewView.getBottom());
        }
        Utilities2.scaleRectAboutCenter(rect, 1.075f);
    }

    @Override
    public final DragDrawable prepareDrawDragView() {
        return new ResourceCloser(1);
    }

    @Override
    public final void setForceHideDot(boolean b) {
    }

    @Override
    public final void setIconVisible(boolean b) {
    }

    /**
     * Fixed at 1, so this icon is never resized through this path.
     */
    @Override
    public final float getScaleToResize() {
        return 1.0f;
    }

    /**
     * INVISIBLE keeps the label's space, so hiding it does not move the preview.
     */
    public final void setTextVisible(boolean visible) {
        // Type -2 folders never show the label.
        if (visible && this.mInfo.itemType != -2) {
            this.mLabelView.setVisibility(View.VISIBLE);
        } else {
            this.mLabelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no label, text counts as visible.
     */
    @Override
    public final boolean shouldTextBeVisible() {
        return this.mLabelView != null ? this.mLabelView.shouldTextBeVisible() : true;
    }

    /**
     * isExpanded is set from isMostUsed in inflateWithLayoutId, so such folders report that they
     * cannot be shown.
     */
    @Override
    public final boolean canShowView() {
        return !this.mInfo.isExpanded;
    }

    @Override
    public final ObjectAnimator createTextAlphaAnimator(boolean bl) {
        return null;
    }

    /**
     * Concatenation with "" turns the label's CharSequence into a String.
     */
    @Override
    public final String getTitle() {
        return "" + this.mLabelView.getText();
    }

    /**
     * Collapses the icon to nothing, then starts the launcher's fade-in animator on it at once.
     */
    public final void hideForAnimation() {
        this.setAlpha(0.0f);
        this.setScaleX(0.0f);
        this.setScaleY(0.0f);
        ObjectAnimator objectAnimator = Launcher.createFadeInAnimator((int)0, (View)this);
        objectAnimator.start();
    }

    /**
     * Raises the shared refresh flag before the normal state is saved.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        sNeedsRefresh = true;
        return super.onSaveInstanceState();
    }
}

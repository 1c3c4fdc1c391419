/*
 * Folder is the open-folder panel. It inflates one of three layouts picked by the
 * pref_folder_style preference, and places the folder's items either in one CellLayout grid
 * (contentLayout, classic style) or in a FolderPagedView (pagedContent, the other two styles).
 * onFinishInflate wires the views, bind attaches a FolderInfo2 and writes positions to
 * LauncherModel, centerAboutIcon places the panel in the DragLayer, and animateOpen plays the
 * style's transition. As drag source and drop target it carries drag state (draggedItem,
 * draggedView, draggedRank, the alarms) from onLongClick through onDragOver and onDrop to
 * onDropCompleted. A non-system, non-fixed folder left with one item or none is replaced by that
 * item.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoScrollHelper;

import app.folder.ColorPickTarget;
import com.reveal.widget.RevealBackgroundView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.util.LauncherAnimUtils;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.InsettableFrameLayout;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.calleren.launcher.folder.FolderBgView;
import com.calleren.launcher.folder.FolderPagedView;
import com.calleren.launcher.views.ColorListView;
import com.calleren.launcher.views.ColorView;
import com.calleren.launcher.views.PreviewImageView;
import com.calleren.launcher.widget.SimpleSpinner;
import folderbg.DragPreviewView;
import folderbg.RemovableView;
import interpolator.BezierInterpolator;
import listeners.FolderAlphaListener;
import app.popup.LabelPair;
import prefs.PrefsHelper;
import app.prefs.PrefsUtil;
import app.util3.WallpaperCache;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Folder extends RevealBackgroundView implements LauncherDragSource, View.OnClickListener, View.OnLongClickListener,
        DropTarget, DragControllerLib.DragListenerLib, FolderCallbacks, TextView.OnEditorActionListener,
        View.OnFocusChangeListener, EditListener, ColorPickTarget {
    /**
     * Static and shared by every Folder instance; the first constructor that finds it null fills
     * it from resources. bind shows an empty title when the folder still carries this name.
     * saveTitleAndClearFocus compares the title against it to decide whether the hint comes back.
     */
    public static String defaultFolderName;
    public static String folderNameHint;
    // Folder style flags, read from "pref_folder_style" on construction.
    public static boolean isOneUiStyle;
    /**
     * Static, so the value is class-wide. Each constructor clears this flag and isOneUiStyle and
     * then sets at most one of them from the preference. The most recently constructed Folder
     * therefore decides the style that every instance and onFinishInflate read. The initial true
     * is overwritten by the first construction.
     */
    public static boolean isGalaxyStyle = true;
    /**
     * Scratch rectangle reused by animateOpen for the folder icon's bounds in the DragLayer.
     * Because it is static, its contents mean something only inside the call that has just filled
     * it.
     */
    public static final Rect tmpIconRect = new Rect();
    /**
     * Set by animateOpen when the folder holds exactly one item. doReplaceWithFinalItem adds the
     * replacement shortcut to the workspace only while this is set, and clears it only on its
     * immediate path.
     */
    public static boolean hasPendingSingleItem = false;
    /**
     * Page CellLayout that last received onDragEnter. onDragEnter calls onDragExit on the previous
     * one before replacing it, and onDragExit clears it, so at most one page shows drag feedback
     * at a time.
     */
    public CellLayout currentDropLayout;
    public View backgroundView;
    public ImageView clearButton;
    public ColorView colorPreview;
    public ColorListView colorList;
    public View colorCloseView;
    public PreviewImageView previewImage;
    public BezierInterpolator openInterpolator;
    public ExtendedEditText titleEditor;
    public BezierInterpolator closeInterpolator;
    /**
     * Point on the folder icon, in icon pixels, that matches the folder's pivot. centerAboutIcon
     * computes it, and animateOpen uses it as the pivot of the icon snapshot. Example: pivotX 150
     * in a 600 px wide folder over a 120 px icon gives (int)(150 / 600 * 120) = 30.
     */
    public float iconScaleX;
    public float iconScaleY;
    /**
     * Offsets from the folder window to the icon snapshot. animateOpen sets them before its 0 to 1
     * progress animator starts, together with scaleOpen, scaleFinal, dragScaleX/Y and
     * pivotOffsetX/Y.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Half the icon width divided by the content width. scaleFinal takes the smaller of this and
     * the matching height ratio, so the shrunken content fits inside half of the icon on both
     * axes.
     */
    public float scaleOpen;
    public float scaleFinal;
    public boolean isOpenAnimating;
    public DragPreviewView animatingIconView;
    public ScrollViewAutoScroller autoScroller;
    public float pivotOffsetX;
    /**
     * onDropCompleted stores a runnable carrying its own arguments here, instead of acting, while
     * isDropDeferred is set. A stored action makes a later drop count as unsuccessful unless
     * isDropDeferredReopen is also set.
     */
    public Runnable deferredDropAction;
    public float pivotOffsetY;
    public boolean isDropDeferred;
    public float dragScaleX;
    public boolean isDropDeferredReopen;
    public float dragScaleY;
    public LinearLayout actionBar;
    public SimpleSpinner optionsSpinner;
    /**
     * Rank under the pointer in paged mode, computed by getTargetRank. showScrollHint resets it to
     * draggedRank when it arms a page flip.
     */
    public int dropTargetIndex;
    public int actionBarHeight;
    /**
     * Rank that last armed the reorder alarm in paged mode. onDragEnter resets it to -1 so that
     * the first rank computed in a new hover re-arms the alarm.
     */
    public int lastDropIndex;
    /**
     * Rank of the item picked up in onLongClick. onDrop divides it by maxItemsPerPage to find the
     * item's page, and reinserts the view at this rank.
     */
    public int draggedRank;
    public DragController dragController;
    public int horizontalPadding;
    public FolderInfo2 folderInfo;
    public int headerSpacing;
    public int footerSpacing;
    /**
     * Horizontal slack added on both sides of the drop hit rect. onDragEnter sets it to half the
     * drag view's width minus the touch offset inside that view. Example: a 160 px wide drag view
     * grabbed 30 px from its left gives 80 - 30 = 50.
     */
    public int hitRectExtraX;
    public CellLayout contentLayout;
    public ScrollView scrollContainer;
    public int headerHeight;
    public View contentContainer;
    public int footerHeight;
    public int bottomBarHeight;
    public int bottomBarSpacing;
    /**
     * Runnable that animateOpen picks for the classic transitions (FolderRunnable modes 1, 2 or
     * 3). animateOpen resets it to null before it builds a new set.
     */
    public Runnable onAnimationEnd;
    public FolderIcon folderIcon;
    public FolderPagedView pagedContent;
    public View closeRow;
    public View contentWrapper;
    public View headerView;
    public View footerView;
    public ShortcutInfo2 draggedItem;
    public View bottomBar;
    public View draggedView;
    public View indicatorView;
    public View addButton;
    /**
     * Maps each FolderColor to its swatch ImageView. Only onFinishInflate fills it, and only for
     * the isGalaxyStyle layout; showView, hideView and bind reach it only through views that exist
     * in that layout.
     */
    public HashMap colorViews;
    public View colorSwatchesView;
    public View iconPreview;
    public RemovableView dragPreview;
    /**
     * -1 until animateOpen sets 0 when it starts a classic transition. While the value is 1,
     * updateItem defers its relayout into needsRelayout.
     */
    public int openStatus = -1;
    /**
     * Relayout owed after updateItem or completeDragExit. onCloseComplete performs it with the
     * current item count and clears the flag.
     */
    public boolean needsRelayout = false;
    /**
     * Cache of item views ordered by page, then row, then column. getItemsInReadingOrder rebuilds
     * it when itemsDirty is set or when its size no longer matches getItemCount. Callers get this
     * same list object back.
     */
    public final ArrayList itemsInReadingOrder = new ArrayList<>();
    public boolean itemsDirty = false;
    /**
     * Set by onDrop after it has put the dragged view back itself. While set, removeItem adds no
     * view. onDropCompleted and completeDragExit clear it.
     */
    public boolean dropInProgress = false;
    /**
     * Grid cell under the pointer from the last classic onDragOver. lastDragCell holds the cell
     * that last armed the reorder alarm, so hovering inside one cell does not keep restarting the
     * alarm.
     */
    public int[] tempCell = new int[2];
    public final int[] lastDragCell = new int[2];
    /**
     * Cell the dragged item came from, recorded by onLongClick. onDrop puts the view back there
     * when the item returns to this classic folder.
     */
    public final int[] tempCellArray = new int[2];
    /**
     * Four alarms drive drag feedback. reorderAlarm runs reorderAlarmListener 250 ms after the
     * pointer reaches a new cell or rank. onExitAlarm runs onExitAlarmListener 800 ms after
     * onDragExit. pageScrollAlarm flips pages after 500 ms at an edge. While pageHoldAlarm is
     * pending, paged onDragOver ignores movement.
     */
    public final Alarm reorderAlarm = new Alarm();
    public final Alarm onExitAlarm = new Alarm();
    public final Alarm pageScrollAlarm = new Alarm();
    public final Alarm pageHoldAlarm = new Alarm();
    public final Rect tempRect = new Rect();
    /**
     * Set in onLongClick. onCloseComplete uses it to hand the collapse of a near-empty folder to
     * pendingClose, which onDropCompleted then acts on.
     */
    public boolean isDragStarted = false;
    public boolean pendingClose = false;
    /**
     * Set when a failed drop cut the exit alarm short. It stops onCloseComplete from collapsing
     * the folder once, and onCloseComplete clears it.
     */
    public boolean isDragFinished = false;
    /**
     * While true, a successful drop with pendingClose set does not collapse the folder. It is
     * reset to false when a drag starts and when a drop completes.
     */
    public boolean itemAddedBackToSelfViaIcon = false;
    public boolean isTitleEditing = false;
    /**
     * Fixed at 2. onDragOver stores it in hoverFlag to mark that the dragged item has already been
     * added back to the folder during this hover.
     */
    public final int maxPreviewItems;
    /**
     * 0 until onDragOver adds the item back while the launcher is in its special state. onDragExit
     * resets it to 0, so the add-back can happen once per hover.
     */
    public int hoverFlag;
    public boolean isClassicStyle;
    /**
     * centerAboutIcon fills both rectangles. contentRect is the content area in folder
     * coordinates: centred horizontally, starting below the top padding and the header. iconRect
     * receives the folder window's bounds in DragLayer coordinates. animateOpen reads both for the
     * icon-to-folder transition.
     */
    public final Rect contentRect;
    public final Rect iconRect;
    public final SelectionActionModeCallback selectionCallback;
    /**
     * Two ScrollRunnables with modes 0 and 1, installed on reorderAlarm and onExitAlarm. onDrop
     * calls the reorder one directly to apply a pending reorder without waiting for the alarm.
     */
    public final ScrollRunnable reorderAlarmListener;
    public final ScrollRunnable onExitAlarmListener;
    /**
     * Length of the plain fade used by showView and hideView, in milliseconds.
     */
    public final int fadeDuration;
    /**
     * Direction (0 or 1) of the page-scroll hint currently shown, or -1. While it is set, leaving
     * the edge zone or the folder snaps the pages back to the next page.
     */
    public int scrollTargetPage;
    /**
     * Direction of the page flip that is armed. A repeat call for the same edge therefore does not
     * restart the 500 ms wait.
     */
    public int pendingPage;
    public final LayoutInflater layoutInflater;
    public final IconCache appState;
    public final int cellsPerRow;
    /**
     * Rows needed to hold maxItems in cellsPerRow columns, rounded up; setupContentDimensions
     * stops growing the grid's height here.
     */
    public final int maxRows;
    public final int maxItems;
    public final InputMethodManager inputMethodManager;
    /**
     * Durations from integer resources. openDuration drives the classic zoom and the wallpaper
     * fade. zoomDuration drives the reveal transitions. fadeDelay postpones the content fade and
     * the slide in those transitions.
     */
    public final int openDuration;
    public final int zoomDuration;
    public final int fadeDelay;
    public final LauncherContext launcherContext;

    /**
     * Reads the style preference, fixes grid limits and durations, and loads the shared name
     * strings. Child views do not exist yet, so all view wiring waits for onFinishInflate.
     */
    public Folder(Context context, AttributeSet set) {
        super(context, set);
        maxPreviewItems = 2;
        hoverFlag = 0;
        isClassicStyle = false;
        contentRect = new Rect();
        iconRect = new Rect();
        selectionCallback = new SelectionActionModeCallback(0);
        reorderAlarmListener = new ScrollRunnable(this, 0);
        onExitAlarmListener = new ScrollRunnable(this, 1);
        fadeDuration = 300;
        scrollTargetPage = -1;
        pendingPage = -1;
        isClassicStyle = false;
        // Clears the class-wide flags before reading the preference, so that exactly one of the
        // three style flags ends up true. Any value other than the two named ones selects the
        // classic layout.
        isGalaxyStyle = false;
        isOneUiStyle = false;
        String style = PrefsHelper.getInstance(context).getString(PrefsHelper.getPrefsName(context),
                "pref_folder_style", "android_native_style");
        if (TextUtils.equals(style, "galaxy_style")) {
            isGalaxyStyle = true;
        } else if (TextUtils.equals(style, "oneui3_style")) {
            isOneUiStyle = true;
        } else {
            isClassicStyle = true;
        }
        AppContextHolder launcherAppState = AppContextHolder.getInstance(getContext());
        DeviceProfile profile = (DeviceProfile) launcherAppState.profileHolder.profile;
        setAlwaysDrawnWithCacheEnabled(false);
        layoutInflater = LayoutInflater.from(context);
        appState = launcherAppState.iconCache;
        Resources resources = getResources();
        cellsPerRow = profile.maxFolderColumns;
        // Ceiling division of 300 by the column count. Example: 7 columns give 300 / 7 = 42 with a
        // fractional rest of 0.857, so maxRows = 43. 4 columns divide evenly and give 75.
        int rows = 300 / cellsPerRow;
        maxRows = rows + (300.0F / cellsPerRow - rows > 0.0F ? 1 : 0);
        maxItems = 300;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        openDuration = resources.getInteger(2131427368);
        zoomDuration = resources.getInteger(2131427371);
        fadeDelay = resources.getInteger(2131427372);
        // The name strings are static, so only the first Folder pays for the resource lookup;
        // later instances reuse them.
        if (defaultFolderName == null) {
            defaultFolderName = resources.getString(2131952022);
        }
        if (folderNameHint == null) {
            folderNameHint = resources.getString(2131952016);
        }
        // launcherContext need not be a Launcher. Most drag, click and layout paths check
        // instanceof Launcher and do nothing otherwise.
        launcherContext = (LauncherContext) androidx.room.LauncherHelpers.getLauncherContext(context);
        setFocusableInTouchMode(true);
        // The isGalaxyStyle panel draws no fill of its own. Every style gets the same corner
        // radius.
        if (isGalaxyStyle) {
            setFillPaintColor(0);
        }
        setBackgroundRoundCorner(36.0F);
    }

    /**
     * Creates a Folder from the layout matching the same preference the constructor reads. Layout
     * and style flags agree as long as the preference does not change between the two reads.
     */
    public static Folder fromXml(Context context) {
        String style = PrefsHelper.getInstance(context).getString(PrefsHelper.getPrefsName(context),
                "pref_folder_style", "android_native_style");
        // Switches on the hash first and confirms with equals. The three known preference values
        // map to 0, 1 or 2; anything else maps to -1.
        int hashCode = style.hashCode();
        int styleIndex;
        if (hashCode != -498695335) {
            if (hashCode != 454137794) {
                if (hashCode == 1114412523 && style.equals("oneui3_style")) {
                    styleIndex = 1;
                } else {
                    styleIndex = -1;
                }
            } else if (style.equals("galaxy_style")) {
                styleIndex = 0;
            } else {
                styleIndex = -1;
            }
        } else if (style.equals("android_native_style")) {
            styleIndex = 2;
        } else {
            styleIndex = -1;
        }
        // Index 0 and index 1 each get their own layout, while 2 and any unknown value share the
        // third. Inflating with a null parent leaves no layout params; setupContentForNumItems and
        // bind add DragLayer params before centerAboutIcon writes into them.
        int layoutId = styleIndex != 0 ? styleIndex != 1 ? 2131559028 : 2131559032 : 2131559034;
        return (Folder) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Total height of the panel in the current style. centerAboutIcon and the classic onMeasure
     * use it to place and size the folder.
     */
    public final int measureFolderHeight() {
        int max;
        // Once measured, the isGalaxyStyle panel reports its measured height. Before that it is
        // estimated from the first page. Example: page height 600 including padding, footerSpacing
        // 24, bottom bar 48 plus 16 spacing gives max(headerSpacing, max(24, 64) + 600 + 24) =
        // 688.
        if (isGalaxyStyle) {
            int measuredHeight = getMeasuredHeight();
            if (measuredHeight != 0) {
                return measuredHeight;
            }
            int minHeight = headerSpacing;
            FolderPagedView pagedContent = this.pagedContent;
            int pageCount = pagedContent.getPageCount();
            int pagesHeight = 0;
            if (pageCount > 0) {
                int desiredHeight = ((CellLayout) pagedContent.getChildAt(0)).getDesiredHeight();
                pagesHeight = pagedContent.getPaddingTop() + desiredHeight + pagedContent.getPaddingBottom();
            }
            int footerSpacing = this.footerSpacing;
            max = Math.max(minHeight, Math.max(footerSpacing, bottomBarHeight + bottomBarSpacing) + (pagesHeight + footerSpacing));
        } else if (isOneUiStyle) {
            int contentHeight = getContentAreaHeight();
            int paddingTop = getPaddingTop();
            int height = getPaddingBottom() + paddingTop + contentHeight + this.footerHeight;
            max = headerHeight + height;
        } else {
            int paddingTop = getPaddingTop();
            int padding = getPaddingBottom() + paddingTop;
            max = getContentAreaHeight() + padding + actionBarHeight;
        }
        return max;
    }

    /**
     * In paged mode only the first page matters, and the index only chooses between two answers. 0
     * returns the top-left cell of the page being shown. Any other index returns the last child of
     * that page, found by row-major position. Example: 7 children with gridCountX 3 give lastIndex
     * 6, the cell (0, 2). Classic mode indexes the container's children directly.
     */
    public final View getItemAt(int index) {
        FolderPagedView pagedContent = this.pagedContent;
        if (pagedContent != null) {
            View view = null;
            if (index == 0) {
                if (pagedContent.getChildCount() >= 1) {
                    ShortcutsAndWidgetsContainer container =
                            ((CellLayout) pagedContent.getChildAt(pagedContent.getNextPage())).getShortcutsAndWidgets();
                    if (pagedContent.gridCountX > 0) {
                        view = container.getChildAt(0, 0);
                    } else {
                        view = container.getChildAt(0);
                    }
                }
                return view;
            }
            if (pagedContent.getChildCount() >= 1) {
                ShortcutsAndWidgetsContainer container =
                        ((CellLayout) pagedContent.getChildAt(pagedContent.getNextPage())).getShortcutsAndWidgets();
                int lastIndex = container.getChildCount() - 1;
                int countX = pagedContent.gridCountX;
                if (countX > 0) {
                    view = container.getChildAt(lastIndex % countX, lastIndex / countX);
                } else {
                    view = container.getChildAt(lastIndex);
                }
            }
            return view;
        }
        return contentLayout.getShortcutsAndWidgets().getChildAt(index);
    }

    /**
     * Counts every page before the last as full. Example: 3 pages of 9 with 4 views on the last
     * give 2 * 9 + 4 = 22. No pages gives 0.
     */
    public final int getItemCount() {
        FolderPagedView pagedContent = this.pagedContent;
        if (pagedContent != null) {
            int lastPage = pagedContent.getChildCount() - 1;
            int count;
            if (lastPage < 0) {
                count = 0;
            } else {
                int childCount = ((CellLayout) pagedContent.getChildAt(lastPage)).getShortcutsAndWidgets().getChildCount();
                count = lastPage * pagedContent.maxItemsPerPage + childCount;
            }
            return count;
        }
        return contentLayout.getShortcutsAndWidgets().getChildCount();
    }

    /**
     * Rebuilds the cache by scanning each grid row-major and skipping empty cells. Returning the
     * cached list means any caller that changes it changes the cache, which is why those callers
     * set itemsDirty afterwards.
     */
    public final ArrayList getItemsInReadingOrder() {
        boolean dirty = this.itemsDirty;
        ArrayList items = itemsInReadingOrder;
        if (dirty || getItemCount() != items.size()) {
            items.clear();
            FolderPagedView pagedContent = this.pagedContent;
            if (pagedContent != null) {
                for (int page = 0; page < pagedContent.getChildCount(); page++) {
                    CellLayout layout = (CellLayout) pagedContent.getChildAt(page);
                    for (int y = 0; y < layout.getCountY(); y++) {
                        for (int x = 0; x < layout.getCountX(); x++) {
                            View child = layout.getChildAt(x, y);
                            if (child != null) {
                                ItemInfo info = (ItemInfo) child.getTag();
                                items.add(child);
                            }
                        }
                    }
                }
            } else {
                for (int y = 0; y < contentLayout.getCountY(); y++) {
                    for (int x = 0; x < contentLayout.getCountX(); x++) {
                        View child = contentLayout.getChildAt(x, y);
                        if (child != null) {
                            items.add(child);
                        }
                    }
                }
            }
            this.itemsDirty = false;
        }
        return items;
    }

    /**
     * Converts the drag position into a rank in the paged grid by subtracting the space that sits
     * left of and above the cells.
     */
    public final int getTargetRank(DragObject dragObject, float[] recycle) {
        float[] center = dragObject.computeDragPosition(recycle);
        if (isOneUiStyle) {
            FolderPagedView pagedContent = this.pagedContent;
            int marginX;
            // In the isOneUiStyle layout with 4 or more columns, the pages are centred on the
            // screen's short side. That margin is subtracted, clamped at 0. Example: short side
            // 1080 and page width 960 give a margin of (1080 - 960) / 2 = 60.
            if (pagedContent.gridCountX >= 4) {
                int pageWidth;
                if (pagedContent.getPageCount() > 0) {
                    int desiredWidth = ((CellLayout) pagedContent.getChildAt(0)).getDesiredWidth();
                    int width = pagedContent.getPaddingLeft() + desiredWidth;
                    pageWidth = pagedContent.getPaddingRight() + width;
                } else {
                    pageWidth = 0;
                }
                int widthPixels = pagedContent.getResources().getDisplayMetrics().widthPixels;
                marginX = (Math.min(pagedContent.getResources().getDisplayMetrics().heightPixels, widthPixels) - pageWidth) / 2;
                if (marginX <= 0) {
                    marginX = 0;
                }
            } else {
                marginX = 0;
            }
            return this.pagedContent.findNearestArea((int) center[0] - marginX, (int) center[1] - headerHeight);
        }
        center[1] -= (float) headerHeight;
        return this.pagedContent.findNearestArea((int) center[0] - getPaddingLeft(), (int) center[1] - getPaddingTop());
    }

    /**
     * Finds the view whose tag is this exact object, comparing references. It returns null when no
     * cell holds the item.
     */
    public final View getViewForInfo(ShortcutInfo2 item) {
        FolderPagedView pagedContent = this.pagedContent;
        View view = null;
        if (pagedContent != null) {
            for (int page = 0; page < pagedContent.getChildCount(); page++) {
                CellLayout layout = (CellLayout) pagedContent.getChildAt(page);
                for (int y = 0; y < layout.getCountY(); y++) {
                    for (int x = 0; x < layout.getCountX(); x++) {
                        View child = layout.getChildAt(x, y);
                        if (child != null && (ItemInfo) child.getTag() == item) {
                            return child;
                        }
                    }
                }
            }
            return view;
        }
        for (int y = 0; y < contentLayout.getCountY(); y++) {
            for (int x = 0; x < contentLayout.getCountX(); x++) {
                View child = contentLayout.getChildAt(x, y);
                if (child != null && child.getTag() == item) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Stores the edited title, tells every registered listener, and persists it. The hint returns
     * only when the title equals the default name. Collapsing the selection to 0 clears any
     * select-all left from focusing.
     */
    public final void saveTitleAndClearFocus() {
        String title = titleEditor.getText().toString();
        FolderInfo2 info = this.folderInfo;
        info.title = title;
        for (int i = 0; i < info.listeners.size(); i++) {
            ((FolderCallbacks) info.listeners.get(i)).setTitle(title);
        }
        LauncherModel.updateItemInDatabase(getContext(), this.folderInfo);
        titleEditor.setHint(defaultFolderName.contentEquals(title) ? folderNameHint : null);
        titleEditor.clearFocus();
        Selection.setSelection(titleEditor.getText(), 0, 0);
        isTitleEditing = false;
    }

    /**
     * Finishes a close. It detaches from the DragLayer and stops being a drop target, then returns
     * focus to the folder icon.
     */
    public final void onCloseComplete() {
        mIsOpen = false;
        DragLayer parent = (DragLayer) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        dragController.removeDropTarget(this);
        clearFocus();
        folderIcon.requestFocus();
        // A relayout that was deferred while the folder was open is done now, before the item
        // count is tested.
        if (needsRelayout) {
            setupContentForNumItems(getItemCount());
            needsRelayout = false;
        }
        // A folder left with at most one item collapses into it now, unless a drag from it is
        // still running. In that case pendingClose hands the collapse to onDropCompleted. System
        // and fixed folders never collapse.
        if (getItemCount() <= 1) {
            FolderInfo2 info = this.folderInfo;
            if (!info.isSystemFolder && !info.isFixedFolder) {
                boolean dragStarted = isDragStarted;
                if (!dragStarted && !isDragFinished) {
                    replaceFolderWithFinalItem(false);
                } else if (dragStarted) {
                    pendingClose = true;
                }
            }
        }
        isDragFinished = false;
        View swatches = this.colorSwatchesView;
        if (swatches != null) {
            hideView(swatches, false);
            showView(titleEditor);
        }
    }

    /**
     * Sorts the item infos, then rewrites their cellX and cellY row-major. Example: 4 columns put
     * the item at index 5 in cell (1, 1).
     */
    public final void placeInReadingOrder(ArrayList list) {
        int i = 0;
        int size = list.size();
        if (PreferenceManager.getDefaultSharedPreferences(getContext())
                .getStringSet("pref_sort_folder_set", new HashSet<>()).contains("" + folderInfo.id)) {
            HandlerThread workerThread = LauncherModel.loaderThread;
            Collator collator = Collator.getInstance();
            Collections.sort(list, new ItemComparator(collator, 1));
        } else {
            int maxX = 0;
            for (int j = 0; j < size; j++) {
                int cellX = ((ShortcutInfo2) list.get(j)).cellX;
                if (cellX > maxX) {
                    maxX = cellX;
                }
            }
            Collections.sort(list, new ItemOrderComparator(maxX + 1, 0));
        }
        // contentLayout is null in paged mode, so the configured column count is used there
        // instead.
        CellLayout layout = contentLayout;
        int countX;
        if (layout != null) {
            countX = layout.getCountX();
        } else {
            countX = cellsPerRow;
        }
        for (; i < size; i++) {
            int x = i % countX;
            int y = i / countX;
            ItemInfo info = (ShortcutInfo2) list.get(i);
            info.cellX = x;
            info.cellY = y;
        }
    }

    /**
     * Starts replacing the folder with its remaining item. The immediate path does it at once.
     * Otherwise the preview style animates the item's top compound drawable for 200 ms and then
     * runs FolderRunnable mode 0. Nothing is replaced when no item view exists, but
     * isOpenAnimating is still set.
     */
    public final void replaceFolderWithFinalItem(boolean immediate) {
        FolderRunnable onComplete = new FolderRunnable(this, 0);
        View finalView = getItemAt(0);
        if (finalView != null) {
            if (immediate) {
                doReplaceWithFinalItem(immediate);
            } else {
                FolderIcon icon = this.folderIcon;
                Drawable drawable = ((TextView) finalView).getCompoundDrawables()[1];
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int measuredWidth = finalView.getMeasuredWidth();
                icon.getPreviewStyle().computePreviewDrawingParams(intrinsicWidth, measuredWidth);
                RunnableAnimatorListener callback = new RunnableAnimatorListener(onComplete, 0);
                icon.getPreviewStyle().animateFirstItem(drawable, 200, callback);
            }
        }
        isOpenAnimating = true;
    }

    /**
     * Announces text through accessibility only when both the launcher's flag and the system
     * manager report it enabled.
     */
    public final void sendCustomAccessibilityEvent(String text) {
        if (Launcher.accessibilityEnabled) {
            AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(32);
                onInitializeAccessibilityEvent(event);
                event.getText().add(text);
                manager.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * Only the classic style shows a fill colour; the other two styles stay transparent.
     */
    public final void applyFillColor(int color) {
        setFillPaintColor(isGalaxyStyle || isOneUiStyle ? 0 : color);
    }

    /**
     * Resizes the grid for count items and re-places every view. Paged mode hands the ordered
     * views to FolderPagedView.arrangeChildren instead.
     */
    public final void setupContentDimensions(int count) {
        if (pagedContent != null) {
            ArrayList list = getItemsInReadingOrder();
            pagedContent.arrangeChildren(list, Math.max(-1, list.size()), true);
            itemsDirty = true;
            return;
        }
        ArrayList list = getItemsInReadingOrder();
        int countX = contentLayout.getCountX();
        int countY = contentLayout.getCountY();
        boolean done = false;
        int columns;
        // Grows or shrinks one step at a time until a pass leaves the size unchanged. Example for
        // 5 items with 4 columns, starting at 0x0: 1x1, 2x1, 2x2, 3x2. At 3x2 neither a shorter
        // (3x1) nor a narrower (2x2) grid holds 5, so it stops there.
        while (true) {
            columns = this.cellsPerRow;
            if (done) {
                break;
            }
            int newX;
            int newY;
            if (countX * countY < count) {
                int rows = this.maxRows;
                // While too small, it adds a row once the grid is wider than tall or has reached
                // the column limit; otherwise it adds a column. Rows never go past maxRows, and a
                // zero-row grid gets at least one row.
                if (countX > countY && countY != rows || countX >= columns) {
                    if (countY < rows) {
                        newY = countY + 1;
                        newX = countX;
                    } else {
                        newX = countX;
                        newY = countY;
                    }
                } else {
                    newX = countX + 1;
                    newY = countY;
                }
                if (newY == 0) {
                    newY++;
                }
            } else {
                int lessY = countY - 1;
                if (lessY * countX >= count && countY >= countX) {
                    newY = Math.max(0, lessY);
                    newX = countX;
                } else {
                    int lessX = countX - 1;
                    if (lessX * countY >= count) {
                        newX = Math.max(0, lessX);
                    } else {
                        newX = countX;
                    }
                    newY = countY;
                }
            }
            done = newX == countX && newY == countY;
            countY = newY;
            countX = newX;
        }
        // Fixed folders ignore the computed shape. They use the full column count with rows
        // rounded up, so 5 items in 4 columns give 4x2.
        if (folderInfo.isFixedFolder) {
            contentLayout.setGridSize(columns, (count + columns - 1) / columns);
        } else {
            contentLayout.setGridSize(countX, countY);
        }
        int[] vacant = new int[2];
        if (list == null) {
            list = getItemsInReadingOrder();
        }
        // The ordered list was taken before the views are removed, because getItemsInReadingOrder
        // scans the layout. Each view then fills the next vacant cell.
        contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = (View) list.get(i);
            contentLayout.getVacantCell(vacant, 1, 1);
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
            layoutParams.cellX = vacant[0];
            layoutParams.cellY = vacant[1];
            ItemInfo info = (ItemInfo) view.getTag();
            int cellX = info.cellX;
            int vacantX = vacant[0];
            // Only positions that actually moved are written back to the database.
            if (cellX != vacantX || info.cellY != vacant[1]) {
                info.cellX = vacantX;
                info.cellY = vacant[1];
                LauncherModel.modifyItemPosition(getContext(), info, folderInfo.id, 0L, info.cellX, info.cellY);
            }
            contentLayout.addViewToCellLayout(view, -1, (int) info.id, layoutParams, true);
        }
        itemsDirty = true;
    }

    /**
     * Sizes the grid, makes sure layout params exist, and then recentres, because centerAboutIcon
     * writes into those params.
     */
    public final void setupContentForNumItems(int count) {
        setupContentDimensions(count);
        if ((DragLayer.LayoutParams) getLayoutParams() == null) {
            DragLayer.LayoutParams params = new DragLayer.LayoutParams(0, 0);
            params.customPosition = true;
            setLayoutParams(params);
        }
        centerAboutIcon();
    }

    /**
     * Shows the scroll hint for direction 0 or 1 once per change. The 500 ms page-flip alarm is
     * re-armed only when none is pending or the direction changed. Any pending reorder is
     * cancelled and the target falls back to the dragged item's rank.
     */
    public final void showScrollHint(int direction, DragObject dragObject) {
        if (this.scrollTargetPage != direction) {
            pagedContent.showScrollHint(direction);
            this.scrollTargetPage = direction;
        }
        Alarm alarm = pageScrollAlarm;
        if (!alarm.alarmPending || pendingPage != direction) {
            pendingPage = direction;
            alarm.cancelAlarm();
            PageFlipListener listener = new PageFlipListener();
            listener.folder = this;
            listener.dragObject = dragObject;
            alarm.onAlarmListener = listener;
            alarm.setAlarm(500L);
            reorderAlarm.cancelAlarm();
            dropTargetIndex = draggedRank;
        }
    }

    /**
     * Swaps the title editor and the colour swatches. The editor is disabled while the swatches
     * show.
     */
    public final void toggleColorSwatches() {
        if (colorSwatchesView.getVisibility() == 0) {
            titleEditor.setEnabled(true);
            showView(titleEditor);
            hideView(colorSwatchesView, true);
            return;
        }
        titleEditor.setEnabled(false);
        hideView(titleEditor, true);
        showView(colorSwatchesView);
    }

    /**
     * Applies a folder colour in the isOneUiStyle layout. The background becomes a 25 dp rounded
     * rectangle holding the colour at alpha 61 of 255, and the preview swatch and the matching
     * list entry are marked.
     */
    public final void updateColorTheme(int color) {
        int radius = Utilities2.dpToPx(25.0F, getResources().getDisplayMetrics());
        if (backgroundView != null) {
            float r = radius;
            float[] radii = {r, r, r, r, r, r, r, r};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable drawable = new ShapeDrawable(shape);
            drawable.getPaint().setStyle(Paint.Style.FILL);
            drawable.getPaint().setColor(ColorUtils.setAlphaComponent(color, 61));
            backgroundView.setBackgroundDrawable(drawable);
        }
        if (colorPreview != null) {
            colorPreview.enabled = true;
            colorPreview.invalidate();
            colorPreview.color = color;
            colorPreview.invalidate();
        }
        ColorListView list = colorList;
        if (list != null) {
            list.selectedColor = color;
            // Marks as selected only the entries whose colour equals the new one, and clears the
            // rest.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof ColorView) {
                    ColorView colorView = (ColorView) child;
                    colorView.enabled = colorView.color == list.selectedColor;
                    colorView.invalidate();
                    colorView.selected = colorView.color == list.selectedColor;
                    colorView.invalidate();
                }
            }
        }
    }

    /**
     * Snapshots the folder icon, without its label, into the preview image. An unmeasured icon
     * falls back to 200x200. The bitmap is reused while its size still matches and is cleared
     * before each draw.
     */
    public final void updatePreviewImage() {
        FolderIcon icon = this.folderIcon;
        if (icon != null && previewImage != null) {
            boolean labelVisible = icon.mLabelView.getVisibility() == 0;
            this.folderIcon.setTextVisible(false);
            PreviewImageView preview = previewImage;
            View source = this.folderIcon;
            int measuredWidth = source.getMeasuredWidth();
            int measuredHeight = source.getMeasuredHeight();
            if (measuredWidth <= 0) {
                measuredWidth = 200;
            }
            if (measuredHeight <= 0) {
                measuredHeight = 200;
            }
            Bitmap bitmap = preview.previewBitmap;
            if (bitmap == null || bitmap.getWidth() != measuredWidth || preview.previewBitmap.getHeight() != measuredHeight) {
                preview.previewBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                preview.previewCanvas = new Canvas(preview.previewBitmap);
            }
            preview.previewCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            source.draw(preview.previewCanvas);
            preview.setImageBitmap(preview.previewBitmap);
            this.folderIcon.setTextVisible(labelVisible);
        }
    }

    /**
     * Writes the container, cell and screen of every item in reading order as one batch on the
     * loader thread. Screen is forced to 0 and the container to this folder's id. The stack trace
     * is captured on the calling thread before the write is posted.
     */
    public final void updateItemLocationsInDatabaseBatch() {
        ArrayList views = getItemsInReadingOrder();
        ArrayList items = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            items.add((ItemInfo) ((View) views.get(i)).getTag());
        }
        Context context = getContext();
        long container = folderInfo.id;
        HandlerThread workerThread = LauncherModel.loaderThread;
        ArrayList valuesList = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ItemInfo info = (ItemInfo) items.get(i);
            info.container = container;
            boolean isLauncher = context instanceof Launcher;
            info.screenId = 0;
            ContentValues values = new ContentValues();
            values.put("container", Long.valueOf(info.container));
            values.put("cellX", Integer.valueOf(info.cellX));
            values.put("cellY", Integer.valueOf(info.cellY));
            values.put("screen", Long.valueOf(info.screenId));
            valuesList.add(values);
        }
        ContentResolver contentResolver = context.getContentResolver();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        LauncherModel.runOnLoaderThread(new ModelWriter(items, valuesList, stackTrace, contentResolver, 3));
    }

    /**
     * Sends D-pad focus from the title to the item getItemAt returns for the last index. In paged
     * mode that is the last view of the current page, or its first view when the folder holds one
     * item.
     */
    public final void updateTextViewFocus() {
        View view = getItemAt(getItemCount() - 1);
        if (view != null) {
            titleEditor.setNextFocusDownId(view.getId());
            titleEditor.setNextFocusRightId(view.getId());
            titleEditor.setNextFocusLeftId(view.getId());
            titleEditor.setNextFocusUpId(view.getId());
        }
    }

    /**
     * Accepts item types 0 and 1 only, and only while the folder holds fewer than maxItems.
     */
    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        int itemType = dragObject.dragItem.itemType;
        return (itemType == 0 || itemType == 1) && getItemCount() < maxItems;
    }

    @Override
    public final void setTitle(String title) {}

    @Override
    public final void updateItem(ShortcutInfo2 item, boolean immediate) {
        itemsDirty = true;
        if (item == draggedItem) {
            return;
        }
        View view = getViewForInfo(item);
        FolderPagedView pagedContent = this.pagedContent;
        if (pagedContent != null) {
            for (int i = pagedContent.getChildCount() - 1; i >= 0; i--) {
                ((CellLayout) pagedContent.getChildAt(i)).removeView(view);
            }
        } else {
            contentLayout.removeView(view);
        }
        // While openStatus is 1 the relayout is deferred to onCloseComplete; otherwise the grid
        // shrinks now.
        if (openStatus == 1) {
            needsRelayout = true;
        } else {
            setupContentForNumItems(getItemCount());
        }
        // Collapses a non-system, non-fixed folder as soon as one item or none remains.
        if (getItemCount() <= 1) {
            FolderInfo2 info = this.folderInfo;
            if (!info.isSystemFolder && !info.isFixedFolder) {
                replaceFolderWithFinalItem(immediate);
            }
        }
    }

    @Override
    public final void onClose() {
        updateTextViewFocus();
    }

    /**
     * Adds a view for item and persists its position. It returns early while onDrop is
     * re-inserting the dragged view, so the item does not get a second view.
     */
    @Override
    public final void removeItem(ShortcutInfo2 item) {
        itemsDirty = true;
        if (dropInProgress) {
            return;
        }
        FolderPagedView pagedContent = this.pagedContent;
        // Paged mode appends at the next free rank. Classic mode looks for an empty cell, and if
        // none exists grows the grid by one item and looks again.
        if (pagedContent != null) {
            int rank = pagedContent.allocateRankForNewItem();
            pagedContent.addViewForRank(pagedContent.createNewView(item), item, rank);
            itemsDirty = true;
        } else {
            if (!findAndSetEmptyCells(item)) {
                setupContentForNumItems(getItemCount() + 1);
                findAndSetEmptyCells(item);
            }
            createAndAddShortcut(item);
        }
        LauncherModel.addOrMoveItemInDatabase(getContext(), item, folderInfo.id, 0L, item.cellX, item.cellY);
    }

    /**
     * Makes view visible with an entrance animation. Showing the title editor first finishes any
     * edit in progress. The swatches use loaded animations, and each colour view animates too;
     * other views fade in over fadeDuration.
     */
    public final void showView(View view) {
        if (view != null) {
            if (view.equals(titleEditor)) {
                doneEditingFolderName();
                titleEditor.clearFocus();
            }
            boolean isSwatches = view.equals(colorSwatchesView);
            int duration = this.fadeDuration;
            Animation animation;
            if (isSwatches) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_002e);
                Iterator iterator = colorViews.values().iterator();
                while (iterator.hasNext()) {
                    View colorView = (ImageView) iterator.next();
                    if (colorView != null) {
                        colorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_0030));
                    }
                }
            } else {
                animation = new AlphaAnimation(0.0F, 1.0F);
            }
            animation.setDuration(duration);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    /**
     * true: fades the title out over 150 ms and runs a 150 ms 1 to 0 animator, after setting up a
     * fresh icon snapshot in previewImage at alpha 0. false: shrinks and fades the close control
     * over 200 ms and fades the preview out over 150 ms. The listener modes finish the state
     * change.
     */
    public final void toggleColorList(boolean show) {
        ViewPropertyAnimator animator;
        if (show) {
            updatePreviewImage();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            valueAnimator.addUpdateListener(new FolderAnimatorUpdateListener(this, 0));
            valueAnimator.addListener(new FolderFadeListener(this, show));
            valueAnimator.setDuration(150L);
            valueAnimator.start();
            if (previewImage.getVisibility() != 0) {
                previewImage.setAlpha(0.0F);
                previewImage.setVisibility(View.VISIBLE);
            }
            animator = titleEditor.animate().alpha(0.0F).setDuration(150L).setListener(new FolderViewAnimationListener(this, 0));
        } else {
            colorCloseView.animate().alpha(0.0F).scaleX(0.0F).scaleY(0.0F).scaleX(0.0F).setDuration(200L)
                    .setListener(new FolderViewAnimationListener(this, 1)).start();
            animator = previewImage.animate().alpha(0.0F).setDuration(150L).setListener(new FolderViewAnimationListener(this, 2));
        }
        animator.start();
    }

    /**
     * Hides view, animated or at once. Animated swatches play their exit animations and leave
     * visibility to listener mode 0. Other views fade over fadeDuration and are hidden by listener
     * mode 1. A non-swatch view that is not visible is left alone.
     */
    public final void hideView(View view, boolean animate) {
        if (view != null) {
            Animation animation;
            VisibilityAnimationListener listener;
            if (view.equals(colorSwatchesView)) {
                if (animate) {
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_002f);
                    for (View colorView : (Collection<View>) colorViews.values()) {
                        if (colorView != null) {
                            colorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_0031));
                        }
                    }
                    listener = new VisibilityAnimationListener(view, 0);
                    animation.setAnimationListener(listener);
                    view.startAnimation(animation);
                    return;
                }
            } else {
                if (view.getVisibility() != 0) {
                    return;
                }
                if (animate) {
                    animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setDuration(fadeDuration);
                    listener = new VisibilityAnimationListener(view, 1);
                    animation.setAnimationListener(listener);
                    view.startAnimation(animation);
                    return;
                }
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the folder with the transition of the current style. It first prepares the optional
     * wallpaper backdrop, then either jumps to the final frame or builds and starts an
     * AnimatorSet.
     */
    public final void animateOpen() {
        RemovableView dragPreview = this.dragPreview;
        ObjectAnimator backgroundAnimator;
        // With a drag preview backdrop, the backdrop is moved under the DragLayer at full size. It
        // is filled with the cached wallpaper slice for the current workspace page, or a fallback
        // drawable, and faded in together with the folder.
        if (dragPreview != null) {
            if (dragPreview.background != null) {
                DragLayer.LayoutParams params = new DragLayer.LayoutParams(-1, -1);
                if (dragPreview.background.getParent() != null) {
                    ((ViewGroup) dragPreview.background.getParent()).removeView(dragPreview.background);
                }
                dragPreview.dragLayer.addView(dragPreview.background, params);
                Launcher launcher = dragPreview.launcher;
                Workspace workspace = launcher.workspace;
                int currentPage;
                int childCount;
                if (workspace != null) {
                    currentPage = workspace.getCurrentPage();
                    childCount = workspace.getChildCount();
                } else {
                    childCount = 3;
                    currentPage = 0;
                }
                Bitmap bitmap = WallpaperCache.getWallpaperBitmap(launcher, currentPage, childCount);
                Drawable drawable;
                View background;
                if (bitmap != null) {
                    drawable = new BitmapDrawable(bitmap);
                    background = dragPreview.background;
                } else {
                    background = dragPreview.background;
                    drawable = launcher.getResources().getDrawable(2131232379);
                }
                background.setBackgroundDrawable(drawable);
                dragPreview.background.animateShow(0, false, false);
                backgroundAnimator = ObjectAnimator.ofFloat(dragPreview.background, View.ALPHA.getName(), new float[]{0.0F, 1.0F});
            } else {
                bringToFront();
                backgroundAnimator = null;
            }
        } else {
            backgroundAnimator = null;
        }
        // Records a single-item folder so that a later collapse knows to put that item back on the
        // workspace.
        if (folderInfo.items.size() == 1) {
            hasPendingSingleItem = true;
        }
        // Resets the isOneUiStyle colour controls to their closed state: colour preview and clear
        // button shown, close control, colour list and preview image hidden or transparent.
        if (Folder.isOneUiStyle) {
            if (colorPreview != null) {
                colorPreview.setAlpha(1.0F);
                colorPreview.setScaleX(1.0F);
                colorPreview.setScaleY(1.0F);
                colorPreview.setVisibility(View.VISIBLE);
            }
            if (clearButton != null) {
                clearButton.setAlpha(1.0F);
                clearButton.setScaleX(1.0F);
                clearButton.setScaleY(1.0F);
                clearButton.setVisibility(View.VISIBLE);
            }
            if (colorCloseView != null) {
                colorCloseView.setAlpha(0.0F);
                colorCloseView.setScaleX(0.0F);
                colorCloseView.setScaleY(0.0F);
                colorCloseView.setVisibility(View.GONE);
            }
            if (colorList != null) {
                colorList.setAlpha(0.0F);
                colorList.setVisibility(View.GONE);
            }
            if (previewImage != null) {
                previewImage.setAlpha(0.0F);
            }
            titleEditor.setAlpha(1.0F);
            titleEditor.setVisibility(View.VISIBLE);
        }
        // Nothing animates unless the folder is attached to a DragLayer. mIsOpen is set only after
        // this check.
        if (!(getParent() instanceof DragLayer)) {
            return;
        }
        mIsOpen = true;
        PowerManager powerManager;
        boolean animationsAllowed;
        // Battery saver, or disabled system animations, put the folder straight into its final
        // position and transform, and run the backdrop fade with zero duration.
        if (Utilities2.ATLEAST_LOLLIPOP && (powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE)) != null
                && powerManager.isPowerSaveMode()) {
            animationsAllowed = false;
        } else {
            animationsAllowed = true;
        }
        if (!Utilities2.isAnimationEnabled(getContext()) || !animationsAllowed) {
            setToFinishedFrame();
            centerAboutIcon();
            setTranslationX(0.0F);
            setTranslationY(0.0F);
            setAlpha(1.0F);
            setScaleX(1.0F);
            setScaleY(1.0F);
            contentContainer.setAlpha(1.0F);
            if (backgroundAnimator != null) {
                backgroundAnimator.setDuration(0L);
                backgroundAnimator.start();
            }
            invalidate();
            return;
        }
        centerAboutIcon();
        onAnimationEnd = null;
        AnimatorSet set;
        if (!isGalaxyStyle && !Folder.isOneUiStyle) {
            String transition = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getString("pref_folder_transition_animation", "Zoom");
            // Classic transition from the pref_folder_transition_animation preference. Circle,
            // SlideUp and CircleSpeedy use the reveal; any other value, including the default
            // Zoom, scales from 0.8 to 1 while fading in.
            boolean circleOrSlide = TextUtils.equals(transition, "Circle") || TextUtils.equals(transition, "SlideUp");
            boolean circleSpeedy = TextUtils.equals(transition, "CircleSpeedy");
            int openDuration = this.openDuration;
            if (!circleSpeedy && !circleOrSlide) {
                setToFinishedFrame();
                setScaleX(0.8F);
                setScaleY(0.8F);
                setAlpha(0.0F);
                this.openStatus = 0;
                ObjectAnimator zoom = LauncherAnimUtils.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 1.0F),
                        PropertyValuesHolder.ofFloat("scaleX", 1.0F), PropertyValuesHolder.ofFloat("scaleY", 1.0F));
                long duration = openDuration;
                zoom.setDuration(duration);
                set = LauncherAnimUtils.createAnimatorSet();
                set.setDuration(duration);
                set.play(zoom);
                if (backgroundAnimator != null) {
                    backgroundAnimator.setDuration(duration);
                    set.playTogether(backgroundAnimator);
                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                onAnimationEnd = new FolderRunnable(this, 3);
            } else {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                setScaleX(1.0F);
                setScaleY(1.0F);
                setAlpha(1.0F);
                this.openStatus = 0;
                int paddingLeft = getPaddingLeft();
                int padding = getPaddingRight() + paddingLeft;
                FolderPagedView pagedContent = this.pagedContent;
                int width;
                if (pagedContent != null) {
                    width = pagedContent.getDesiredWidth();
                } else {
                    width = contentLayout.getDesiredWidth() + padding;
                }
                int height = measureFolderHeight();
                // The reveal starts the panel 7.5 % of the way from its centre toward the pivot,
                // then slides it back to 0. Example: width 800 and pivotX 100 give (400 - 100) *
                // -0.075 = -22.5 px.
                float translationX = (width / 2 - getPivotX()) * -0.075F;
                float translationY = (height / 2 - getPivotY()) * -0.075F;
                setTranslationX(translationX);
                setTranslationY(translationY);
                PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", translationX, 0.0F);
                PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", translationY, 0.0F);
                int radiusX = (int) Math.max(Math.max(width - getPivotX(), 0.0F), getPivotX());
                int radiusY = (int) Math.max(Math.max(height - getPivotY(), 0.0F), getPivotY());
                Math.sqrt(radiusY * radiusY + radiusX * radiusX);
                set = LauncherAnimUtils.createAnimatorSet();
                int[] center = {(int) getPivotX(), (int) getPivotY()};
                int zoomDuration = this.zoomDuration;
                setDuration(zoomDuration);
                setToFinishedFrame();
                // The base class reveal grows from the pivot point. Content fades in and the slide
                // runs after fadeDelay, so the outline opens before the items appear.
                set.playTogether(startFromLocationWithWH(center, -100, width, height));
                contentContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                contentContainer.setAlpha(0.0F);
                Animator fade = LauncherAnimUtils.ofFloat(contentContainer, "alpha", 0.0F, 1.0F);
                long duration = zoomDuration;
                fade.setDuration(duration);
                long delay = this.fadeDelay;
                fade.setStartDelay(delay);
                fade.setInterpolator(new AccelerateInterpolator(1.5F));
                set.play(fade);
                Animator translate = LauncherAnimUtils.ofPropertyValuesHolder(this, holderX, holderY);
                translate.setDuration(duration);
                translate.setStartDelay(delay);
                translate.setInterpolator(new LogDecelerateInterpolator(60));
                set.play(translate);
                if (backgroundAnimator != null) {
                    backgroundAnimator.setDuration(openDuration);
                    set.playTogether(backgroundAnimator);
                }
                // Hardware layers are set on whichever grid exists, and the matching
                // FolderRunnable mode is stored for the end of the animation.
                View paged = this.pagedContent;
                if (paged != null) {
                    paged.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    onAnimationEnd = new FolderRunnable(this, 1);
                } else {
                    contentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    onAnimationEnd = new FolderRunnable(this, 2);
                }
            }
        } else {
            // The isGalaxyStyle and isOneUiStyle transition starts from the icon. It measures the
            // icon in the DragLayer, snapshots it into a DragPreviewView, and drives both with a 0
            // to 1 progress animator.
            LauncherContext context = launcherContext;
            if (context instanceof Launcher) {
                Rect content = contentRect;
                int contentWidth = content.width();
                int contentHeight = content.height();
                Rect window = iconRect;
                int windowWidth = window.width();
                int windowHeight = window.height();
                FolderIcon icon = this.folderIcon;
                Rect iconBounds = Folder.tmpIconRect;
                int topInset;
                int leftInset;
                if (icon != null) {
                    Launcher launcher = (Launcher) context;
                    launcher.dragLayer.getDescendantRect(icon, iconBounds);
                    DeviceProfile profile = launcher.getDeviceProfile();
                    int iconSize = profile.iconSizePx;
                    int cellContentHeight = profile.iconDrawablePaddingPx + iconSize + profile.iconTextHeightPx;
                    // Shrinks the icon's cell bounds to the icon image itself. Example: cell
                    // height 200, icon 100, drawable padding 10 and label 40 give a 150 px block,
                    // topInset 25 and bottomInset 75, leaving a 100 px high rect.
                    topInset = (iconBounds.height() - cellContentHeight) / 2;
                    int bottomInset = iconBounds.height() - topInset - iconSize;
                    iconBounds.top += topInset;
                    iconBounds.bottom -= bottomInset;
                    // Centres the icon width the same way. A 180 px wide cell with a 100 px icon
                    // loses 40 px on each side.
                    leftInset = (iconBounds.width() - iconSize) / 2;
                    iconBounds.left += leftInset;
                    iconBounds.right -= leftInset;
                    int halfWindowWidth = windowWidth / 2;
                    int pivotX = iconBounds.centerX() + halfWindowWidth - window.centerX();
                    int halfWindowHeight = windowHeight / 2 + content.top;
                    int pivotY = iconBounds.centerY() + halfWindowHeight - window.centerY();
                    int clampedPivotX = Math.min(windowWidth, Math.max(0, pivotX));
                    Math.min(windowHeight, Math.max(0, pivotY));
                    iconScaleX = (int) (clampedPivotX * 1.0F / windowWidth * this.folderIcon.getMeasuredWidth());
                    this.folderIcon.getMeasuredHeight();
                    iconScaleY = 0.0F;
                } else {
                    topInset = 0;
                    leftInset = 0;
                }
                // Pivots at the top-left so the scale and offset values below can be applied from
                // the window's corner.
                setPivotX(0.0F);
                setPivotY(0.0F);
                float halfIconWidth = iconBounds.width() * 0.5F / 2.0F;
                scaleOpen = iconBounds.width() * 0.5F / contentWidth;
                float scaleY = scaleFinal = iconBounds.height() * 0.5F / contentHeight;
                float scale = scaleFinal = Math.min(scaleOpen, scaleY);
                float scaledLeft = content.left * scaleOpen;
                float scaledTop = content.top * scale;
                // Places the scaled content over the icon, a quarter of the icon width in from its
                // left and top. The scaled content origin is subtracted so the content lines up
                // with that point.
                offsetX = iconBounds.left + halfIconWidth - window.left - scaledLeft;
                offsetY = iconBounds.top + halfIconWidth - window.top - scaledTop;
                FolderIcon sourceIcon = this.folderIcon;
                Context iconContext = sourceIcon.getContext();
                DragLayer layer = (DragLayer) androidx.room.LauncherHelpers.getLauncher(iconContext).getDragLayer();
                // One DragPreviewView is cached on the DragLayer under a view tag and reused
                // across openings. It is removed and re-added so that it sits on top with fresh
                // params.
                DragPreviewView preview = (DragPreviewView) layer.getTag(2131363017);
                if (preview == null) {
                    preview = new DragPreviewView(layer);
                    layer.setTag(2131363017, preview);
                }
                boolean labelVisible = sourceIcon.mLabelView.getVisibility() == 0;
                sourceIcon.setTextVisible(false);
                int measuredWidth = sourceIcon.getMeasuredWidth();
                int measuredHeight = sourceIcon.getMeasuredHeight();
                if (measuredWidth <= 0) {
                    measuredWidth = 200;
                }
                if (measuredHeight <= 0) {
                    measuredHeight = 200;
                }
                Bitmap bitmap = preview.bitmap;
                // The snapshot bitmap is reallocated only when the icon size changes. The label is
                // hidden while drawing and then restored.
                if (bitmap == null || bitmap.getWidth() != measuredWidth || preview.bitmap.getHeight() != measuredHeight) {
                    preview.bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                    preview.canvas = new Canvas(preview.bitmap);
                }
                DragLayer.LayoutParams layoutParams;
                if (preview.getLayoutParams() instanceof DragLayer.LayoutParams) {
                    layoutParams = (DragLayer.LayoutParams) preview.getLayoutParams();
                } else {
                    layoutParams = new DragLayer.LayoutParams(measuredWidth, measuredHeight);
                }
                DragLayer previewLayer = preview.dragLayer;
                Rect previewRect = preview.rect;
                // The descendant scale of the icon in the DragLayer sizes the preview, so the
                // snapshot covers the icon exactly.
                float previewScale = previewLayer.getDescendantRect(sourceIcon, previewRect);
                layoutParams.customPosition = true;
                layoutParams.x = previewRect.left;
                layoutParams.y = previewRect.top;
                layoutParams.width = (int) (measuredWidth * previewScale);
                layoutParams.height = (int) (measuredHeight * previewScale);
                preview.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                sourceIcon.draw(preview.canvas);
                preview.setImageBitmap(preview.bitmap);
                if (previewLayer.indexOfChild(preview) != -1) {
                    previewLayer.removeView(preview);
                }
                previewLayer.addView(preview, layoutParams);
                Folder folder = sourceIcon.mFolder;
                if (folder != null) {
                    preview.setPivotX(folder.iconScaleX);
                    preview.setPivotY(sourceIcon.mFolder.iconScaleY);
                    sourceIcon.mFolder.bringToFront();
                }
                sourceIcon.setTextVisible(labelVisible);
                animatingIconView = preview;
                bringToFront();
                animatingIconView.setPivotX(0.0F);
                animatingIconView.setPivotY(0.0F);
                DragLayer.LayoutParams previewParams = (DragLayer.LayoutParams) animatingIconView.getLayoutParams();
                // Scale from icon size up to window size. Example: a 1080 px window over a 100 px
                // icon gives 10.8 on both axes; pivotOffsetX/Y then relate the window corner to
                // the preview corner at that scale.
                float iconToWindowScale = windowWidth * 1.0F / iconBounds.width();
                dragScaleX = iconToWindowScale;
                dragScaleY = iconToWindowScale;
                pivotOffsetX = window.left - previewParams.x - leftInset * iconToWindowScale;
                pivotOffsetY = window.top - previewParams.y - topInset * iconToWindowScale + content.top;
            }
            set = new AnimatorSet();
            ValueAnimator progress = ValueAnimator.ofFloat(0.0F, 1.0F);
            // The Bezier interpolator is built once and kept. The progress animator itself runs
            // linearly for 300 ms, and the backdrop fade is matched to it.
            if (openInterpolator == null) {
                openInterpolator = new BezierInterpolator(new PointF(0.15F, 0.97F), new PointF(0.52F, 0.97F));
            }
            progress.addUpdateListener(new FolderAnimatorUpdateListener(this, 1));
            progress.addListener(new PassThroughAnimatorListener());
            progress.setDuration(300L);
            progress.setInterpolator(new LinearInterpolator());
            set.play(progress);
            if (backgroundAnimator != null) {
                backgroundAnimator.setDuration(300L);
                set.playTogether(backgroundAnimator);
            }
        }
        set.addListener(new FolderViewAnimationListener(this, 4));
        set.start();
        // If a drag is already running when the folder opens, the drop target under the last touch
        // point is found again and the drag start is moved there. The newly shown folder can then
        // take the drop.
        if (dragController.hasDragSession()) {
            DragController controller = dragController;
            Point lastTouch = controller.lastPoint;
            int x = lastTouch.x;
            int y = lastTouch.y;
            int[] coordinates = controller.lastDropCoords;
            DropTarget dropTarget = controller.findDropTarget(x, y, coordinates);
            DragObject dragObject = controller.dragObject;
            dragObject.dragStartX = coordinates[0];
            dragObject.dragStartY = coordinates[1];
            controller.setCurrentDropTarget(dropTarget);
        }
    }

    /**
     * Attaches info and fills the grid from its items. It then registers as a listener, shows the
     * title, persists positions and sets up the options spinner and add button for this folder.
     */
    public final void bind(FolderInfo2 info) {
        this.folderInfo = info;
        // The saved background colour for this folder id is applied in the isOneUiStyle layout.
        if (isOneUiStyle) {
            updateColorTheme(PrefsUtil.getFolderBackgroundColor(getContext(), this.folderInfo.id));
        }
        ArrayList children = info.items;
        ArrayList overflow = new ArrayList<>();
        if (this.pagedContent != null) {
            // Paged mode sorts the infos first, then builds one view per item and lets
            // FolderPagedView arrange them. No overflow arises on this path.
            placeInReadingOrder(children);
            FolderPagedView pagedContent = this.pagedContent;
            ArrayList views = new ArrayList<>();
            overflow = new ArrayList<>();
            for (ShortcutInfo2 item : (ArrayList<ShortcutInfo2>) children) {
                views.add(pagedContent.createNewView(item));
            }
            pagedContent.arrangeChildren(views, views.size(), false);
            if ((DragLayer.LayoutParams) getLayoutParams() == null) {
                DragLayer.LayoutParams params = new DragLayer.LayoutParams(0, 0);
                params.customPosition = true;
                setLayoutParams(params);
            }
            centerAboutIcon();
            // The icon preview is tinted with the colour stored under folder_icon_color_<id>,
            // default 0. Four fixed colours select their own swatch; any other value marks
            // FOLDER_COLOR_1.
            if (iconPreview != null) {
                FolderInfo2 folderInfo = this.folderInfo;
                Context context = getContext();
                long id = info.id;
                folderInfo.iconColor = context.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE)
                        .getInt("folder_icon_color_" + id, 0);
                Drawable drawable = ((ImageView) iconPreview).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Drawable tinted = new BitmapDrawable(((BitmapDrawable) drawable).getBitmap());
                    tinted.setColorFilter(this.folderInfo.iconColor, PorterDuff.Mode.SRC_ATOP);
                    ((ImageView) iconPreview).setImageDrawable(tinted);
                    int color = this.folderInfo.iconColor;
                    FolderColor folderColor;
                    if (color == -6630913) {
                        folderColor = FolderColor.FOLDER_COLOR_2;
                    } else if (color == -8985682) {
                        folderColor = FolderColor.FOLDER_COLOR_3;
                    } else if (color == -1131138) {
                        folderColor = FolderColor.FOLDER_COLOR_4;
                    } else if (color == -794227) {
                        folderColor = FolderColor.FOLDER_COLOR_5;
                    } else {
                        folderColor = FolderColor.FOLDER_COLOR_1;
                    }
                    ((ImageView) colorViews.get(folderColor)).setImageResource(2131231295);
                }
            }
        } else {
            // Classic mode sizes the grid for all items, assigns cells in reading order, and adds
            // views. An item that finds no cell goes to overflow, and the grid is then sized for
            // the items actually placed.
            setupContentForNumItems(children.size());
            placeInReadingOrder(children);
            int count = 0;
            for (int i = 0; i < children.size(); i++) {
                ShortcutInfo2 item = (ShortcutInfo2) children.get(i);
                if (!createAndAddShortcut(item)) {
                    overflow.add(item);
                } else {
                    count++;
                }
            }
            setupContentForNumItems(count);
        }
        // Overflowing items are dropped from the folder and deleted from the database.
        for (ShortcutInfo2 item : (ArrayList<ShortcutInfo2>) overflow) {
            this.folderInfo.removeItem(item, false);
            LauncherModel.deleteItemFromDatabase(getContext(), item);
        }
        itemsDirty = true;
        updateTextViewFocus();
        this.folderInfo.listeners.add(this);
        CharSequence title;
        // A title equal to the default name is shown empty so the hint is visible.
        if (!defaultFolderName.contentEquals(this.folderInfo.title)) {
            title = this.folderInfo.title;
        } else {
            title = "";
        }
        titleEditor.setText(title);
        // Persists the final position of every placed item, including those moved by
        // placeInReadingOrder or setupContentDimensions.
        ArrayList items = getItemsInReadingOrder();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) ((View) items.get(i)).getTag();
            LauncherModel.addOrMoveItemInDatabase(getContext(), item, this.folderInfo.id, 0L, item.cellX, item.cellY);
        }
        if (optionsSpinner == null) {
            optionsSpinner = (SimpleSpinner) findViewById(2131362791);
        }
        if (optionsSpinner != null) {
            Resources resources = getResources();
            ArrayList options = new ArrayList<>();
            options.add(new LabelPair(0, resources.getString(2131952017)));
            options.add(new LabelPair(1, resources.getString(2131952018)));
            FolderInfo2 folderInfo = this.folderInfo;
            // Two fixed menu entries, plus a third whose label depends on isToggled, shown only
            // for unlocked folders.
            int labelId = folderInfo.isToggled ? 2131952019 : 2131952021;
            if (!folderInfo.isLocked) {
                options.add(new LabelPair(2, resources.getString(labelId)));
            }
            SimpleSpinner spinner = optionsSpinner;
            AppListAdapter adapter = spinner.host = new AppListAdapter(getContext(), options);
            ((ListPopupWindow) spinner.popup).setAdapter(adapter);
            SimpleSpinner spinner1 = optionsSpinner;
            spinner1.selectionListener = new ScrollRunnable(this, 2);
            // System folders hide the spinner and the add button.
            if (this.folderInfo.isSystemFolder) {
                spinner1.setVisibility(View.GONE);
                optionsSpinner.userClickListener = this;
            } else {
                spinner1.setVisibility(View.VISIBLE);
            }
        }
        View addButton = this.addButton;
        if (addButton != null && this.folderInfo.isSystemFolder) {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Routes taps. Item shortcuts go to the Launcher, the spinner opens its menu, the colour
        // preview and close controls toggle the colour list, the close row closes the folder, and
        // the add button opens the folder info.
        Object tag = view.getTag();
        int id = view.getId();
        LauncherContext context = launcherContext;
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            if (tag instanceof ShortcutInfo2) {
                launcher.onClick(view);
            } else if (view == optionsSpinner) {
                Resources resources = getResources();
                SimpleSpinner spinner;
                AppListAdapter adapter;
                // The menu is rebuilt on each tap so it reflects the current lock and toggle state
                // rather than the state at bind time.
                if (this.folderInfo.isLocked) {
                    ArrayList options = new ArrayList<>();
                    options.add(new LabelPair(0, resources.getString(2131952017)));
                    options.add(new LabelPair(1, resources.getString(2131952018)));
                    spinner = optionsSpinner;
                    adapter = new AppListAdapter(getContext(), options);
                } else {
                    ArrayList options = new ArrayList<>();
                    options.add(new LabelPair(0, resources.getString(2131952017)));
                    options.add(new LabelPair(1, resources.getString(2131952018)));
                    FolderInfo2 info = this.folderInfo;
                    int labelId = info.isToggled ? 2131952019 : 2131952021;
                    if (!info.isLocked) {
                        options.add(new LabelPair(2, resources.getString(labelId)));
                    }
                    spinner = optionsSpinner;
                    adapter = new AppListAdapter(getContext(), options);
                }
                spinner.host = adapter;
                ((ListPopupWindow) spinner.popup).setAdapter(adapter);
                optionsSpinner.togglePopup(view);
            } else if (id == 2131362150) {
                toggleColorList(true);
            } else if (id == 2131362119) {
                toggleColorList(false);
            } else if (id == 2131362440) {
                launcher.closeFolder(this);
            } else if (view == addButton) {
                if (PrefsUtil.isDesktopLocked(getContext())) {
                    getContext();
                    if (!PrefsUtil.isRecentlyUpdated()) {
                        com.bumptech.glide.LauncherUtils2Kt.showOverlayDialog(getContext(), launcher.isRunningFlags);
                        return;
                    }
                }
                launcher.showFolderInfo(this.folderInfo);
            }
        }
    }

    /**
     * On a touch down only. While the title is being edited, a touch outside the editor hides the
     * keyboard, saves the title and consumes the event; a touch inside passes through. Otherwise a
     * touch outside the folder closes it.
     */
    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DragLayer parent = (DragLayer) getParent();
            if (isTitleEditing) {
                if (!parent.isEventInside(titleEditor, event)) {
                    ExtendedEditText editor = titleEditor;
                    ((InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(editor.getWindowToken(), 0);
                    EditListener listener = editor.editListener;
                    if (listener != null) {
                        ((Folder) listener).saveTitleAndClearFocus();
                    }
                    return true;
                }
                return false;
            }
            if (!parent.isEventInside(this, event)) {
                close(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Resets per-hover state and cancels the pending exit, so a drag that returns within 800 ms
     * keeps the folder open.
     */
    @Override
    public final void onDragEnter(DragObject dragObject) {
        lastDropIndex = -1;
        int[] lastDragCell = this.lastDragCell;
        lastDragCell[0] = -1;
        lastDragCell[1] = -1;
        onExitAlarm.cancelAlarm();
        RemovableView dragPreview = this.dragPreview;
        if (dragPreview != null) {
            FolderBgView background = dragPreview.background;
            if (background != null) {
                background.animateShow(300, true, true);
            }
            // The backdrop's bottom offset is computed once, while it is still 0 or less: the
            // close row's bottom in DragLayer coordinates minus a dimension. The content view is
            // then sized to end there.
            if (dragPreview.bottomOffset <= 0) {
                int[] coords = new int[2];
                DragLayer dragLayer = dragPreview.dragLayer;
                Utilities2.mapPointToAncestor(this, dragLayer, coords, false);
                int dimensionPixelSize = dragPreview.launcher.getResources().getDimensionPixelSize(2131166822);
                int top = coords[1];
                int bottomOffset = this.closeRow.getHeight() + top - dimensionPixelSize;
                dragPreview.bottomOffset = bottomOffset;
                FolderBgView bgView = dragPreview.background;
                if (bgView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgView.contentView.getLayoutParams();
                    if (layoutParams != null && bottomOffset >= 0) {
                        layoutParams.height = bottomOffset - bgView.topView.getMeasuredHeight();
                    }
                    bgView.contentView.setGravity(Gravity.BOTTOM);
                }
            }
            // The close row fades out for the length of the backdrop animation.
            View closeRow = this.closeRow;
            ObjectAnimator animator = ObjectAnimator.ofFloat(closeRow, View.ALPHA.getName(), new float[]{1.0F, 0.0F});
            animator.setDuration(dragPreview.duration);
            animator.addListener(new ViewAnimationListener(closeRow, 1));
            animator.start();
        }
        hitRectExtraX = dragObject.dragInfo.bounds.width() / 2 - dragObject.dragOffsetX;
        View addButton = this.addButton;
        if (addButton != null) {
            hideView(addButton, true);
        }
        // The drop layout is the classic grid or, in paged mode, the page being shown. The
        // previous one gets onDragExit first.
        CellLayout layout = contentLayout;
        if (layout == null) {
            FolderPagedView pagedContent = this.pagedContent;
            layout = (CellLayout) pagedContent.getChildAt(pagedContent.getNextPage());
        }
        CellLayout current = currentDropLayout;
        if (current != null) {
            current.onDragExit();
        }
        currentDropLayout = layout;
        if (layout != null) {
            layout.onDragEnter();
        }
    }

    /**
     * Stops auto-scroll, cancels the reorder and page alarms, and undoes the hover visuals. When
     * dragObject.isDragging is false, the 800 ms exit alarm is armed.
     */
    @Override
    public final void onDragExit(DropTargetLib.DragObjectLib lib) {
        DragObject dragObject = (DragObject) lib;
        AutoScrollHelper helper = autoScroller;
        if (helper != null) {
            helper.setEnabled(false);
        }
        if (!dragObject.isDragging) {
            onExitAlarm.onAlarmListener = onExitAlarmListener;
            onExitAlarm.setAlarm(800L);
        }
        reorderAlarm.cancelAlarm();
        pageScrollAlarm.cancelAlarm();
        pageHoldAlarm.cancelAlarm();
        FolderPagedView pagedContent = this.pagedContent;
        // A page scrolled by the hint is snapped back to the next page, and the hint is cleared.
        if (pagedContent != null && scrollTargetPage != -1) {
            if (pagedContent.getScrollX() != pagedContent.getScrollForPage(pagedContent.getNextPage())) {
                pagedContent.snapToPage(pagedContent.getNextPage());
            }
            scrollTargetPage = -1;
        }
        hoverFlag = 0;
        RemovableView dragPreview = this.dragPreview;
        if (dragPreview != null) {
            FolderBgView background = dragPreview.background;
            if (background != null) {
                background.animateShow(300, false, true);
            }
            View closeRow = this.closeRow;
            ObjectAnimator animator = ObjectAnimator.ofFloat(closeRow, View.ALPHA.getName(), new float[]{0.0F, 1.0F});
            animator.setDuration(dragPreview.duration);
            animator.addListener(new FolderAlphaListener(closeRow, this));
            animator.start();
        }
        CellLayout layout = currentDropLayout;
        if (layout != null) {
            layout.onDragExit();
        }
        currentDropLayout = null;
        // The add button reappears only for bound, non-system folders.
        View addButton = this.addButton;
        if (addButton != null) {
            FolderInfo2 info = this.folderInfo;
            if (info != null && !info.isSystemFolder) {
                showView(addButton);
            }
        }
    }

    /**
     * Updates reorder and page-flip feedback as the drag moves. Classic mode works in grid cells
     * with auto-scroll; the other styles work in ranks with edge page flips.
     */
    @Override
    public final void onDragOver(DropTargetLib.DragObjectLib lib) {
        LauncherContext context = launcherContext;
        if (!(context instanceof Launcher)) {
            return;
        }
        DragObject dragObject = (DragObject) lib;
        if (!isGalaxyStyle && !isOneUiStyle) {
            DragLocation dragView = dragObject.dragInfo;
            View scrollView = scrollContainer;
            int scrollY = scrollView != null ? scrollView.getScrollY() : 0;
            // The drag centre is taken relative to the content container. A synthetic move event
            // at the drag start coordinates is fed to the auto-scroller, which reports whether it
            // is scrolling.
            float[] center = dragObject.computeDragPosition(new float[2]);
            center[0] -= (float) contentContainer.getPaddingLeft();
            center[1] -= (float) contentContainer.getPaddingTop();
            long uptimeMillis = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 2, dragObject.dragStartX, dragObject.dragStartY, 0);
            AutoScrollHelper helper = autoScroller;
            if (helper != null && !helper.isEnabled()) {
                autoScroller.setEnabled(true);
            }
            AutoScrollHelper scrollHelper = autoScroller;
            boolean handledByScroller = scrollHelper != null && scrollHelper.onTouch(this, event);
            event.recycle();
            Rect rect = new Rect();
            contentLayout.getHitRect(rect);
            Launcher launcher = (Launcher) context;
            checkReorder:
            {
                // Outside launcher content mode 4, a drag that leaves the grid while the launcher
                // is in its special state adds the dragged item back to the folder once. A
                // workspace item is swapped for the AppInfo with the same component, the last
                // match winning, and the drawer refreshes after 150 ms.
                if (launcher.contentMode != 4) {
                    int currentFlag = hoverFlag;
                    int targetFlag = maxPreviewItems;
                    if (currentFlag != targetFlag && launcher.isInSpecialState() && !rect.contains((int) center[0], (int) center[1])) {
                        View draggedView = this.draggedView;
                        AppInfo matchingApp = null;
                        Object tag;
                        if (draggedView != null) {
                            tag = draggedView.getTag();
                        } else {
                            tag = null;
                        }
                        if (tag != null) {
                            if (tag instanceof ShortcutInfo2) {
                                WorkspaceItemInfo info = (ShortcutInfo2) tag;
                                for (AppInfo app : (ArrayList<AppInfo>) launcher.model.mDataModel.data) {
                                    if (app.componentName.compareTo(info.intent.getComponent()) == 0) {
                                        matchingApp = app;
                                    }
                                }
                                if (matchingApp != null) {
                                    dragObject.dragItem = matchingApp;
                                }
                            }
                            folderInfo.addItem(draggedItem);
                            launcher.workspace.isNeedRefreshDrawer = true;
                            postDelayed(new RefreshDrawerRunnable(launcher), 150L);
                            hoverFlag = targetFlag;
                        }
                        // Leaving this block cancels any pending reorder.
                        break checkReorder;
                    }
                }
                // While the scroller is idle, the nearest cell is found with the scroll offset
                // added. In RTL its column is mirrored: with 4 columns, found column 0 becomes 3.
                if (!handledByScroller) {
                    this.tempCell = contentLayout.findNearestArea((int) center[0], (int) center[1] + scrollY, 1, 1, this.tempCell);
                    if (ViewCompat.getLayoutDirection(this) == 1) {
                        this.tempCell[0] = contentLayout.getCountX() - this.tempCell[0] - 1;
                    }
                    int[] tempCell = this.tempCell;
                    int[] lastDragCell = this.lastDragCell;
                    // Staying in the same cell keeps the armed alarm; a new cell re-arms it for
                    // 250 ms.
                    if (tempCell[0] == lastDragCell[0] && tempCell[1] == lastDragCell[1]) {
                        return;
                    }
                    reorderAlarm.cancelAlarm();
                    reorderAlarm.onAlarmListener = reorderAlarmListener;
                    reorderAlarm.setAlarm(250L);
                    lastDragCell[0] = this.tempCell[0];
                    lastDragCell[1] = this.tempCell[1];
                    return;
                }
            }
            reorderAlarm.cancelAlarm();
        } else {
            // While the page-hold alarm is pending, paged movement is ignored.
            if (pageHoldAlarm.alarmPending) {
                return;
            }
            DragLocation dragView = dragObject.dragInfo;
            // Uses the drag view's bottom edge; only positions between the header's bottom and the
            // folder's bottom count.
            float dragBottom = dragView.getTranslationY() + dragView.bounds.height() - dragView.offsetPoint.y;
            if (!(dragBottom < getTop() + this.headerHeight)) {
                int height = getHeight();
                if (!(dragBottom > getTop() + height)) {
                    float[] center = new float[2];
                    if ((dropTargetIndex = getTargetRank(dragObject, center)) != lastDropIndex) {
                        reorderAlarm.cancelAlarm();
                        reorderAlarm.onAlarmListener = reorderAlarmListener;
                        reorderAlarm.setAlarm(250L);
                        lastDropIndex = dropTargetIndex;
                    }
                    float x = center[0];
                    int nextPage = this.pagedContent.getNextPage();
                    FolderPagedView pagedContent = this.pagedContent;
                    // Edge zones are 45 % of a cell wide. Example: 200 px cells give 90 px zones.
                    // The leading zone flips back when a previous page exists and the trailing
                    // zone flips forward when a next page exists; RTL swaps the sides. Outside
                    // both zones the flip is cancelled and the pages snap back.
                    float edgeWidth = ((CellLayout) pagedContent.getChildAt(pagedContent.getNextPage())).getCellWidth() * 0.45F;
                    boolean nearLeftEdge = x < edgeWidth;
                    boolean nearRightEdge = x > getWidth() - edgeWidth;
                    if (nextPage > 0 && (this.pagedContent.isRtl ? nearRightEdge : nearLeftEdge)) {
                        showScrollHint(0, dragObject);
                    } else if (nextPage < this.pagedContent.getPageCount() - 1
                            && (this.pagedContent.isRtl ? nearLeftEdge : nearRightEdge)) {
                        showScrollHint(1, dragObject);
                    } else {
                        pageScrollAlarm.cancelAlarm();
                        if (this.scrollTargetPage != -1) {
                            FolderPagedView paged = this.pagedContent;
                            if (paged.getScrollX() != paged.getScrollForPage(paged.getNextPage())) {
                                paged.snapToPage(paged.getNextPage());
                            }
                            this.scrollTargetPage = -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only drags that start from this folder detach the view from every page and remove the item
     * from the info without notifying listeners.
     */
    @Override
    public final void onDragStart(DropTargetLib.DragObjectLib lib, DragOptions options) {
        if (!(lib instanceof DragObject)) {
            return;
        }
        if (((DragObject) lib).dragSource != this) {
            return;
        }
        FolderPagedView pagedContent = this.pagedContent;
        if (pagedContent != null) {
            View draggedView = this.draggedView;
            for (int i = pagedContent.getChildCount() - 1; i >= 0; i--) {
                ((CellLayout) pagedContent.getChildAt(i)).removeView(draggedView);
            }
        } else {
            contentLayout.removeView(this.draggedView);
        }
        folderInfo.removeItem(draggedItem, false);
    }

    @Override
    public final void onDrop(DragObject dragObject, DragOptions options) {
        // If the dragged item's home page differs from the one shown, the rank is recomputed and
        // the reorder applied at once. Example: 9 per page and draggedRank 10 put the item on page
        // 1. Pending page changes finish before the drop is placed.
        FolderPagedView pagedContent = this.pagedContent;
        if (pagedContent != null) {
            if (draggedRank / pagedContent.maxItemsPerPage != pagedContent.getNextPage()) {
                dropTargetIndex = getTargetRank(dragObject, null);
                reorderAlarmListener.onAlarm();
                pageScrollAlarm.cancelAlarm();
                pageHoldAlarm.cancelAlarm();
            }
            this.pagedContent.completePendingPageChanges();
        }
        ItemInfo dragInfo = dragObject.dragItem;
        ShortcutInfo2 item;
        // An app from the drawer becomes a new 1x1 ShortcutInfo2; anything else is taken to be a
        // ShortcutInfo2 already.
        if (dragInfo instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) dragInfo;
            item = new ShortcutInfo2(appInfo);
            item.spanX = 1;
            item.spanY = 1;
        } else {
            item = (ShortcutInfo2) dragInfo;
        }
        // An item coming back to this folder gets its view back at its rank or original cell. The
        // view is animated from the drag view if that was drawn, or just made visible, and the
        // grid is relaid out.
        if (item == draggedItem) {
            FolderPagedView paged = this.pagedContent;
            if (paged != null) {
                paged.addViewForRank(draggedView, item, draggedRank);
            } else {
                ItemInfo info = (ShortcutInfo2) draggedView.getTag();
                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                int[] originCell = this.tempCellArray;
                info.cellX = layoutParams.cellX = originCell[0];
                info.cellY = layoutParams.cellY = originCell[1];
                contentLayout.addViewToCellLayout(draggedView, -1, (int) item.id, layoutParams, true);
            }
            if (dragObject.dragInfo.drawn) {
                launcherContext.getDragLayer().animateViewIntoPosition(dragObject.dragInfo, draggedView, -1, null, null);
            } else {
                dragObject.deferCleanup = false;
                draggedView.setVisibility(View.VISIBLE);
            }
            itemsDirty = true;
            setupContentDimensions(getItemCount());
            dropInProgress = true;
        }
        folderInfo.addItem(item);
    }

    /**
     * Finishes a drag that started here. A failed drop puts the item back in the folder, and a
     * drop elsewhere completes any pending exit. The drag fields are reset and positions are
     * written.
     */
    @Override
    public final void onDropCompleted(View target, DropTargetLib.DragObjectLib lib, boolean isFlingToDelete, boolean success) {
        if (isDropDeferred) {
            deferredDropAction = new CompleteDropRunnable(this, target, lib, isFlingToDelete, success);
            return;
        }
        boolean hasDeferredAction = deferredDropAction != null;
        // A drop counts as successful only when success is true and no deferred action is stored,
        // unless the deferral was for a reopen.
        boolean successfulDrop = success && (!hasDeferredAction || isDropDeferredReopen);
        if (successfulDrop) {
            if (pendingClose && !itemAddedBackToSelfViaIcon) {
                replaceFolderWithFinalItem(false);
            }
        } else {
            DragObject dragObject;
            FolderIcon icon;
            // On failure in paged mode the item returns at its old rank, clamped to the list size,
            // reusing the dragged view when it still belongs to the item. Classic mode relays out,
            // and the folder icon receives the drop.
            if (pagedContent != null) {
                dragObject = (DragObject) lib;
                ShortcutInfo2 item = (ShortcutInfo2) dragObject.dragItem;
                View draggedView = this.draggedView;
                View view = draggedView != null && draggedView.getTag() == item ? this.draggedView : pagedContent.createNewView(item);
                ArrayList items = getItemsInReadingOrder();
                items.add(Math.min(items.size(), item.rank), view);
                pagedContent.arrangeChildren(items, items.size(), true);
                itemsDirty = true;
                icon = this.folderIcon;
            } else {
                setupContentForNumItems(getItemCount());
                icon = this.folderIcon;
                dragObject = (DragObject) lib;
            }
            icon.onDrop(dragObject);
        }
        // A drop elsewhere while the exit alarm is pending runs completeDragExit now. A drop
        // inside the folder removes it from the alphabetical sort set, so the manual order
        // persists.
        if (target != this) {
            Alarm alarm = onExitAlarm;
            if (alarm.alarmPending) {
                alarm.cancelAlarm();
                if (!successfulDrop) {
                    isDragFinished = true;
                }
                pageHoldAlarm.cancelAlarm();
                completeDragExit();
            }
        } else {
            Set sortedFolders = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getStringSet("pref_sort_folder_set", new HashSet<>());
            if (sortedFolders.contains("" + folderInfo.id) && sortedFolders.remove("" + folderInfo.id)) {
                PrefsUtil.setSortFolderSet(getContext(), sortedFolders);
            }
        }
        pendingClose = false;
        isDragStarted = false;
        itemAddedBackToSelfViaIcon = false;
        draggedItem = null;
        this.draggedView = null;
        dropInProgress = false;
        updateItemLocationsInDatabaseBatch();
    }

    /**
     * Resolves child views and style-specific pieces once inflation is done; it needs the style
     * flags the constructor set.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if ((contentContainer = findViewById(2131362454)) == null) {
            contentContainer = findViewById(2131362434);
        }
        scrollContainer = (ScrollView) findViewById(2131363171);
        backgroundView = findViewById(2131362443);
        // The classic grid uses the profile's folder cell size with the height raised by 20 %. It
        // starts at 0x0 so that setupContentDimensions grows it.
        if (isClassicStyle) {
            DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
            (contentLayout = (CellLayout) findViewById(2131362435)).setCellDimensions(profile.folderCellWidthPx,
                    (int) (profile.folderCellHeightPx * 1.2F));
            contentLayout.setGridSize(0, 0);
            contentLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            contentLayout.setInvertIfRtl(true);
        }
        ImageView button = (ImageView) findViewById(2131362421);
        clearButton = button;
        if (button != null) {
            button.setOnClickListener(this);
        }
        ExtendedEditText editor = (ExtendedEditText) findViewById(2131362446);
        titleEditor = editor;
        editor.editListener = this;
        editor.setOnFocusChangeListener(this);
        LinearLayout layout = (LinearLayout) findViewById(androidx.slice.core.R.id.action_bar);
        actionBar = layout;
        if (layout != null) {
            // measure(0, 0) uses unspecified specs to read a view's natural height, which later
            // size calculations reuse.
            layout.measure(0, 0);
            actionBarHeight = actionBar.getMeasuredHeight();
            optionsSpinner = (SimpleSpinner) actionBar.findViewById(2131362791);
        }
        titleEditor.setCustomSelectionActionModeCallback(selectionCallback);
        titleEditor.setOnEditorActionListener(this);
        titleEditor.setSelectAllOnFocus(true);
        TextView editorView = titleEditor;
        // Extra flags are ORed onto the editor's existing input type so its base type is kept.
        editorView.setInputType(editorView.getInputType() | 0x82000);
        if (scrollContainer != null) {
            autoScroller = new ScrollViewAutoScroller(scrollContainer);
        }
        this.footerView = findViewById(2131362439);
        this.closeRow = findViewById(2131362440);
        View footerView = this.footerView;
        if (footerView != null) {
            footerView.measure(0, 0);
            this.footerHeight = this.footerView.getMeasuredHeight();
        }
        View closeRow = this.closeRow;
        if (closeRow != null) {
            closeRow.measure(0, 0);
        }
        LauncherContext context = launcherContext;
        DeviceProfile deviceProfile = context.getDeviceProfile();
        // The isGalaxyStyle layout wires the paged grid, the icon preview, the header, footer and
        // bottom bar sizes, the add button stub and the five colour swatches.
        if (Folder.isGalaxyStyle) {
            headerView = findViewById(2131362031);
            colorSwatchesView = findViewById(2131362433);
            (pagedContent = (FolderPagedView) findViewById(2131362435)).setFolder(this);
            contentWrapper = findViewById(2131362436);
            (iconPreview = findViewById(2131362447)).setOnClickListener(new FolderClickListener(this, 0));
            bottomBar = findViewById(2131362449);
            indicatorView = findViewById(2131362424);
            this.horizontalPadding = getResources().getDimensionPixelSize(2131166819);
            headerSpacing = getResources().getDimensionPixelSize(2131166820);
            footerSpacing = getResources().getDimensionPixelSize(2131166821);
            int minWidth = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile).widthPx
                    - this.horizontalPadding * 2;
            // In portrait with a workspace, the indicator and close row stretch to the screen
            // width minus the side padding. Otherwise footerSpacing and the page padding drop to
            // 0.
            if (context instanceof Launcher) {
                if (((Launcher) context).getWorkspaceView() != null && !((Launcher) context).getDeviceProfile().isLandscape) {
                    indicatorView.setMinimumWidth(minWidth);
                    this.closeRow.setMinimumWidth(minWidth);
                } else {
                    footerSpacing = 0;
                    pagedContent.setPadding(0, 0, 0, 0);
                }
            }
            this.closeRow.measure(0, 0);
            headerHeight = this.closeRow.getMeasuredHeight();
            this.footerView.measure(0, 0);
            this.footerHeight = this.footerView.getMeasuredHeight();
            bottomBar.measure(0, 0);
            bottomBarHeight = bottomBar.getMeasuredHeight();
            bottomBarSpacing = getResources().getDimensionPixelSize(2131166829);
            View stubView = ((ViewStub) findViewById(2131362450)).inflate();
            stubView.setOnClickListener(this);
            addButton = stubView;
            // A Folder inflated through fromXml has no FolderInfo2 yet, so this test only shows
            // the button when a folder was bound before inflation finished.
            FolderInfo2 info = this.folderInfo;
            if (info != null && !info.isSystemFolder) {
                stubView.setVisibility(View.VISIBLE);
            }
            (colorViews = new HashMap<>()).put(FolderColor.FOLDER_COLOR_1, (ImageView) findViewById(2131362428));
            colorViews.put(FolderColor.FOLDER_COLOR_2, (ImageView) findViewById(2131362429));
            colorViews.put(FolderColor.FOLDER_COLOR_3, (ImageView) findViewById(2131362430));
            colorViews.put(FolderColor.FOLDER_COLOR_4, (ImageView) findViewById(2131362431));
            colorViews.put(FolderColor.FOLDER_COLOR_5, (ImageView) findViewById(2131362432));
            for (ImageView colorView : (Collection<ImageView>) colorViews.values()) {
                colorView.setOnClickListener(new FolderClickListener(this, 1));
            }
        } else if (isOneUiStyle) {
            // The isOneUiStyle header takes a third of the available height left after footer and
            // padding. Example: 2000 - 200 - 40 - 40 = 1720 gives 573.
            applyFillColor(0);
            (pagedContent = (FolderPagedView) findViewById(2131362435)).setFolder(this);
            contentWrapper = findViewById(2131362436);
            this.footerView.setOnClickListener(this);
            this.closeRow.setOnClickListener(this);
            headerHeight = (deviceProfile.availableHeightPx - this.footerHeight - getPaddingBottom() - getPaddingTop()) / 3;
            ColorView preview = (ColorView) findViewById(2131362150);
            colorPreview = preview;
            if (preview != null) {
                preview.setOnClickListener(this);
            }
            View closeView = findViewById(2131362119);
            colorCloseView = closeView;
            if (closeView != null) {
                closeView.setOnClickListener(this);
            }
            ColorListView list = (ColorListView) findViewById(2131362131);
            colorList = list;
            if (list != null) {
                list.folder = this;
            }
            previewImage = (PreviewImageView) findViewById(2131362452);
            optionsSpinner = (SimpleSpinner) findViewById(2131362421);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView editor = titleEditor;
        // Focusing the editor clears the hint and marks editing, so intercepted touches outside
        // the editor save the title.
        if (view == editor && hasFocus) {
            editor.setHint("");
            isTitleEditing = true;
        }
    }

    /**
     * Starts dragging an item out of the folder. While the model loader runs, the press is
     * consumed without a drag. While the desktop is locked and not recently updated, an overlay
     * shows and false is returned.
     */
    @Override
    public final boolean onLongClick(View view) {
        LauncherContext context = launcherContext;
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            LauncherModel model = launcher.model;
            Object lock = model.mLock;
            boolean loading;
            synchronized (lock) {
                LauncherCallbacks loaderTask = model.loaderTask;
                if (loaderTask != null) {
                    loading = loaderTask.running;
                } else {
                    loading = false;
                }
            }
            if (loading) {
                return true;
            }
            if (PrefsUtil.isDesktopLocked(getContext())) {
                getContext();
                if (!PrefsUtil.isRecentlyUpdated()) {
                    com.bumptech.glide.LauncherUtils2Kt.showOverlayDialog(getContext(), launcher.isRunningFlags);
                    return false;
                }
            }
            Object tag = view.getTag();
            if (tag instanceof ShortcutInfo2) {
                ShortcutInfo2 item = (ShortcutInfo2) tag;
                // Drags start only in touch mode. The origin cell, rank and view are recorded
                // before the workspace begins the shared drag, because onDrop and onDropCompleted
                // depend on them.
                if (!view.isInTouchMode()) {
                    return false;
                }
                launcher.dismissFolderCling(null);
                dragController.addDragListener(this);
                Launcher dragLauncher = (Launcher) context;
                DeviceProfile profile = dragLauncher.getDeviceProfile();
                DragOptions options = new DragOptions();
                float iconScale = profile.iconScale;
                int cellX = item.cellX;
                int[] originCell = this.tempCellArray;
                originCell[0] = cellX;
                originCell[1] = item.cellY;
                draggedItem = item;
                this.draggedView = view;
                draggedRank = item.rank;
                isDragStarted = true;
                itemAddedBackToSelfViaIcon = false;
                dragLauncher.workspace.beginDragShared(view, this, options);
            }
        }
        return true;
    }

    /**
     * Classic: the container takes the desired grid width plus padding and measureFolderHeight,
     * and the scroll view and action bar are given the grid's exact size. Other styles size each
     * part from getContentAreaWidth and getContentAreaHeight.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isGalaxyStyle && !isOneUiStyle) {
            int paddingLeft = contentContainer.getPaddingLeft();
            int padding = contentContainer.getPaddingRight() + paddingLeft;
            int width = contentLayout.getDesiredWidth() + padding;
            int height = measureFolderHeight();
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(contentLayout.getDesiredWidth(), View.MeasureSpec.EXACTLY);
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(getContentAreaHeight(), View.MeasureSpec.EXACTLY);
            contentContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            CellLayout layout = contentLayout;
            layout.setFixedSize(layout.getDesiredWidth(), contentLayout.getDesiredHeight());
            contentContainer.getPaddingLeft();
            contentLayout.getDesiredWidth();
            View scrollView = scrollContainer;
            if (scrollView != null) {
                scrollView.measure(contentWidthSpec, contentHeightSpec);
            }
            View bar = actionBar;
            if (bar != null) {
                bar.measure(contentWidthSpec, View.MeasureSpec.makeMeasureSpec(actionBarHeight, View.MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        } else {
            int contentWidth = getContentAreaWidth();
            int contentHeight = getContentAreaHeight();
            int headerWidth = Math.max(this.closeRow.getMeasuredWidth(), getContentAreaWidth());
            int indicatorHeight = this.headerHeight + contentHeight;
            Point point = new Point();
            Utilities2.getScreenSize(getContext(), point);
            int screenWidth = point.x;
            // Full folder height: padding, content, header, footer, plus the bottom bar and its
            // spacing in the isGalaxyStyle layout.
            int folderHeight = getFolderHeight(contentHeight);
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);
            int headerWidthSpec = View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY);
            int indicatorHeightSpec = View.MeasureSpec.makeMeasureSpec(indicatorHeight, View.MeasureSpec.EXACTLY);
            int screenWidthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            int folderHeightSpec = View.MeasureSpec.makeMeasureSpec(folderHeight, View.MeasureSpec.EXACTLY);
            View container = contentContainer;
            if (container != this) {
                container.measure(screenWidthSpec, folderHeightSpec);
            }
            FolderPagedView pagedContent = this.pagedContent;
            int paddingLeft = pagedContent.getPaddingLeft();
            // Every page is fixed to the content size minus the paged view's padding.
            int pageWidth = contentWidth - (pagedContent.getPaddingRight() + paddingLeft);
            int paddingTop = pagedContent.getPaddingTop();
            int pageHeight = contentHeight - (pagedContent.getPaddingBottom() + paddingTop);
            for (int i = pagedContent.getChildCount() - 1; i >= 0; i--) {
                ((CellLayout) pagedContent.getChildAt(i)).setFixedSize(pageWidth, pageHeight);
            }
            if (backgroundView != null) {
                int bgWidthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
                int bgHeightSpec = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);
                backgroundView.measure(bgWidthSpec, bgHeightSpec);
            }
            View wrapper = this.contentWrapper;
            if (wrapper != null) {
                wrapper.measure(contentWidthSpec, contentHeightSpec);
            }
            this.pagedContent.measure(contentWidthSpec, contentHeightSpec);
            View indicator = this.indicatorView;
            if (indicator != null) {
                indicator.measure(headerWidthSpec, indicatorHeightSpec);
            }
            // Pads the isOneUiStyle close row so its edges line up with the first icon column: the
            // page padding plus half the difference between cell width and icon size.
            if (isOneUiStyle) {
                DeviceProfile profile = launcherContext.getDeviceProfile();
                CellLayout firstPage = (CellLayout) this.pagedContent.getChildAt(0);
                int iconInset = ((firstPage != null ? firstPage.getCellWidth() : 0) - profile.folderIconSizePx) / 2;
                int horizontal = this.pagedContent.getPaddingLeft() + iconInset;
                View closeRow = this.closeRow;
                closeRow.setPadding(horizontal, closeRow.getPaddingTop(), horizontal, this.closeRow.getPaddingBottom());
            }
            this.closeRow.measure(headerWidthSpec, View.MeasureSpec.makeMeasureSpec(this.headerHeight, View.MeasureSpec.EXACTLY));
            footerView.measure(headerWidthSpec, View.MeasureSpec.makeMeasureSpec(this.footerHeight, View.MeasureSpec.EXACTLY));
            View bar = this.bottomBar;
            if (bar != null) {
                bar.measure(0, View.MeasureSpec.makeMeasureSpec(bottomBarHeight, View.MeasureSpec.EXACTLY));
            }
            // isOneUiStyle measures to content plus padding, header and footer. isGalaxyStyle
            // takes the full screen width and getFolderHeight.
            if (isOneUiStyle) {
                int paddingLeftOuter = getPaddingLeft();
                int width = getPaddingRight() + paddingLeftOuter + contentWidth;
                int paddingTopOuter = getPaddingTop();
                setMeasuredDimension(width, getPaddingBottom() + paddingTopOuter + contentHeight + this.footerHeight + this.headerHeight);
            } else {
                Point screenSize = new Point();
                Utilities2.getScreenSize(getContext(), screenSize);
                setMeasuredDimension(screenSize.x, getFolderHeight(contentHeight));
            }
        }
    }

    /**
     * Example: padding 20 + 20, content 900, header 120, footer 80 and, for isGalaxyStyle, bottom
     * bar 48 + 16 give 1204.
     */
    public final int getFolderHeight(int contentHeight) {
        int paddingTop = getPaddingTop();
        return getPaddingBottom() + paddingTop + contentHeight + headerHeight + this.footerHeight
                + (isGalaxyStyle ? bottomBarHeight + bottomBarSpacing : 0);
    }

    /**
     * Places the folder in DragLayer params and records contentRect and iconRect. It returns early
     * without a workspace page or a Launcher. getLayoutParams must already hold DragLayer params,
     * which setupContentForNumItems and bind ensure.
     */
    public final void centerAboutIcon() {
        LauncherContext context = launcherContext;
        if (context == null) {
            return;
        }
        if (context.getWorkspace() == null) {
            return;
        }
        if (context.getWorkspace().getChildCount() < 1) {
            return;
        }
        if (!(context instanceof Launcher)) {
            return;
        }
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) getLayoutParams();
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        DragLayer dragLayer = context.getDragLayer();
        boolean classic = this.isClassicStyle;
        int paddingLeft = getPaddingLeft();
        int padding = getPaddingRight() + paddingLeft;
        int width = (classic ? contentLayout.getDesiredWidth() : pagedContent.getDesiredWidth()) + padding;
        int height = measureFolderHeight();
        int contentWidth = getContentAreaWidth();
        int contentHeight = getContentAreaHeight();
        // isGalaxyStyle spans the screen width and is centred vertically, ignoring the footer. Its
        // bottom bar is pinned by gravity and its pivot point on the icon is the icon centre.
        if (isGalaxyStyle) {
            Point screenSize = new Point();
            Utilities2.getScreenSize(getContext(), screenSize);
            DragLayer.LayoutParams galaxyParams = (DragLayer.LayoutParams) getLayoutParams();
            Point size = new Point();
            Utilities2.getScreenSize(getContext(), size);
            int folderWidth = size.x;
            int folderHeight = getFolderHeight(getContentAreaHeight());
            int footerHeight = this.footerHeight;
            int folderLeft = (screenSize.x - folderWidth) / 2;
            int folderTop = (screenSize.y - (folderHeight - footerHeight)) / 2;
            galaxyParams.width = folderWidth;
            galaxyParams.height = folderHeight;
            galaxyParams.x = folderLeft;
            galaxyParams.y = folderTop;
            View bottomBar = this.bottomBar;
            if (bottomBar != null) {
                FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
                barParams.gravity = 81;
                barParams.topMargin = 0;
                barParams.bottomMargin = 0;
                barParams.leftMargin = 0;
            }
            iconScaleX = (int) (this.folderIcon.getMeasuredWidth() * 0.5F);
            iconScaleY = (int) (this.folderIcon.getMeasuredHeight() * 0.5F);
        } else if (classic) {
            FolderIcon icon = this.folderIcon;
            Rect rect = tempRect;
            float scale = dragLayer.getDescendantRect(icon, rect);
            float rectLeft = rect.left;
            int centerX = (int) (rect.width() * scale / 2.0F + rectLeft);
            float rectTop = rect.top;
            int centerY = (int) (rect.height() * scale / 2.0F + rectTop);
            int halfWidth = width / 2;
            int left = centerX - halfWidth;
            int halfHeight = height / 2;
            int top = centerY - halfHeight;
            Workspace workspace = context.getWorkspace();
            int nextPage = workspace.getNextPage();
            // The target page's scroll is set temporarily so its bounds are measured as they will
            // be after the page change, then restored.
            workspace.setFinalScrollForPageChange(nextPage);
            CellLayout page = (CellLayout) workspace.getChildAt(nextPage);
            if (page == null) {
                return;
            }
            ShortcutsAndWidgetsContainer container = page.getShortcutsAndWidgets();
            Rect bounds = new Rect();
            dragLayer.getDescendantRect(container, bounds);
            workspace.resetFinalScrollForPageChange(nextPage);
            // Clamps the folder inside the page. With bounds 0 to 1080, left becomes min(max(0,
            // 240), 1080 - 600) = 240.
            int clampedLeft = Math.max(bounds.left, left);
            int boundsLeft = bounds.left;
            int folderLeft = Math.min(clampedLeft, bounds.width() + boundsLeft - width);
            int clampedTop = Math.max(bounds.top, top);
            int boundsTop = bounds.top;
            int folderTop = Math.min(clampedTop, bounds.height() + boundsTop - height);
            // Folders in container -200 keep their top at least 200 px down.
            if (folderInfo.container == -200L) {
                folderTop = Math.max(200, folderTop);
            }
            int spareWidth;
            // In a vertical bar layout with less than an icon's width to spare, the folder is
            // centred in the available width. A folder wider or taller than the page is centred on
            // that axis instead.
            if (profile.isVerticalBarLayout() && (spareWidth = profile.availableWidthPx - width) < profile.iconSizePx) {
                folderLeft = spareWidth / 2;
            } else if (width >= bounds.width()) {
                folderLeft = bounds.left + (bounds.width() - width) / 2;
            }
            if (height >= bounds.height()) {
                folderTop = bounds.top + (bounds.height() - height) / 2;
            }
            // The pivot sits where the icon centre falls inside the placed folder, so scaling
            // appears to grow out of the icon.
            int pivotYOffset = top - folderTop + halfHeight;
            float pivotX = left - folderLeft + halfWidth;
            setPivotX(pivotX);
            float pivotY = pivotYOffset;
            setPivotY(pivotY);
            iconScaleX = (int) (pivotX * 1.0F / width * this.folderIcon.getMeasuredWidth());
            iconScaleY = (int) (pivotY * 1.0F / height * this.folderIcon.getMeasuredHeight());
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.x = folderLeft;
            layoutParams.y = folderTop;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
            contentContainer.setLayoutParams(params);
        }
        // isOneUiStyle centres the folder on the screen.
        if (Folder.isOneUiStyle) {
            layoutParams.x = (profile.widthPx - width) / 2;
            layoutParams.y = (profile.heightPx - height) / 2;
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Content is centred horizontally and starts below the top padding and header. The window
        // rect repeats the final params.
        int contentLeft = (width - contentWidth) / 2;
        Rect content = contentRect;
        content.left = contentLeft;
        content.right = (contentWidth + width) / 2;
        content.bottom = (content.top = getPaddingTop() + headerHeight) + contentHeight;
        content.toShortString();
        int windowLeft = layoutParams.x;
        Rect window = iconRect;
        window.left = windowLeft;
        window.right = windowLeft + width;
        window.bottom = (window.top = layoutParams.y) + height;
        window.toShortString();
    }

    /**
     * Closes the open folder and clears the drag state. A relayout is owed for the next close.
     */
    public final void completeDragExit() {
        LauncherContext context = launcherContext;
        if (context instanceof Launcher) {
            ((Launcher) context).closeOpenFolder();
        }
        draggedItem = null;
        draggedView = null;
        dropInProgress = false;
        needsRelayout = true;
    }

    /**
     * Turns the folder back into its single item. The item moves to the folder's slot, the folder
     * is deleted and removed, and the new shortcut goes on the workspace. Folders in container
     * -200 are left untouched.
     */
    public final void doReplaceWithFinalItem(boolean immediate) {
        LauncherContext context = launcherContext;
        if (!(context instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) context;
        ItemInfo info = this.folderInfo;
        CellLayout layout = launcher.getCellLayout(info.container, info.screenId);
        if (this.folderInfo.container != -200L) {
            FolderInfo2 currentInfo;
            BubbleTextView view;
            // A shortcut is created only for a non-system, non-fixed folder holding exactly one
            // item, and it takes over the folder's container, screen and cell.
            if (getItemCount() == 1 && this.folderInfo.items.size() >= 1 && !(currentInfo = this.folderInfo).isSystemFolder
                    && !currentInfo.isFixedFolder) {
                ShortcutInfo2 item = (ShortcutInfo2) currentInfo.items.get(0);
                view = launcher.createAppShortcut(layout, item);
                if (layout != null) {
                    long hotseatScreenId = layout.mHotseatScreenId;
                    int screenType = hotseatScreenId < 1000L ? -1 : hotseatScreenId == 1000L ? 0 : 1;
                }
                Context viewContext = getContext();
                ItemInfo folder = this.folderInfo;
                LauncherModel.modifyItemPosition(viewContext, item, folder.container, folder.screenId, folder.cellX, folder.cellY);
            } else {
                view = null;
            }
            // Deleting the folder also removes its icon from the cell and its drop target from the
            // drag controller.
            if (getItemCount() <= 1) {
                FolderInfo2 remaining = this.folderInfo;
                if (!remaining.isSystemFolder && !remaining.isFixedFolder) {
                    LauncherModel.deleteItemFromDatabase(getContext(), this.folderInfo);
                    if (layout != null) {
                        layout.removeView(this.folderIcon);
                    }
                    FolderIcon icon = this.folderIcon;
                    if (icon instanceof DropTarget) {
                        dragController.removeDropTarget((DropTarget) icon);
                    }
                    launcher.deleteFolderFromLauncher(this.folderInfo);
                }
            }
            // The shortcut is placed only when animateOpen recorded a single-item folder. The flag
            // is cleared only on the immediate path.
            if (view != null && hasPendingSingleItem) {
                if (immediate) {
                    hasPendingSingleItem = false;
                }
                Workspace workspace = launcher.workspace;
                ItemInfo folder = this.folderInfo;
                workspace.addInScreenFromBind(view, folder.container, folder.screenId, folder.cellX, folder.cellY, 1, 1);
            }
        }
    }

    /**
     * Builds the item's label view, styles it from the profile and preferences, and adds it at its
     * saved cell. It returns false when no cell is free, which bind treats as overflow.
     */
    public final boolean createAndAddShortcut(ShortcutInfo2 item) {
        BubbleTextView view = (BubbleTextView) layoutInflater.inflate(2131558509, this, false);
        view.applyAppInfo(item, AppContextHolder.getInstance(getContext()).iconCache);
        IconCache iconCache = this.appState;
        // Views for components with dynamic icons are also registered with the Launcher.
        if (iconCache.dynamicIcons != null) {
            Intent intent = item.intent;
            if (intent != null && intent.getComponent() != null && iconCache.dynamicIcons.contains(item.intent.getComponent())) {
                LauncherContext context = launcherContext;
                if (context instanceof Launcher) {
                    ((Launcher) context).appDrawerShortcutViews.add(view);
                }
            }
        }
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        // With no folder label size in the profile, the icon text size scaled by 0.0001 is used.
        // Otherwise the folder size, label colour preference and typeface apply.
        if (profile.folderLabelTextSize == 0.0F) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, profile.iconTextSize * 0.0001F);
        } else {
            view.setTextColor(PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getInt("pref_folder_icon_label_color", -16777216));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, profile.folderLabelTextSize);
            Typeface typeface = profile.labelTypeface;
            if (typeface != null) {
                view.setTypeface(typeface, profile.labelTypefaceStyle);
            }
        }
        view.customDrawEnabled = Launcher.isEditModeActive;
        view.getPaint().clearShadowLayer();
        view.invalidate();
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        int cellX;
        // A saved cell that is taken or outside the grid is logged and replaced by the first cell
        // that fits.
        if (contentLayout.getChildAt(item.cellX, item.cellY) != null || (cellX = item.cellX) < 0 || item.cellY < 0
                || cellX >= contentLayout.getCountX() || item.cellY >= contentLayout.getCountY()) {
            Log.e("Launcher.Folder", "Folder order not properly persisted during bind");
            if (!findAndSetEmptyCells(item)) {
                return false;
            }
        }
        CellLayout.LayoutParams params = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
        view.setOnKeyListener(new DpadFocusKeyListener(1));
        contentLayout.addViewToCellLayout(view, -1, (int) item.id, params, true);
        return true;
    }

    /**
     * Hides the keyboard and then saves the title.
     */
    public final void doneEditingFolderName() {
        IBinder windowToken = getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        saveFolderName();
    }

    /**
     * Like saveTitleAndClearFocus but restores the hint unconditionally, announces the new name
     * and moves focus to the folder. Exceptions from resetting the selection are swallowed.
     */
    public final void saveFolderName() {
        titleEditor.setHint(folderNameHint);
        String title = titleEditor.getText().toString();
        FolderInfo2 info = this.folderInfo;
        info.title = title;
        for (int i = 0; i < info.listeners.size(); i++) {
            ((FolderCallbacks) info.listeners.get(i)).setTitle(title);
        }
        LauncherModel.updateItemInDatabase(getContext(), this.folderInfo);
        sendCustomAccessibilityEvent(String.format(getContext().getString(2131952026), title));
        requestFocus();
        try {
            Selection.setSelection(titleEditor.getText(), 0, 0);
        } catch (Exception e) {}
        isTitleEditing = false;
    }

    /**
     * Writes the first cell that fits the item's span into its cellX and cellY, leaving them
     * unchanged when none fits.
     */
    public final boolean findAndSetEmptyCells(ShortcutInfo2 item) {
        int[] cell = new int[2];
        if (contentLayout.findCellForSpan(cell, item.spanX, item.spanY)) {
            item.cellX = cell[0];
            item.cellY = cell[1];
            return true;
        }
        return false;
    }

    /**
     * Height of the item area for the current style.
     */
    public final int getContentAreaHeight() {
        DeviceProfile profile = launcherContext.getDeviceProfile();
        int height;
        if (isOneUiStyle) {
            int availableHeight = profile.availableHeightPx;
            // isOneUiStyle takes 60 % of the space left after footer and padding on screens taller
            // than 1.92 times their width, and two thirds otherwise. Example: 2200 / 1080 = 2.04
            // selects 60 %.
            float ratio = availableHeight * 1.0F / profile.availableWidthPx > 1.92F ? 0.6F : 0.6666667F;
            height = (int) ((availableHeight - this.footerHeight - getPaddingBottom() - getPaddingTop()) * ratio);
        } else if (isGalaxyStyle) {
            height = profile.availableHeightPx - this.footerHeight - headerHeight;
        } else {
            height = contentLayout.getDesiredHeight();
        }
        // The other styles are capped at what their items need: the first page plus padding, or
        // the grid's other desired height.
        if (!isOneUiStyle) {
            if (isGalaxyStyle) {
                FolderPagedView pagedContent = this.pagedContent;
                int pageCount = pagedContent.getPageCount();
                int pagesHeight = 0;
                if (pageCount > 0) {
                    int desiredHeight = ((CellLayout) pagedContent.getChildAt(0)).getDesiredHeight();
                    pagesHeight = pagedContent.getPaddingTop() + desiredHeight + pagedContent.getPaddingBottom();
                }
                height = Math.min(height, pagesHeight);
            } else {
                height = Math.min(height, contentLayout.getDesiredHeightOther());
            }
        }
        return height;
    }

    public final int getContentAreaWidth() {
        FolderPagedView pagedContent = this.pagedContent;
        // Width of the item grid, never less than 5 px.
        return Math.max(pagedContent != null ? pagedContent.getDesiredWidth() : contentLayout.getDesiredWidth(), 5);
    }

    /**
     * Returning true stops children from adding their text to this view's accessibility events.
     */
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * Drops start below the header, are widened by hitRectExtraX on both sides, and in the
     * isOneUiStyle layout end above the footer.
     */
    @Override
    public final void getHitRectRelativeToDragLayer(Rect rect) {
        getHitRect(rect);
        rect.top += headerHeight;
        int left = rect.left;
        int extraX = this.hitRectExtraX;
        rect.left = left - extraX;
        rect.right += extraX;
        if (isOneUiStyle) {
            rect.bottom -= footerHeight;
        }
    }

    @Override
    public final void handleClose(boolean animate) {
        LauncherContext context = launcherContext;
        if (context instanceof Launcher) {
            ((Launcher) context).closeFolder(this);
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    /**
     * Matches any type with bit 0 set.
     */
    @Override
    public final boolean isOfType(int type) {
        return (type & 1) != 0;
    }

    /**
     * Stops listening once the drag ends and forgets the dragged item and view.
     */
    @Override
    public final void onDragEnd() {
        dragController.removeDragListener(this);
        draggedItem = null;
        draggedView = null;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The keyboard's done action finishes editing; other actions are left to the editor.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            return true;
        }
        return false;
    }

    /**
     * Consumes every touch so that none passes through the panel to views behind it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}

package com.calleren.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.prefs.PrefsUtil;

/**
 * The grid and the sizes of the home screen for one display: the desktop grid (rows x columns),
 * the dock, the app drawer grid, icon and label sizes and the folder sizes. The counts come from
 * the user's grid settings when set and otherwise from the size of the screen; the pixel sizes
 * follow from the icon size the settings scale. The app state keeps one profile as the target of
 * its LauncherDelegate (kind 0); the settings screens edit that profile in place.
 */
public class DeviceProfile {
    /** Smallest and largest screen side in dp. */
    public float widthDp;
    public float heightDp;
    /** Real display size and the size left to the launcher window, in px. */
    public int widthPx;
    public int heightPx;
    public int availableWidthPx;
    public int availableHeightPx;
    public boolean isLandscape;
    public boolean isLargeScreen;

    /** Desktop grid. */
    public int numRows;
    public int numColumns;
    /** Dock. */
    public int numHotseatIcons;
    public float hotseatIconSize;
    public int hotseatIconSizePx;
    public int hotseatBarSizePx;
    /** Same as hotseatBarSizePx: the height of the dock bar. */
    public int hotseatSize;
    public int hotseatGap;
    /** Padding unit of the dock pages, scaled by paddingScale on both sides. */
    public int paddingUnit;
    public float paddingScale;
    /** Extra top padding of a vertical dock, the status bar height. */
    public float topPadding;

    /** App drawer grid, portrait and landscape. */
    public int drawerRows;
    public int drawerColumns;
    public int landscapeDrawerRows;
    public int landscapeDrawerColumns;
    /** Height of the drawer taken by its tabs and search bar. */
    public int drawerHeightInset;

    /** Folder grid. */
    public int maxFolderRows;
    public int maxFolderColumns;

    /** Icon size in dp and px, and the user's desktop icon scale. */
    public float iconSize;
    public int iconSizePx;
    public float iconScale;
    public int allAppsIconSizePx;
    public int iconDrawablePaddingPx;
    /** Height of an icon with one line of label. */
    public float iconHeight;
    public int iconTopMargin;
    public int iconOffsetY;

    /** Label sizes in sp; labelTextSize is 0 when desktop labels are hidden. */
    public float iconTextSize;
    public int iconTextSizePx;
    public int iconTextHeightPx;
    public float labelTextSize;
    public float folderLabelTextSize;
    public boolean labelHidden;
    public Typeface labelTypeface;
    public int labelTypefaceStyle;

    /** Size of the content of one desktop cell: the icon and its label. */
    public int cellWidthPx;
    public int cellHeightPx;

    public int edgeMarginPx;
    public int searchBarHeight;
    /** Upward fling speed (negative, px/s) past which a dragged item is deleted. */
    public int flingToDeleteThreshold;

    /** Folder sizes: cells of the open folder, the preview icon and the preview ring. */
    public int folderCellWidthPx;
    public int folderCellHeightPx;
    public int folderBackgroundOffset;
    public int folderIconSizePx;
    public int folderIconSize;
    public int folderIconSizeAlt;
    public int folderRingColor;
    public int folderTopOffset;

    protected DeviceProfile() {
    }

    /**
     * minWidthPx and minHeightPx are the smallest and largest side of the display, widthPx and
     * heightPx its real size and the available sizes what is left to the launcher window.
     */
    public DeviceProfile(Context context, int minWidthPx, int minHeightPx, int widthPx, int heightPx,
                         int availableWidthPx, int availableHeightPx) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        float density = dm.density;

        this.widthDp = Math.min(minWidthPx, minHeightPx) / density;
        this.heightDp = Math.max(minWidthPx, minHeightPx) / density;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.availableWidthPx = availableWidthPx;
        this.availableHeightPx = availableHeightPx;
        this.isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float smallestDp = Math.min(widthPx, heightPx) / density;
        this.isLargeScreen = smallestDp >= 600f;

        // Desktop grid: the saved size, else 4 columns on phones and more on wide screens.
        int defaultColumns = smallestDp >= 600f ? 6 : smallestDp >= 400f ? 5 : 4;
        int defaultRows = this.heightDp >= 720f ? 6 : this.heightDp >= 560f ? 5 : 4;
        this.numColumns = prefs.getInt("pref_desktop_grid_cloumn_size", defaultColumns);
        this.numRows = prefs.getInt("pref_desktop_grid_row_size", defaultRows);
        this.numHotseatIcons = PrefsUtil.getDockIconCount(context);
        if (this.numHotseatIcons <= 0) {
            this.numHotseatIcons = this.numColumns;
        }

        this.drawerRows = PrefsUtil.getDrawerGridRows(context);
        this.drawerColumns = PrefsUtil.getDrawerGridColumns(context);
        if (this.drawerRows <= 0) {
            this.drawerRows = this.numRows + 1;
        }
        if (this.drawerColumns <= 0) {
            this.drawerColumns = this.numColumns;
        }
        this.landscapeDrawerRows = prefs.getInt("pref_drawer_landscape_grid_row_size", Math.max(3, this.drawerColumns - 1));
        this.landscapeDrawerColumns = prefs.getInt("pref_drawer_landscape_grid_cloumn_size", this.drawerRows + 1);
        this.maxFolderRows = prefs.getInt("pref_max_folder_grid_row_size", Math.min(4, this.numRows));
        this.maxFolderColumns = prefs.getInt("pref_max_folder_grid_column_size", Math.min(4, this.numColumns));

        // Icons: 48dp on small phones, 56dp otherwise, scaled by the desktop icon setting.
        this.iconScale = PrefsUtil.getDesktopIconScale(context);
        if (this.iconScale <= 0f) {
            this.iconScale = 1f;
        }
        float baseIconDp = smallestDp < 360f ? 48f : 56f;
        this.iconSize = baseIconDp * this.iconScale;
        this.iconSizePx = Math.round(this.iconSize * density);
        float drawerScale = PrefsUtil.getDrawerIconScale(context);
        this.allAppsIconSizePx = Math.round(baseIconDp * (drawerScale > 0f ? drawerScale : 1f) * density);
        this.hotseatIconSize = baseIconDp * PrefsUtil.getDockIconSize(context);
        this.hotseatIconSizePx = Math.round(this.hotseatIconSize * density);

        this.edgeMarginPx = Math.round(8f * density);
        this.iconDrawablePaddingPx = Math.round(4f * density);

        // Labels: 13sp times the text size setting; hidden labels report 0.
        float textScale = prefs.getFloat("pref_desktop_text_size", 1f);
        this.iconTextSize = 13f * (textScale > 0f ? textScale : 1f);
        this.iconTextSizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.iconTextSize, dm));
        this.iconTextHeightPx = textHeight(this.iconTextSizePx);
        this.labelHidden = prefs.getBoolean("pref_desktop_hide_icon_label", false);
        this.labelTextSize = this.labelHidden ? 0f : this.iconTextSize;
        this.folderLabelTextSize = this.iconTextSize;
        // the font chosen in the picker's font section or the theme settings (FontLoader)
        this.labelTypeface = fonts.FontLoader.getTypeface(context);
        this.labelTypefaceStyle = fonts.FontLoader.getTypefaceStyle(context);

        this.cellWidthPx = this.iconSizePx;
        this.cellHeightPx = this.iconSizePx + this.iconDrawablePaddingPx + this.iconTextHeightPx;
        this.iconHeight = this.iconSizePx + this.iconTextHeightPx;
        this.iconTopMargin = this.edgeMarginPx / 2;
        this.iconOffsetY = this.iconTopMargin;

        this.searchBarHeight = Math.round(48f * density);
        this.drawerHeightInset = this.searchBarHeight + 2 * this.edgeMarginPx;
        this.flingToDeleteThreshold = Math.round(-1500f * density);

        this.hotseatBarSizePx = this.hotseatIconSizePx + 4 * this.edgeMarginPx;
        this.hotseatSize = this.hotseatBarSizePx;
        this.hotseatGap = this.edgeMarginPx;
        this.paddingUnit = this.edgeMarginPx;
        this.paddingScale = 1f;
        int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
        this.topPadding = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 24f * density;

        this.folderCellWidthPx = this.cellWidthPx + 3 * this.edgeMarginPx;
        this.folderCellHeightPx = this.cellHeightPx + this.edgeMarginPx;
        this.folderBackgroundOffset = -this.edgeMarginPx;
        this.folderIconSizePx = this.iconSizePx + 2 * -this.folderBackgroundOffset;
        this.folderIconSize = this.iconSizePx;
        this.folderIconSizeAlt = this.allAppsIconSizePx;
        this.folderRingColor = this.folderIconSizePx;
        this.folderTopOffset = this.iconTopMargin;
    }

    private static int textHeight(int textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /** Phones in landscape put the dock on the side. */
    public boolean isVerticalBarLayout() {
        return this.isLandscape && !this.isLargeScreen;
    }

    /** Large screens in landscape show two panes side by side. */
    public boolean isMultiPane() {
        return this.isLargeScreen && this.isLandscape;
    }

    /**
     * Padding of a cell layout: type 1 is a desktop page, any other type a dock page, whose
     * sides are padded by the dock padding unit.
     */
    public Rect getCellLayoutPadding(int type) {
        if (type == 1) {
            return new Rect(this.edgeMarginPx, this.edgeMarginPx, this.edgeMarginPx, this.edgeMarginPx);
        }
        int side = (int) (this.paddingUnit * 2 * this.paddingScale);
        if (isVerticalBarLayout()) {
            return new Rect(0, side + (int) this.topPadding, 0, side);
        }
        return new Rect(side, 0, side, 0);
    }

    /** Copies every value of this profile into target. */
    public void applyTo(DeviceProfile target) {
        target.widthDp = this.widthDp;
        target.heightDp = this.heightDp;
        target.widthPx = this.widthPx;
        target.heightPx = this.heightPx;
        target.availableWidthPx = this.availableWidthPx;
        target.availableHeightPx = this.availableHeightPx;
        target.isLandscape = this.isLandscape;
        target.isLargeScreen = this.isLargeScreen;
        target.numRows = this.numRows;
        target.numColumns = this.numColumns;
        target.numHotseatIcons = this.numHotseatIcons;
        target.hotseatIconSize = this.hotseatIconSize;
        target.hotseatIconSizePx = this.hotseatIconSizePx;
        target.hotseatBarSizePx = this.hotseatBarSizePx;
        target.hotseatSize = this.hotseatSize;
        target.hotseatGap = this.hotseatGap;
        target.paddingUnit = this.paddingUnit;
        target.paddingScale = this.paddingScale;
        target.topPadding = this.topPadding;
        target.drawerRows = this.drawerRows;
        target.drawerColumns = this.drawerColumns;
        target.landscapeDrawerRows = this.landscapeDrawerRows;
        target.landscapeDrawerColumns = this.landscapeDrawerColumns;
        target.drawerHeightInset = this.drawerHeightInset;
        target.maxFolderRows = this.maxFolderRows;
        target.maxFolderColumns = this.maxFolderColumns;
        target.iconSize = this.iconSize;
        target.iconSizePx = this.iconSizePx;
        target.iconScale = this.iconScale;
        target.allAppsIconSizePx = this.allAppsIconSizePx;
        target.iconDrawablePaddingPx = this.iconDrawablePaddingPx;
        target.iconHeight = this.iconHeight;
        target.iconTopMargin = this.iconTopMargin;
        target.iconOffsetY = this.iconOffsetY;
        target.iconTextSize = this.iconTextSize;
        target.iconTextSizePx = this.iconTextSizePx;
        target.iconTextHeightPx = this.iconTextHeightPx;
        target.labelTextSize = this.labelTextSize;
        target.folderLabelTextSize = this.folderLabelTextSize;
        target.labelHidden = this.labelHidden;
        target.labelTypeface = this.labelTypeface;
        target.labelTypefaceStyle = this.labelTypefaceStyle;
        target.cellWidthPx = this.cellWidthPx;
        target.cellHeightPx = this.cellHeightPx;
        target.edgeMarginPx = this.edgeMarginPx;
        target.searchBarHeight = this.searchBarHeight;
        target.flingToDeleteThreshold = this.flingToDeleteThreshold;
        target.folderCellWidthPx = this.folderCellWidthPx;
        target.folderCellHeightPx = this.folderCellHeightPx;
        target.folderBackgroundOffset = this.folderBackgroundOffset;
        target.folderIconSizePx = this.folderIconSizePx;
        target.folderIconSize = this.folderIconSize;
        target.folderIconSizeAlt = this.folderIconSizeAlt;
        target.folderRingColor = this.folderRingColor;
        target.folderTopOffset = this.folderTopOffset;
    }
}

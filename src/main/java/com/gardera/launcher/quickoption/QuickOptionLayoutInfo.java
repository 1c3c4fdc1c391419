/*
 * Holds the popup's layout measurements: top-level sizes and gaps, plus one nested holder each for
 * the arrow, title, notification, deep shortcut and global option parts. One instance is shared
 * through a main-thread singleton. No field is assigned in this class, so each value stays at
 * Java's zero default unless it is set from outside.
 */
package com.gardera.launcher.quickoption;

import android.content.res.Resources;

import com.gardera.launcher.util.MainThreadInitializedObject;

final class QuickOptionLayoutInfo {

    /**
     * The supplier ignores the context it receives and returns a fresh, empty instance.
     */
    public static final MainThreadInitializedObject INSTANCE = new MainThreadInitializedObject<>(context -> newInstance());

    public int maxWidth;
    public int topLimit;
    public int bottomMargin;
    public int topOffset;
    public int width;
    public int sidePadding;
    public int verticalGap;
    public int anchorGap;
    public int widgetAnchorGap;
    public int edgeMargin;

    public final ArrowInfo arrowInfo = new ArrowInfo();
    public final TitleInfo titleInfo = new TitleInfo();
    public final NotificationInfo notificationInfo = new NotificationInfo();
    public final DeepShortcutInfo deepShortcutInfo = new DeepShortcutInfo();
    public final GlobalOptionInfo globalOptionInfo = new GlobalOptionInfo();

    private QuickOptionLayoutInfo() {
    }

    public static Object newInstance() {
        return new QuickOptionLayoutInfo();
    }

    /**
     * Scales origDimension by the ratio of the new foreground size, read in pixels from a
     * dimension resource id, to originalForegroundSize; for example, 12 with an original of 48 and
     * a new resource of 64 px gives 64/48*12 = 16.0.
     */
    public static float scaledDimension(Resources resources, int origDimension, int originalForegroundSize, int newForegroundSize) {
        // A zero original size returns 0.0 without reading the resource, which avoids division by
        // zero.
        if (originalForegroundSize != 0) {
            int fgDimension = resources.getDimensionPixelSize(newForegroundSize);
            return (float) fgDimension / originalForegroundSize * origDimension;
        }
        return 0.0f;
    }

    public static class NotificationInfo {

    }

    public static class ArrowInfo {
        public int width;
        public int height;
    }

    public static class TitleInfo {
        public float textSize;
        public int height;
        public int iconGap;
        public int iconWidth;
        public int iconHeight;
        public int textWidth;
        public int textHeight;

        public int paddingStart;
        public int paddingTop;
        public int paddingEnd;
        public int paddingBottom;

        public int textMarginStart;
        public int textMarginTop;
    }

    public static class DeepShortcutInfo {
        public int paddingStart;
        public int paddingTop;
        public int iconSize;
        public int iconMargin;
        public int paddingBottom;
        public int iconTextGap;
        public float textSize;
    }

    public static class GlobalOptionInfo {
        public int itemPadding;
        public int iconSize;
        public float textSize;
    }
}

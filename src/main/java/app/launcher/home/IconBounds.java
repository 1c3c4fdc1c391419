package app.launcher.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Measures the visible part of icons. Everything is drawn into one square scratch bitmap of
 * baseSize pixels, so bitmaps or drawables larger than that are measured scaled down to it and
 * their bounds come back in scratch coordinates. A pixel counts as visible when its alpha is above
 * MIN_VISIBLE_ALPHA.
 */
public final class IconBounds {
    /** Ratio of the visible area to the full icon size for a square icon. */
    public static final float MAX_SQUARE_AREA_FACTOR = 375.0f / 576;
    /** Ratio of the visible area to the full icon size for a round icon. */
    public static final float MAX_CIRCLE_AREA_FACTOR = 380.0f / 576;
    public static final float CIRCLE_AREA_BY_RECT = (float) Math.PI / 4;
    /** Moves the area factor between the square and the round value for any other shape. */
    public static final float LINEAR_SCALE_SLOPE =
            (MAX_CIRCLE_AREA_FACTOR - MAX_SQUARE_AREA_FACTOR) / (1 - CIRCLE_AREA_BY_RECT);
    public static final int MIN_VISIBLE_ALPHA = 40;

    public static IconBounds instance;
    /** Read by FolderPreviewRenderer; nothing in this class sets it. */
    public static boolean isStandard;

    /** Width and height of the scratch bitmap: twice the launcher icon size. */
    public final int baseSize;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final int[] pixels;
    /** For each row the leftmost and rightmost visible x, or -1 for a row with none. */
    public final float[] leftBorder;
    public final float[] rightBorder;

    public IconBounds(Context context) {
        // The same dimension Utilities2 sizes icon bitmaps with.
        baseSize = (int) context.getResources().getDimension(2131165321) * 2;
        bitmap = Bitmap.createBitmap(baseSize, baseSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        pixels = new int[baseSize * baseSize];
        leftBorder = new float[baseSize];
        rightBorder = new float[baseSize];
    }

    public static synchronized IconBounds getInstance(Context context) {
        if (instance == null) {
            instance = new IconBounds(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Element 0 is a new Rect around the visible pixels of the bitmap, so its width is the number
     * of visible columns, in the coordinates of the bitmap drawn at most baseSize wide and high.
     * It is empty when nothing is visible.
     */
    public synchronized Rect[] getBounds(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > baseSize || height > baseSize) {
            int max = Math.max(width, height);
            width = baseSize * width / max;
            height = baseSize * height / max;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                new Rect(0, 0, width, height), null);
        Rect bounds = measure(width, height);
        if (bounds == null) {
            return new Rect[] {new Rect()};
        }
        bounds.right++;
        bounds.bottom++;
        return new Rect[] {bounds};
    }

    /**
     * The scale at which the drawable's visible area matches that of a normalised icon: the area
     * of the convex hull of the visible pixels, against a target between MAX_CIRCLE_AREA_FACTOR
     * and MAX_SQUARE_AREA_FACTOR of the full size depending on how round the hull is. Icons that
     * are already small enough, and fully transparent ones, get 1. The drawable's bounds are
     * restored before returning.
     */
    public synchronized float getScale(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = width <= 0 || width > baseSize ? baseSize : width;
            height = height <= 0 || height > baseSize ? baseSize : height;
        } else if (width > baseSize || height > baseSize) {
            int max = Math.max(width, height);
            width = baseSize * width / max;
            height = baseSize * height / max;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);

        Rect bounds = measure(width, height);
        if (bounds == null) {
            return 1.0f;
        }
        convertToConvexArray(leftBorder, 1, bounds.top, bounds.bottom);
        convertToConvexArray(rightBorder, -1, bounds.top, bounds.bottom);

        float area = 0;
        for (int y = 0; y < height; y++) {
            if (leftBorder[y] <= -1) {
                continue;
            }
            area += rightBorder[y] - leftBorder[y] + 1;
        }
        // The hull's share of its bounding rectangle tells how round the icon is.
        float rectArea = (bounds.bottom + 1 - bounds.top) * (bounds.right + 1 - bounds.left);
        float hullByRect = area / rectArea;
        float scaleRequired;
        if (hullByRect < CIRCLE_AREA_BY_RECT) {
            scaleRequired = MAX_CIRCLE_AREA_FACTOR;
        } else {
            scaleRequired = MAX_SQUARE_AREA_FACTOR + LINEAR_SCALE_SLOPE * (1 - hullByRect);
        }
        float areaScale = area / (width * height);
        // Square root, because the scale applies to both width and height.
        return areaScale > scaleRequired ? (float) Math.sqrt(scaleRequired / areaScale) : 1.0f;
    }

    /**
     * Fills leftBorder and rightBorder for the first height rows of the scratch bitmap and returns
     * the visible bounds (right and bottom inclusive), or null when no pixel is visible.
     */
    public Rect measure(int width, int height) {
        bitmap.getPixels(pixels, 0, baseSize, 0, 0, baseSize, baseSize);
        int top = -1;
        int bottom = -1;
        int left = baseSize + 1;
        int right = -1;
        for (int y = 0; y < height; y++) {
            int first = -1;
            int last = -1;
            int row = y * baseSize;
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[row + x]) > MIN_VISIBLE_ALPHA) {
                    if (first == -1) {
                        first = x;
                    }
                    last = x;
                }
            }
            leftBorder[y] = first;
            rightBorder[y] = last;
            if (first != -1) {
                bottom = y;
                if (top == -1) {
                    top = y;
                }
                left = Math.min(left, first);
                right = Math.max(right, last);
            }
        }
        for (int y = height; y < baseSize; y++) {
            leftBorder[y] = -1;
            rightBorder[y] = -1;
        }
        if (top == -1 || right == -1) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Turns one side of the outline into the side of its convex hull, row by row from topY to
     * bottomY: direction 1 for the left border, -1 for the right. Rows without visible pixels are
     * skipped.
     */
    public static void convertToConvexArray(float[] xCoordinates, int direction, int topY, int bottomY) {
        int total = xCoordinates.length;
        float[] angles = new float[total - 1];
        int first = topY;
        int last = -1;
        float lastAngle = Float.MAX_VALUE;
        for (int i = topY + 1; i <= bottomY; i++) {
            if (xCoordinates[i] <= -1) {
                continue;
            }
            int start;
            if (lastAngle == Float.MAX_VALUE) {
                start = first;
            } else {
                float currentAngle = (xCoordinates[i] - xCoordinates[last]) / (i - last);
                start = last;
                // A concave turn: walk back until the angle is convex again.
                if ((currentAngle - lastAngle) * direction < 0) {
                    while (start > first) {
                        start--;
                        currentAngle = (xCoordinates[i] - xCoordinates[start]) / (i - start);
                        if ((currentAngle - angles[start]) * direction >= 0) {
                            break;
                        }
                    }
                }
            }
            lastAngle = (xCoordinates[i] - xCoordinates[start]) / (i - start);
            for (int j = start; j < i; j++) {
                angles[j] = lastAngle;
                xCoordinates[j] = xCoordinates[start] + lastAngle * (j - start);
            }
            last = i;
        }
    }
}

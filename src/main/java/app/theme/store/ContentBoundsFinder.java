/*
 * Measures where the visible pixels of a bitmap lie. findContentBounds draws the bitmap, shrunk to
 * fit if needed, into a square alpha-only scratch bitmap and copies its alpha bytes into pixels.
 * It then scans each row for the first and last pixel whose alpha exceeds 40 and stores those
 * per-row edges in leftEdges and rightEdges, which interpolateEdges fills in and bends into a
 * convex outline. The result is the overall bounding box plus an inner box grown outward from its
 * centre. One instance is shared through getInstance, and every call overwrites the same scratch
 * bitmap, byte array and edge arrays.
 */
package app.theme.store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.nio.ByteBuffer;
import java.util.Random;

public final class ContentBoundsFinder {
	/**
	 * Guards creation of the shared instance in getInstance.
	 */
	public static final Object lock = new Object();
	public static ContentBoundsFinder instance;

	public final Bitmap scratchBitmap;
	public final Canvas maskCanvas;
	public final int size;
	/**
	 * One alpha byte per scratch pixel; findContentBounds reads pixel (x, y) at y * size + x.
	 */
	public final byte[] pixels;
	/**
	 * Per-row first content column, or -1 for rows with none, as filled by findContentBounds and
	 * then reshaped by interpolateEdges.
	 */
	public final float[] leftEdges;
	/**
	 * Per-row last content column, or -1 for empty rows, reshaped with the opposite direction to
	 * leftEdges.
	 */
	public final float[] rightEdges;

	public ContentBoundsFinder(ThemePreviewActivity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		// touching the shared canvas makes sure its draw filter is set up
		Canvas scratch = LauncherUtils.scratchCanvas;
		// Unit 1 is dip, so this is 48dp in pixels, doubled: at density 2.0 that is 96, giving a
		// 192 by 192 scratch area.
		this.size = Math.round(TypedValue.applyDimension(1, 48.0F,
				activity.getResources().getDisplayMetrics())) * 2;

		// ALPHA_8 stores only alpha, one byte per pixel, which is all the threshold scan reads.
		this.scratchBitmap = Bitmap.createBitmap(this.size, this.size,
				Bitmap.Config.ALPHA_8);
		this.maskCanvas = new Canvas(this.scratchBitmap);
		this.pixels = new byte[this.size * this.size];
		int[] pixels = new int[this.size * this.size];
		this.leftEdges = new float[this.size];
		this.rightEdges = new float[this.size];

		Rect oldBounds = new Rect();
		Rect newBounds = new Rect();
		Bitmap mask = Bitmap.createBitmap(this.size, this.size,
				Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(mask);
		Paint whitePaint = new Paint();
		whitePaint.setColor(-1);
		Paint redPaint = new Paint();
		redPaint.setColor(-65536);
		redPaint.setStyle(Paint.Style.FILL);
		redPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		Paint xPaint = new Paint();

		xPaint.setStrokeWidth(2.0F * density);
		xPaint.setStyle(Paint.Style.STROKE);
		xPaint.setColor(-16777216);
		xPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		Matrix matrix = new Matrix();
		int[] checkboxPixels = new int[this.size * this.size];
		Random random = new Random();
	}

	/**
	 * Rewrites edges[startIndex..endIndex] in place so that rows marked -1 get linearly
	 * interpolated values and the outline becomes convex: with direction 1 the slopes between kept
	 * rows must not decrease, and with -1 they must not increase. When a new row breaks that rule,
	 * the anchor steps back over earlier rows, using the slopes saved in delta, and one straight
	 * line replaces them. edges[startIndex] must hold a real value because it is the first anchor.
	 * Example with direction 1 and edges {0, 5, 6}: the slope drops from 5 to 1, so the anchor
	 * returns to row 0 and the result is {0, 3, 6}.
	 */
	public static void interpolateEdges(int direction, int startIndex,
			int endIndex, float[] edges) {
		float[] delta = new float[edges.length - 1];

		int anchor = -1;
		// Float.MAX_VALUE marks that no segment exists yet, so the first real row anchors at
		// startIndex.
		float prevWeight = 3.4028235E+38F;

		for (int i = startIndex + 1; i <= endIndex; i++) {
			// Values of -1 or below mark empty rows; they are skipped here and filled by the next
			// line segment.
			if (edges[i] <= -1.0F) {
				continue;
			}

			if (prevWeight == 3.4028235E+38F) {
				anchor = startIndex;
			} else {
				float grad = (edges[i] - edges[anchor]) / (i - anchor) - prevWeight;
				if (grad * direction < 0.0F) {
					do {
						if (anchor <= startIndex) {
							break;
						}
						anchor--;
					} while (((edges[i] - edges[anchor]) / (i - anchor) - delta[anchor])
							* direction < 0.0F);
				}
			}

			prevWeight = (edges[i] - edges[anchor]) / (i - anchor);
			// Every row from the anchor up to i gets the segment's slope and its point on the
			// line, overwriting any values a backtrack passed over.
			for (int j = anchor; j < i; j++) {
				delta[j] = prevWeight;
				edges[j] = edges[anchor] + (j - anchor) * prevWeight;
			}
			anchor = i;
		}
	}

	/**
	 * Lazily builds one shared instance under lock; the activity passed on later calls is ignored.
	 */
	public static ContentBoundsFinder getInstance(ThemePreviewActivity activity) {
		synchronized (lock) {
			if (instance == null) {
				instance = new ContentBoundsFinder(activity);
			}
			return instance;
		}
	}

	/**
	 * Returns {bounding, inner} in the coordinates of the scaled copy, not of the input bitmap; if
	 * no pixel exceeds the threshold, both stay empty. The bounding box uses the last content
	 * column and row as right and bottom, so those sides are inclusive.
	 */
	public final Rect[] findContentBounds(Bitmap bitmap) {
		Rect boundingRect = new Rect();
		Rect innerRect = new Rect();
		Rect[] result = new Rect[] { boundingRect, innerRect };
		int sampledWidth = bitmap.getWidth();
		int sampledHeight = bitmap.getHeight();
		if ((sampledWidth > 0) && (sampledHeight > 0)) {
			if ((sampledWidth > this.size) || (sampledHeight > this.size)) {
				// Bitmaps larger than the scratch area shrink by one factor that keeps the aspect
				// ratio: 300x150 with size 192 becomes 192x96. Smaller bitmaps are drawn at their
				// own size in the top-left corner.
				int scale = Math.max(sampledWidth, sampledHeight);
				sampledWidth = sampledWidth * this.size / scale;
				sampledHeight = sampledHeight * this.size / scale;
			}
		} else {
			// Any dimension that is zero, negative or too large is replaced by size.
			if ((sampledWidth <= 0) || (sampledWidth > this.size)) {
				sampledWidth = this.size;
			}
			if ((sampledHeight <= 0) || (sampledHeight > this.size)) {
				sampledHeight = this.size;
			}
		}
		Canvas canvas = this.maskCanvas;
		// Clearing first matters because drawing blends with what is already there, and the
		// inner-rect growth can read pixels outside the area drawn this time.
		this.scratchBitmap.eraseColor(0);
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight()), new Rect(0, 0, sampledWidth, sampledHeight),
				null);

		byte[] pixels = this.pixels;
		ByteBuffer dst = ByteBuffer.wrap(pixels);
		dst.rewind();
		this.scratchBitmap.copyPixelsToBuffer(dst);

		int threshold = 40;
		int pixelIndex = 0;
		int minX = this.size + 1;
		int maxX = -1;
		int minY = -1;
		int maxY = -1;
		for (int y = 0; y < sampledHeight; y++) {
			int rowStart = -1;
			int rowEnd = -1;

			for (int x = 0; x < sampledWidth; x++) {
				// The mask turns the signed byte into 0..255; only alpha above 40 counts as
				// content.
				if ((pixels[pixelIndex] & 0xFF) > threshold) {
					if (rowStart == -1) {
						rowStart = x;
					}
					rowEnd = x;
				}
				pixelIndex++;
			}
			// Skips the part of the scratch row beyond the sampled width, for example 96 bytes
			// when size is 192 and the width is 96.
			pixelIndex += this.size - sampledWidth;
			// Rows with no content store -1, the marker that interpolateEdges skips.
			this.leftEdges[y] = rowStart;
			this.rightEdges[y] = rowEnd;

			if (rowStart != -1) {
				if (minY == -1) {
					minY = y;
				}
				minX = Math.min(minX, rowStart);
				maxX = Math.max(maxX, rowEnd);
				maxY = y;
			}
		}

		if ((minY == -1) || (maxX == -1))
			return result;

		// Left edges are bent with direction 1 and right edges with -1, so both bulge outward; the
		// reshaped arrays stay in the fields after the call.
		interpolateEdges(1, minY, maxY, this.leftEdges);
		interpolateEdges(-1, minY, maxY, this.rightEdges);
		for (int i = 0; i < sampledHeight; i++) {
			if (this.leftEdges[i] <= -1.0F) {
				continue;
			}

			float rightEdge = this.rightEdges[i];
		}

		boundingRect.left = minX;
		boundingRect.right = maxX;
		boundingRect.top = minY;
		boundingRect.bottom = maxY;
		// The inner rect starts as a two-pixel box around the centre: bounds 10..90 by 20..80 give
		// 49..51 by 49..51.
		int mid1 = (boundingRect.left + boundingRect.right) / 2;
		int mid2 = (boundingRect.top + boundingRect.bottom) / 2;
		innerRect.left = (mid1 - 1);
		innerRect.right = (mid1 + 1);
		innerRect.top = (mid2 - 1);
		innerRect.bottom = (mid2 + 1);
		// grow the inner rect while all four corners stay opaque
		while (innerRect.left > 0) {
			// Growth also stops once the left or top side reaches 0; each step widens every side
			// by one pixel.
			if (innerRect.top <= 0)
				break;
			int topRow = innerRect.top * this.size;
			int bottomRow = innerRect.bottom * this.size;
			// The four corners are read at row * size + column; once any of them is at or below
			// the threshold, the rect is returned as it stands at this step.
			if ((pixels[topRow + innerRect.left] & 0xFF) <= threshold
					|| (pixels[topRow + innerRect.right] & 0xFF) <= threshold
					|| (pixels[bottomRow + innerRect.left] & 0xFF) <= threshold
					|| (pixels[bottomRow + innerRect.right] & 0xFF) <= threshold) {
				return result;
			}
			innerRect.left -= 1;
			innerRect.right += 1;
			innerRect.top -= 1;
			innerRect.bottom += 1;
		}

		return result;
	}
}

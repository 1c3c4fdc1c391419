package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints the screen corners: each selected corner gets the area outside a quarter curve filled
 * with the corner colour, so the content looks rounded. Used full-screen by OverlayController and
 * as the preview of CornerStyleActivity.
 */
public class CornerView extends View {
    /** Circular arc. */
    public static final int STYLE_ROUND = 0;
    /** Straight 45-degree cut. */
    public static final int STYLE_CUT = 1;
    public static final int STYLE_COUNT = 2;

    private static final float DEFAULT_RADIUS_DP = 24f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Top-left, top-right, bottom-left, bottom-right. */
    public boolean[] corners = {true, true, true, true};
    public int style = STYLE_ROUND;
    public float radius;

    public CornerView(Context context) {
        this(context, null);
    }

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
    }

    public void setCornerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void applyStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, r);
        if (style == STYLE_CUT) {
            path.lineTo(r, 0);
        } else {
            path.arcTo(new RectF(0, 0, 2 * r, 2 * r), 180, 90);
        }
        path.close();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The top-left shape is mirrored onto the other corners.
        float[][] mirror = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}};
        for (int i = 0; i < corners.length && i < mirror.length; i++) {
            if (!corners[i]) continue;
            canvas.save();
            canvas.scale(mirror[i][0], mirror[i][1], cx, cy);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}

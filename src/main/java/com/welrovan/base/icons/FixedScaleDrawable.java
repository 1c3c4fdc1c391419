/*
 * Draws its wrapped drawable shrunk by a fixed factor on both axes about the exact centre of its
 * bounds. It starts out wrapping an empty ColorDrawable, and both inflate overloads do nothing, so
 * XML attributes never change it.
 */
package com.welrovan.base.icons;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.DrawableWrapper;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public class FixedScaleDrawable extends DrawableWrapper {
    public final float scaleX = 0.46669f;
    public final float scaleY = 0.46669f;

    public FixedScaleDrawable() {
        super(new ColorDrawable());
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving first and restoring to that count afterwards keeps the scale from carrying over
        // to whatever the canvas draws next.
        int saveCount = canvas.save();
        canvas.scale(scaleX, scaleY, getBounds().exactCenterX(), getBounds().exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {

    }

    @Override
    public final void inflate(Resources r, XmlPullParser parser, AttributeSet attrs) {

    }
}

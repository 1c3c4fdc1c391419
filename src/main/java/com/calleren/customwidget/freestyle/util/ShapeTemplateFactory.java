package com.calleren.customwidget.freestyle.util;

import android.content.Context;

/**
 * Makes the free style shape for a style position: 0 ring, 1 heart, 2 square, 3 star.
 */
public class ShapeTemplateFactory {

    /** A new template for the position, or null for an unknown position. */
    public static ShapeView.ShapeTemplate decodePosition(Context context, int position) {
        switch (position) {
            case 0:
                return new RingShapeTemplate(context);
            case 1:
                return new HeartShapeTemplate(context);
            case 2:
                return new SquareShapeTemplate(context);
            case 3:
                return new StarShapeTemplate(context);
            default:
                return null;
        }
    }
}

package com.gardera.launcher.grahpics;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/**
 * The arrow of a popup: a triangle path drawn scaled from its standard size to the drawable's
 * bounds.
 */
public class TriangleShape extends PathShape {

    /** The triangle, in standard-size coordinates. */
    public Path path;

    public TriangleShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
        this.path = path;
    }
}

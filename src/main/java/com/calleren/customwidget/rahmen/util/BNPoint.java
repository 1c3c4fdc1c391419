/*
 * A mutable point that keeps its previous coordinates after setLocation. calDistance takes the
 * square root of a value that MathStringUtils computes from both points.
 */
package com.calleren.customwidget.rahmen.util;

import app.util2.MathStringUtils;

public class BNPoint {
	float x;
	float y;
	float oldX;
	float oldY;
	boolean hasOld = false;
	
	public BNPoint(float _x,float _y) {
		x = _x;
		y = _y;

	}

	public static float calDistance(BNPoint a, BNPoint b) {
		return (float) Math.sqrt(MathStringUtils.proportion3(a.y, b.y, a.y - b.y, (a.x - b.x) * (a.x - b.x)));
	}

	public void setLocation(float _x, float _y) {
		oldX = x;
		oldY = y;
		hasOld = true;
		x = _x;
		y = _y;
	}
}

/*
 * Holds a Typeface paired with an int style in mutable fields.
 */
package com.calleren.launcher.setting.sub;

import android.graphics.Typeface;

public final class TypefaceHolder {
	public int style;
	public Typeface typeface;
}

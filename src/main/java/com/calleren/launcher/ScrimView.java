/*
 * A FrameLayout that registers as an InsetsListener but ignores every inset it receives, so insets
 * never change its padding or layout.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimView extends FrameLayout implements InsetsListener {
    public ScrimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScrimView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.calleren.launcher.InsetsListener
    public final void setInsets(Rect rect) {
    }
}

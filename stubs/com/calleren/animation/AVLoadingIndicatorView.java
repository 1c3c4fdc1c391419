// Stand-in for the AVLoadingIndicatorView loading-indicator library, which no registry here
// serves: a plain view; its callers only show and hide it.
package com.calleren.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

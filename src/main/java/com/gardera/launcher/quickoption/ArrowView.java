package com.gardera.launcher.quickoption;

import android.content.Context;
import android.view.View;

/**
 * The arrow of the quick-option popup; the popup gives it a triangle drawable as background.
 */
public class ArrowView extends View {

    public ArrowView(Context context) {
        super(context);
    }
}

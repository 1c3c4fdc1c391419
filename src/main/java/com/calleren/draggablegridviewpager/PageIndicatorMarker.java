package com.calleren.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.sdk.mediation.R;

public class PageIndicatorMarker extends FrameLayout {

    /**
     * Null until inflation finishes. Callers check it before use.
     */
    public ImageView icon;

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here because the children exist only after inflation.
        icon = findViewById(R.id.icon);
    }
}

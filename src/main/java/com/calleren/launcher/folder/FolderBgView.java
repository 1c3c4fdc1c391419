package com.calleren.launcher.folder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The full-screen backdrop behind an open folder: a top part and a content column. animateShow
 * fades it in or out.
 */
public class FolderBgView extends FrameLayout {
    public final View topView;
    public final LinearLayout contentView;

    public FolderBgView(Context context) {
        super(context);
        topView = new View(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Fades the backdrop in (show) or out over duration ms, or sets it at once when animate is off.
     * It stays laid out: the folder fades a hidden backdrop in by its alpha.
     */
    public void animateShow(int duration, boolean show, boolean animate) {
        float target = show ? 1.0f : 0.0f;
        animate().cancel();
        if (!animate || duration <= 0) {
            setAlpha(target);
            return;
        }
        animate().alpha(target).setDuration(duration).start();
    }
}

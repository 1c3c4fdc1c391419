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

    /** Shows or hides the backdrop, fading over duration ms when animate is set. */
    public void animateShow(int duration, boolean show, boolean animate) {
        float target = show ? 1.0f : 0.0f;
        animate().cancel();
        if (show) {
            setVisibility(View.VISIBLE);
        }
        if (!animate || duration <= 0) {
            setAlpha(target);
            if (!show) {
                setVisibility(View.INVISIBLE);
            }
            return;
        }
        animate().alpha(target).setDuration(duration).withEndAction(() -> {
            if (!show) {
                setVisibility(View.INVISIBLE);
            }
        }).start();
    }
}

/*
 * Holds two text views in a DragLayer together with their animators. cancelAndRemove stops both
 * animators, detaches both views and makes them transparent.
 */
package app.popup;

import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.calleren.launcher.DragLayer;

public final class AnimatedViewHolder {

    public AnimatorSet firstAnimator;
    public TextView firstView;
    public AnimatorSet secondAnimator;
    public TextView secondView;
    public DragLayer dragLayer;
    public boolean visible;
    public int mode;
    public Drawable background;
    
    /**
     * dragLayer and both views must be set. Either animator may be null, and a null animator is
     * skipped.
     */
    public final void cancelAndRemove()
    {
        if (firstAnimator != null)
            firstAnimator.cancel();
        dragLayer.removeView(firstView);
        firstView.setAlpha(0.0F);
        if (secondAnimator != null)
            secondAnimator.cancel();
        dragLayer.removeView(secondView);
        secondView.setAlpha(0.0F);
    }
}

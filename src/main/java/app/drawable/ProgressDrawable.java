package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * A drawable that shows a progress value (WallpaperScaleAnimator's default kind sets progress
 * from an animator and invalidates it). Nothing in the code builds one or tells how it is drawn,
 * so drawing is left to a subclass.
 */
public abstract class ProgressDrawable extends Drawable {
    /** The shown progress, as the animator's value. */
    public float progress;
}

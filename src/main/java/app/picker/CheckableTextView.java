/*
 * A TextView that keeps a checked flag and, while checked, draws checkIcon in its top-right
 * corner. A click toggles the flag before normal click handling. The one-shot suppressToggle flag
 * turns the next toggle into an uncheck.
 */
package app.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Checkable;
import android.widget.TextView;

public final class CheckableTextView extends TextView implements Checkable {
    public boolean checked;
    public boolean suppressToggle;
    /**
     * Must be set before the first size change or checked draw, since both use it without a null
     * check.
     */
    public Drawable checkIcon;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (checked) {
            checkIcon.draw(canvas);
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pins the icon top-right at its intrinsic size, so a 40px-wide view with a 12x12 icon
        // gives bounds (28, 0, 40, 12).
        checkIcon.setBounds(getWidth() - checkIcon.getIntrinsicWidth(), 0, getWidth(), checkIcon.getIntrinsicHeight());
    }

    @Override
    public final boolean performClick() {
        // The toggle happens first, so click listeners observe the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public final void toggle() {
        // A set suppress flag unchecks the item instead of toggling it
        if (suppressToggle) {
            checked = false;
            // The flag clears itself, so only one toggle is affected.
            suppressToggle = false;
        } else {
            checked = !checked;
        }
        invalidate();
    }

    public CheckableTextView(Context context) {
        super(context);
    }
}

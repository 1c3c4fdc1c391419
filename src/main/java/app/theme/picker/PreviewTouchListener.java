package app.theme.picker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on an IconHolder's full-size image view by CallbackAdapter.applyImageSize. Nothing in the
 * code tells what it does with touches, so it leaves them to the view.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final IconHolder holder;

    public PreviewTouchListener(IconHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}

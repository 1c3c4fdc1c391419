package app.store;

import android.graphics.drawable.Drawable;

import app.dispatch.TransitionEvent;
import app.imageload.LoadTarget;
import app.request.TransitionCallback;

/**
 * Load listener. onResult casts the result to Drawable for every mode, so a result of any other
 * type throws.
 */
public final class TransitionHandler implements TransitionCallback {

    public final int mode;

    public TransitionHandler(int i) {
        this.mode = i;
    }

    private void releaseTransition(TransitionEvent switchAction, LoadTarget data) {
    }

    private void applyTransition(TransitionEvent switchAction, LoadTarget data) {
    }

    @Override
    public final void onResult(Object obj, LoadTarget data) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return;
            default:
                Drawable drawable2 = (Drawable) obj;
                return;
        }
    }

    @Override
    public final void onStart(TransitionEvent switchAction, LoadTarget data) {
        switch (this.mode) {
            case 0:
            default:
        }
    }
}

package app.store;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener. onResourceReady casts the result to Drawable for every mode, so a result
 * of any other type throws. It never consumes the event, so the target still gets the result.
 */
public final class TransitionHandler implements RequestListener {

    public final int mode;

    public TransitionHandler(int i) {
        this.mode = i;
    }

    private void releaseTransition(GlideException switchAction, Target data) {
    }

    private void applyTransition(GlideException switchAction, Target data) {
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, Target data, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return false;
            default:
                Drawable drawable2 = (Drawable) obj;
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException switchAction, Object model, Target data, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
            default:
        }
        return false;
    }
}

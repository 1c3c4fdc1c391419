package app.weather.config;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Loop listener GifView registers on each GIF it shows. The drawable loops on its own, so a
 * finished loop needs no action.
 */
public final class GifFrameListener implements AnimationListener {
    @Override
    public void onAnimationCompleted(int loopNumber) {
    }
}

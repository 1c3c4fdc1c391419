package app.fade;

import android.view.View;
import android.view.animation.Animation;

import com.android.wallpaper.module.WallpaperLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A class that controls fading between states of a {@link View}.
 */
public final class ViewFadeController {

  public static final int[] STATE_NONE = {};
  public static final int[] STATE_FOCUSED_ENABLED = {android.R.attr.state_focused, android.R.attr.state_enabled};
  public static final int[] STATE_PRESSED_ENABLED = {android.R.attr.state_pressed, android.R.attr.state_enabled};

  /** The wrapped view. */
  public final View view;
  /** Cache storing the various animations. */
  public final WallpaperLoader cache;

  /** Duration of animations loaded onto this cache. */
  public final int duration;
  /** Whether a fade animation is running. */
  public boolean animating;

  /** Attaches the pressed, focused and default state animations to the view. */
  public ViewFadeController(View view) {
    this.view = view;
    // Duration follows the platform's short animation time for this device.
    duration = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    cache = new WallpaperLoader(8);

    WeakReference<View> cacheView = (WeakReference<View>) cache.store;
    View old = cacheView == null ? null : cacheView.get();
    // A cleared WeakReference yields null and counts as no previous view. The same view again
    // needs no clearing.
    if (old != view) {
      if (old != null) {
        // Clear animations left on the previous view.
        cacheView = (WeakReference<View>) cache.store;
        old = cacheView == null ? null : cacheView.get();

        ArrayList<AnimationEntry> index = (ArrayList<AnimationEntry>) cache.items;
        int size = index.size();
        for (int i = 0; i < size; i++) {
          Animation animation = index.get(i).animation;
          // Only animations from this index that are still set on the old view are cleared, so
          // other animations stay.
          if (old.getAnimation() == animation) {
            old.clearAnimation();
          }
        }

        cache.store = null;
        cache.executor = null;
      }

      // Set up the new backing view.
      cache.store = new WeakReference<>(view);
    }

    // All three share duration and curve. STATE_NONE, an empty set, is registered last after the
    // specific states.
    StateAnimation pressed = new StateAnimation(this);
    pressed.setInterpolator(AnimationDefaults.DEFAULT_CURVE);
    pressed.setDuration(duration);
    cache.addAnimationListener(STATE_PRESSED_ENABLED, pressed);

    StateAnimation focused = new StateAnimation(this);
    focused.setInterpolator(AnimationDefaults.DEFAULT_CURVE);
    focused.setDuration(duration);
    cache.addAnimationListener(STATE_FOCUSED_ENABLED, focused);

    StateAnimation none = new StateAnimation(this);
    none.setInterpolator(AnimationDefaults.DEFAULT_CURVE);
    none.setDuration(duration);
    cache.addAnimationListener(STATE_NONE, none);
  }
}

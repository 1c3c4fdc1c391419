package launcher.pagetransform;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calleren.launcher.ExponentialInterpolator;
import com.calleren.launcher.PagedView;

/**
 * The "Stack" transition (effect 4115): pages are pulled off a stack. A page leaving to the left
 * stays in place, shrinks (shapeSource gives the depth curve) and fades (accelerateInterpolator);
 * the incoming page slides over it. On large screens the page on the right also fades as it nears
 * the left edge (decelerateInterpolator). Fully transparent pages are hidden so they take no
 * touches.
 */
public final class StackPageTransformer implements PageTransformer {
  /** Scale of a page that has left the screen completely. */
  private static final float TRANSITION_SCALE_FACTOR = 0.74f;

  public ExponentialInterpolator shapeSource;
  public AccelerateInterpolator accelerateInterpolator;
  public DecelerateInterpolator decelerateInterpolator;

  @Override
  public void transformPage(PagedView view, int pos) {
    boolean largeScreen = view.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    int childCount = view.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = view.getPageAt(i);
      if (child != null) {
        float scrollProgress = view.getScrollProgress(pos, child, i);
        float interpolated = shapeSource.getInterpolation(Math.abs(Math.min(scrollProgress, 0.0f)));
        float scale = (1.0f - interpolated) + interpolated * TRANSITION_SCALE_FACTOR;
        float translationX = Math.min(0.0f, scrollProgress) * child.getMeasuredWidth();
        float alpha;
        if (!largeScreen || scrollProgress < 0.0f) {
          alpha = scrollProgress < 0.0f
              ? accelerateInterpolator.getInterpolation(1.0f - Math.abs(scrollProgress)) : 1.0f;
        } else {
          alpha = decelerateInterpolator.getInterpolation(1.0f - scrollProgress);
        }
        if (!view.getVertical()) {
          child.setTranslationX(translationX);
        } else {
          child.setTranslationY(Math.min(0.0f, scrollProgress) * child.getMeasuredHeight());
        }
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(alpha);
        if (alpha == 0.0f) {
          child.setVisibility(View.INVISIBLE);
        } else if (child.getVisibility() != View.VISIBLE) {
          child.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}

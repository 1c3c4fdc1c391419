/*
 * Applies one of four page-swipe effects to a PagedView, chosen by mode, with positive selecting
 * the direction or variant. For each non-null page, transformPage asks the view for that page's
 * scroll progress against pos and sets rotation, pivot, translation or scale from it. Values are
 * set absolutely, so repeated calls with the same pos give the same layout. Mode 0 takes its
 * camera distance from the shared TransformCache singleton.
 */
package launcher.pagetransform;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.Launcher;
import com.calleren.launcher.PagedView;
import com.calleren.launcher.Workspace;

public final class FlipPageTransformer implements PageTransformer {
    /**
     * Selects the effect. Every value other than 0, 1 and 2 gives the scale effect of case 3.
     */
    public final int mode;
    /**
     * Sets the rotation sign in modes 0 to 2, and chooses between shrinking and growing in the
     * scale effect.
     */
    public final boolean positive;

  @Override
  public void transformPage(PagedView view, int pos) {
    switch (this.mode) {
      case 0: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            // For positive, a progress of -0.5 gives -45 degrees about the left edge and 0.5 gives
            // 45 degrees about the right edge, so the hinge changes sides as progress crosses
            // zero.
            float degree = (this.positive ? 90.0f : -90.0f) * scrollProgress;
            // Only the positive variant sets the camera distance. The negative one keeps whatever
            // distance the page already has.
            if (this.positive) {
              float density = view.getDensity();
              TransformCache cache = TransformCache.getInstance(false);
              Context context = view.getContext();
              // camera distance is read from resources once and kept in the cache
              if (cache.blurRadius == 0) {
                cache.blurRadius = context.getResources().getInteger(2131427351);
              }
              child.setCameraDistance(density * cache.blurRadius);
            }
            child.setPivotX(scrollProgress < 0.0f ? 0.0f : child.getMeasuredWidth());
            child.setPivotY(((float) child.getMeasuredHeight()) * 0.5f);
            child.setRotationY(degree);
          }
        }
        return;
      }
      case 1: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            float degree = (this.positive ? 12.5f : -12.5f) * scrollProgress;
            // The pivot slides across the page with progress: -1 puts it at the left edge, 0 at
            // the centre and 1 at the right edge.
            float pivotX = (scrollProgress + 1.0f) * child.getMeasuredWidth() * 0.5f;
            float pivotY = child.getMeasuredHeight() * 0.5f;
            child.setPivotX(pivotX);
            child.setPivotY(pivotY);
            child.setRotationY(degree);
          }
        }
        return;
      }
      case 2: {
        TransformCache.getInstance(false);
        // the workspace skips its first page when it is reserved
        int from = view instanceof Workspace && Launcher.firstPageReserved ? 1 : 0;
        int childCount = view.getChildCount();
        for (int i = from; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            float degree = (this.positive ? 12.5f : -12.5f) * scrollProgress;
            if (!view.getVertical()) {
              float width = scrollProgress * ((float) child.getMeasuredWidth());
              // tan(6.25 degrees) is about 0.11, so z is about 4.57 page widths. At that distance,
              // half the width subtends 6.25 degrees, and the whole edge spans 12.5 degrees, the
              // same angle the rotation steps per page.
              float z = (0.5f * ((float) child.getMeasuredWidth())) / ((float) Math.tan(Math.toRadians(6.25)));
              child.setPivotX(((float) child.getMeasuredWidth()) * 0.5f);
              // The pivot lies z above the top edge for positive and z below the bottom edge
              // otherwise, so pages swing along an arc instead of spinning in place.
              child.setPivotY(this.positive ? -z : ((float) child.getMeasuredHeight()) + z);
              child.setRotation(degree);
              child.setTranslationX(width);
            } else {
              float height = scrollProgress * ((float) child.getMeasuredHeight());
              float z = (0.5f * ((float) child.getMeasuredHeight())) / ((float) Math.tan(Math.toRadians(6.25)));
              child.setPivotY(((float) child.getMeasuredHeight()) * 0.5f);
              child.setPivotX(this.positive ? -z : ((float) child.getMeasuredWidth()) + z);
              child.setRotation(-degree);
              child.setTranslationY(height);
            }
          }
        }
        return;
      }
      case 3:
      default: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            float delta = this.positive ? -0.2f : 0.1f;
            // Positive shrinks and the other variant grows. At progress 0.5, scale is 1 - 0.1 =
            // 0.9 for positive and 1 + 0.05 = 1.05 otherwise.
            float scale = (Math.abs(scrollProgress) * delta) + 1.0f;
            // Only the growing variant also shifts the page by a tenth of its size against the
            // progress.
            if (!this.positive) {
              if (!view.getVertical()) {
                child.setTranslationX(((float) child.getMeasuredWidth()) * 0.1f * (-scrollProgress));
              } else {
                child.setTranslationY(((float) child.getMeasuredHeight()) * 0.1f * (-scrollProgress));
              }
            }
            child.setScaleX(scale);
            child.setScaleY(scale);
          }
        }
        return;
      }
    }
  }
  
  public FlipPageTransformer(boolean positive, int mode) {
    this.mode = mode;
    this.positive = positive;
  }
}

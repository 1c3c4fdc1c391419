/*
 * Applies page-swipe effects to a PagedView, chosen by mode, each recomputed from the view's
 * per-page scroll progress for pos. Mode 1 reads its camera distance from the TransformCache
 * singleton. Mode 6 uses that singleton's Matrix, Camera and float[2], which are overwritten for
 * every page. Mode 2 and the default mode only touch pages overlapping the viewport, plus the
 * wrap-around neighbour when the scroll runs past either end.
 */
package launcher.pagetransform;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

import com.calleren.launcher.Launcher;
import com.calleren.launcher.PagedView;
import com.calleren.launcher.Workspace;

public final class ScaleRotatePageTransformer implements PageTransformer {
  /**
   * Values 0 to 6 each have their own case. Any other value uses the default zoom.
   */
  public final int mode;
  
  private void reservedTransform(PagedView view, int pos) {
  }

  @Override
  public void transformPage(PagedView view, int pos) {
    switch (this.mode) {
      case 0: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            // At progress -0.25 the page is squeezed to 0.75 of its width, anchored on its left
            // edge. At 0.25 it is anchored on its right edge.
            float factor = 1.0f - Math.abs(scrollProgress);
            child.setScaleX(factor);
            child.setPivotX(scrollProgress < 0.0f ? 0.0f : child.getMeasuredWidth());
            child.setPivotY(((float) child.getMeasuredHeight()) / 2.0f);
          }
        }
        return;
      }
      case 1: {
        TransformCache.getInstance(false);
        // the workspace skips its first page when it is reserved
        int from = view instanceof Workspace && Launcher.firstPageReserved ? 1 : 0;
        int childCount = view.getChildCount();
        for (int i = from; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            // The page turns half a revolution over one page of scroll. At progress 0.5 it is at
            // -90 degrees, edge-on.
            float degree = -180.0f * scrollProgress;
            float density = view.getDensity();
            TransformCache cache = TransformCache.getInstance(false);
            Context context = view.getContext();
            // camera distance is read from resources once and kept in the cache
            if (cache.blurRadius == 0) {
              cache.blurRadius = context.getResources().getInteger(2131427351);
            }
            child.setCameraDistance(density * cache.blurRadius);
            child.setPivotX(child.getMeasuredWidth() * 0.5f);
            child.setPivotY(child.getMeasuredHeight() * 0.5f);
            child.setRotationY(degree);
            // Pages within half a page of the centre are shifted by width times progress and made
            // visible, since 0 is View.VISIBLE. All other pages are pushed 30 widths to the left.
            if (scrollProgress >= -0.5f && scrollProgress <= 0.5f) {
              child.setTranslationX(((float) child.getMeasuredWidth()) * scrollProgress);
              if (child.getVisibility() != 0) {
                child.setVisibility(View.VISIBLE);
              }
            } else {
              child.setTranslationX(-30.0f * ((float) child.getMeasuredWidth()));
            }
          }
        }
        return;
      }
      case 2: {
        int viewportWidth = view.getViewportWidth();
        int scrollX = view.getScrollX();
        for (int i = 0; i < view.getChildCount(); i++) {
          int pageLeft = i * viewportWidth;
          // A page counts when its span overlaps the viewport. For example, with viewportWidth
          // 1080 and scrollX 1620, pages 1 and 2 qualify and page 0, which ends at 1080, does not.
          // A negative scrollX also takes the last page, and scrolling past the last page also
          // takes page 0.
          if ((pageLeft <= scrollX + viewportWidth && pageLeft + viewportWidth >= scrollX) || ((scrollX < 0 && i == view.getChildCount() - 1) || (scrollX > (view.getChildCount() - 1) * viewportWidth && i == 0))) {
            View child = view.getPageAt(i);
            float factor = 1.0f - Math.abs(view.getScrollProgress(pos, child, i));
            // The absolute value keeps far pages positive: progress 1.5 gives factor -0.5 and
            // scale 0.5.
            child.setScaleX(Math.abs(factor));
            child.setScaleY(Math.abs(factor));
          }
        }
        return;
      }
      case 3:
        // this effect leaves the pages untouched
        return;
      case 4: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            child.setRotation(180.0f * scrollProgress);
            // Only taller-than-wide containers shift the page. With height 2000, width 1000 and
            // progress 0.5, the page moves by -250.
            if (view.getMeasuredHeight() > view.getMeasuredWidth()) {
              child.setTranslationX((-scrollProgress) * ((((float) view.getMeasuredHeight()) - ((float) view.getMeasuredWidth())) / 2.0f));
            }
          }
        }
        return;
      }
      case 5: {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
          }
        }
        return;
      }
      case 6: {
        TransformCache.getInstance(false);
        int from = view instanceof Workspace && Launcher.firstPageReserved ? 1 : 0;
        int childCount = view.getChildCount();
        for (int i = from; i < childCount; i++) {
          View child = view.getPageAt(i);
          if (child != null) {
            float scrollProgress = view.getScrollProgress(pos, child, i);
            float degree = 12.5f * scrollProgress;
            int width = child.getWidth();
            int height = child.getHeight();
            TransformCache cache = TransformCache.getInstance(false);
            Matrix matrix = (Matrix) cache.scratch;
            matrix.reset();
            Camera camera = (Camera) cache.extra;
            camera.save();
            // The camera always turns by the magnitude of the angle. The sign is applied later to
            // the translation and to the view's own rotation.
            camera.rotateY(Math.abs(degree));
            camera.getMatrix(matrix);
            camera.restore();
            // Translating by half the size before and after the projection centres the rotation on
            // the page.
            matrix.preTranslate(-0.5f * width, -0.5f * height);
            matrix.postTranslate(((float) width) * 0.5f, 0.5f * ((float) height));
            float[] buffer = (float[]) cache.buffer;
            // The bottom-right corner is projected to see how far the rotation pulls the right
            // edge inward.
            buffer[0] = width;
            buffer[1] = height;
            matrix.mapPoints(buffer);
            // The page is moved by that inward pull, toward the side that matches the sign of the
            // angle.
            float translate = (((float) width) - buffer[0]) * (degree > 0.0f ? 1.0f : -1.0f);
            if (!view.getVertical()) {
              child.setTranslationX(translate);
              child.setRotationY(degree);
            } else {
              child.setTranslationY(translate);
              child.setRotationX(-degree);
            }
          }
        }
        return;
      }
      default: {
          int viewportWidth = view.getViewportWidth();
          int scrollX = view.getScrollX();
          int currentPage = view.getCurrentPage();
          for (int i = 0; i < view.getChildCount(); i++) {
              int pageLeft = i * viewportWidth;
              if ((pageLeft <= scrollX + viewportWidth && pageLeft + viewportWidth >= scrollX) || ((scrollX < 0 && i == view.getChildCount() - 1) || (scrollX > (view.getChildCount() - 1) * viewportWidth && i == 0))) {
                  View child = view.getPageAt(i);
                  // Unlike mode 2, the current page always keeps full size.
                  float factor = i == currentPage ? 1.0f : 1.0f - Math.abs(view.getScrollProgress(pos, child, i));
                  child.setScaleX(Math.abs(factor));
                  child.setScaleY(Math.abs(factor));
              }
          }
          return;
      }
    }
  }
  
  public ScaleRotatePageTransformer(int mode) {
    this.mode = mode;
  }
}

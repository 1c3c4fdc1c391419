/*
 * The contract for an effect that lays out a PagedView's pages for scroll position pos.
 */
package launcher.pagetransform;

import com.calleren.launcher.PagedView;

public interface PageTransformer {
  void transformPage(PagedView view, int pos);
}

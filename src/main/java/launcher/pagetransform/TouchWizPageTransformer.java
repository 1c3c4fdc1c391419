package launcher.pagetransform;

import com.calleren.launcher.PagedView;

/** The "TouchWiz" transition (effect 4119). */
public final class TouchWizPageTransformer implements PageTransformer {
  @Override
  public void transformPage(PagedView view, int pos) {
    // Nothing in the code tells how this effect moves the pages; it leaves them untouched.
  }
}

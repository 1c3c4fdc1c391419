/*
 * When a layout transition on a PagedView finishes, the listener removes itself and moves the view
 * to the last page for left-to-right layouts, or page 0 for right-to-left, after resolvePageIndex
 * adjusts the index.
 */
package app.util2

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import com.welrovan.select.view.PagedView

class PagedTransitionListener(val pagedView: PagedView) : LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, type: Int) {
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, type: Int) {
        // This callback fires once per animated child; acting only when nothing is still running,
        // and then detaching, makes the page jump happen once.
        if (!transition.isRunning()) {
            transition.removeTransitionListener(this)
            val view = this.pagedView
            val childCount = view.childCount
            var page = 0
            if (childCount > 0) {
                if (!view.isRtl) {
                    // With 3 children in left-to-right layout, 2 is passed to resolvePageIndex;
                    // with no children the page stays 0.
                    page = childCount - 1
                }
                page = view.resolvePageIndex(page)
            }
            view.currentPage = page
        }
    }
}

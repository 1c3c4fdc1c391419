/*
 * Gives each RecyclerView item a left offset and a top offset. column is position % 1, which is 0
 * for every position, so the left offset equals edge.
 */
package app.weather.config

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val edge: Int, val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val column = position % 1
        outRect.left = edge - column * (spacing - edge)
        outRect.top = edge
    }
}

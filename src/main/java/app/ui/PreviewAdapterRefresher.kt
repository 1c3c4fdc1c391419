/*
 * Asks the preview activity's adapter to rebind all its items.
 */
package app.ui

import com.welrovan.theme.store.ThemePreviewActivity

internal class PreviewAdapterRefresher(private val activity: ThemePreviewActivity) {

    fun refresh() {
        activity.adapter.notifyDataSetChanged()
    }
}

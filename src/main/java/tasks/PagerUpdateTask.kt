package tasks

import android.os.Handler
import android.os.Looper
import app.drawable2.OptionGridPresenter as ColorPagerBinder
import callback.SaveCallback
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.PresetColorTile

/**
 * Told when the colour section's selection was saved (kind 5). Refreshes the pager the change came
 * from, the one selected before it and, after choosing the default preset, every other pager.
 */
class PagerUpdateTask(
    @JvmField val controller: ColorSectionController,
    @JvmField val current: ColorPagerBinder,
    @JvmField val previous: ColorPagerBinder?,
    @JvmField val kind: Int,
    marker: Byte
) : SaveCallback {

    /** Called on the save executor; the views are refreshed on the main thread. */
    override fun onSuccess() {
        Handler(Looper.getMainLooper()).post {
            current.filteredItems = controller.presetOptions
            current.adapter.notifyDataSetChanged()
            if (previous != null && previous !== current) {
                previous.adapter.notifyDataSetChanged()
            }
            if (ColorSectionController.defaultOption is PresetColorTile) {
                for (binder in controller.pagerBinders) {
                    if (binder !== previous && binder !== controller.currentPagerBinder) {
                        binder.adapter.notifyDataSetChanged()
                    }
                }
            }
            ColorSectionController.defaultOption = null
        }
    }
}

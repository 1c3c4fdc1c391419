package app.ui.clicks

// when-branch 1 moved verbatim out of ViewActionListener.onClick(). Nothing in the app builds a
// ViewActionListener with kind 1 (the callers pass 0, 7, 14 and 15): the branch is the body of
// Material's own MaterialDatePicker click lambda that R8 merged into this class, and it calls the
// synthetic MaterialDatePicker.b, which the public API doesn't offer. This file is kept out of
// the build.

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker

internal fun ViewActionListener.onClickLibraryInternal(view: View) {
        when (kind) {
            1 -> {
                MaterialDatePicker.b(target as MaterialDatePicker<*>, view)
            }
        }
}

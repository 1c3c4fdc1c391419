/*
 * Gson-mapped holder for one view's id, type, background, text styling and optional position.
 */
package com.calleren.launcher.widget.weather

import androidx.annotation.Keep

@Keep
class ViewInfo {
    var view_id = ""

    var view_type = ""

    var bg: String = ""

    var text_color = "#FFFFFF"

    var text_size = 16

    var text = ""

    var text_font: String = ""

    var position: ViewPosition? = null
}

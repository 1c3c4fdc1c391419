/*
 * Holds two text-placement settings, one for a week label and one for a day label, each with size,
 * color, font name, per-axis centering flags and an x/y position.
 */
package com.welrovan.theme

import androidx.annotation.Keep

@Keep
class CalendarCfg {
    var week: Cfg? = null
    var day: Cfg? = null
    /**
     * Prints day first, then week, and an unset one prints as null.
     */
    override fun toString(): String {
        return day.toString() + " " + week.toString()
    }

    @Keep
    class Cfg(
        var textSize: Int,

        var textColor: Int,
        var textFont: String,
        var centerX: Boolean,
        var centerY: Boolean,
        var x: Float,
        var y: Float
    ) {
        override fun toString(): String {
            return "Cfg { textSize=" + textSize + " texColor=" + textColor + " textFont=" + textFont + " centerX=" + centerX + " centerY=" + centerY + " x=" + x + " y=" + y + "}"
        }
    }

}

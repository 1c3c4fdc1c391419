/*
 * Gson-mapped weather/date widget configuration: background kind and file names, date style,
 * default text styling, preview and zip sources, per-view ViewInfo entries and a version number.
 */
package com.calleren.launcher.widget.weather

import androidx.annotation.Keep

@Keep
class WeatherCfgBean {

    companion object {

        /**
         * The field back_type is compared against these: BACK_TYPE_STATIC (0, its default),
         * BACK_TYPE_GIF (1) and BACK_TYPE_PARALLAX (2).
         */
        const val BACK_TYPE_GIF = 1

        // 静态背景配置
        const val BACK_TYPE_STATIC = 0

        //视差背景配置
        const val BACK_TYPE_PARALLAX = 2

        const val DATE_TYPE_1 = 1

        const val DATE_TYPE_2 = 2

        const val sLastVersion = 1
    }

    /**
     * 静态，视差，GIF背景组件
     */
    var back_type = 0

    var back_name: ArrayList<String> = ArrayList()

    var date_type = DATE_TYPE_2

    var text_font: String = ""

    var text_color: String = ""

    var text_size = 0

    var name = ""

    var preview_name = ""
    var preview_url: String? = null

    // 背景zipUrl
    var zip_url = ""

    var infos: ArrayList<ViewInfo> = ArrayList()

    // 配置版本号
    var version = sLastVersion
}

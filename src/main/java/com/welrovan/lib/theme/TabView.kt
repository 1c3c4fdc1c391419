/*
 * Open FrameLayout base class, extended by WallpaperOnLineView, that exposes only the
 * attribute-taking constructors a layout inflater calls.
 */
package com.welrovan.lib.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class TabView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

/*
 * Single tab that inflates theme_tab_item into itself, showing its name in previewText over a
 * background image. Its id lives in mId through the overridden getId and setId. setSelected
 * switches the text colour and the image's colour filter between a selected colour resource and an
 * unselected state. ThemeTab creates these items, assigns id and mTabName, and then writes the
 * name into previewText itself.
 */
package com.welrovan.lib.theme

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.theme.binding.ThemePreviewBinding

class ThemeTabItem(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // The tab id is kept in a field of its own instead of the view id
    override fun getId(): Int {
        // Anything reading the id gets the tab id stored by setId, which is what ThemeTab assigns.
        return mId
    }

    override fun setId(id: Int) {
        mId = id
    }

    var mId: Int = 0
    var mTabName: String? = null
    val mBinding: ThemePreviewBinding?

    override fun setSelected(selected: Boolean) {
        if (selected) {
            // Selected state: both the text and the background tint use the theme_tab_selected
            // colour.
            val color: Int = resources.getColor(R.color.theme_tab_selected)
            if (mBinding != null) {
                mBinding.previewText.setTextColor(color)
                val imageView = mBinding.previewImage
                imageView.setBackgroundResource(R.drawable.bg_tab_word_selected)
                val background = imageView.getBackground()
                // Clearing first drops the filter left by an earlier call; MULTIPLY scales the
                // background's pixels by the colour.
                background.clearColorFilter()
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
        } else {
            if (mBinding != null) {
                mBinding.previewText.setTextColor(-0x999999)
                val imageView = mBinding.previewImage
                // Both states reload the same background resource, so only the colour filter
                // differs between them.
                imageView.setBackgroundResource(R.drawable.bg_tab_word_selected)
                val background = imageView.getBackground()
                background.clearColorFilter()
                // MULTIPLY with a fully transparent colour multiplies alpha by 0, so the
                // unselected background is drawn invisible.
                background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    init {
        mBinding = DataBindingUtil.inflate<ThemePreviewBinding?>(
            LayoutInflater.from(context),
            R.layout.theme_tab_item,
            this,
            true
        )
        if (mBinding != null) {
            // mTabName is still null during construction, so the text starts empty until
            // ThemeTab.addTab sets it.
            mBinding.previewText.setText(mTabName)
        }
    }
}

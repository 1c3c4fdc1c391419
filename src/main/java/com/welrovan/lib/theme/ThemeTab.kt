/*
 * Horizontal strip of tabs. addTab inflates a ThemeTabItem for each tab, gives it a caller-chosen
 * id and name, and appends it. selectTab then marks tabs by their position among the children.
 */
package com.welrovan.lib.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.theme.binding.PlaceholderBinding

class ThemeTab(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun addTab(id: Int, tabName: String, listener: View.OnClickListener?) {
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tabBinding: PlaceholderBinding = PlaceholderBinding.inflate(LayoutInflater.from(context))
        // The cast assumes the inflated root is a ThemeTabItem; any other root throws
        // ClassCastException.
        val tab: ThemeTabItem = tabBinding.root as ThemeTabItem
        tab.id = id
        tab.mTabName = tabName
        if (tab.mBinding != null) {
            // Needed because ThemeTabItem's init sets the text before mTabName is assigned here.
            tab.mBinding.previewText.setText(tabName)
        }
        tab.setOnClickListener(listener)
        addView(tab, params)
    }

    fun selectTab(id: Int) {
        for (i in 0..<childCount) {
            // Compares the child index with id, not each child's id. With tabs added as ids 0, 1,
            // 2, selectTab(1) selects the second tab, and an id outside 0 until childCount
            // deselects every tab.
            getChildAt(i).setSelected(i == id)
        }
    }

    init {
        orientation = HORIZONTAL
    }
}

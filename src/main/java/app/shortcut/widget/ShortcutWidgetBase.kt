/*
 * An app-widget host view that routes every touch to a ViewLongPressHelper and adds a keyboard
 * mode for reaching its child views. The shared flag keyFocusPending controls that mode. A tracked
 * Enter press sets it, which makes getDescendantFocusability let children take focus. A released
 * Escape, or the host itself gaining focus, clears it. Subclasses supply the label text.
 */
package app.shortcut.widget

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MultiJobRunnable

abstract class ShortcutWidgetBase(context: Context) : AppWidgetHostView(context),
    View.OnLongClickListener {
    abstract fun getLabelText(): String
    override fun clearChildFocus(child: View?) {
        super.clearChildFocus(child)
        isSelected = false
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        isSelected = keyFocusPending
        isSelected = false
    }

    /**
     * The helper gets this view both as the touched view and as the long-click listener, so a
     * detected long press calls onLongClick, which calls performLongClick.
     */
    val touchHelper: ViewLongPressHelper = ViewLongPressHelper(this, this)
    val inflater: LayoutInflater
    var keyFocusPending: Boolean = false

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Returning true keeps the rest of the gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchHelper.handleTouch(event)
        return true
    }

    /**
     * On ACTION_DOWN any pending long-press check is cancelled before handleTouch posts a new one.
     * Returning false lets children still receive the events.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            (touchHelper.pendingCheck as MultiJobRunnable?)?.let {
                (touchHelper.view as View).removeCallbacks(it)
                touchHelper.pendingCheck = null
            }
        }
        // Walks up to five ancestors; the result is not used.
        var ancestor: View = this
        var depth = 0
        while (depth < 5 && ancestor.parent != null) {
            ancestor = ancestor.parent as View
            depth++
        }
        touchHelper.handleTouch(event)
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Enter is tracked only outside the keyboard mode, so that the matching onKeyUp sees
        // isTracking.
        if (!keyFocusPending && keyCode == KeyEvent.KEYCODE_ENTER) {
            event.startTracking()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (event.isTracking && !keyFocusPending && keyCode == KeyEvent.KEYCODE_ENTER) {
            // The flag is set before getFocusables is called. Because getDescendantFocusability
            // now returns FOCUS_BEFORE_DESCENDANTS, the children are collected along with this
            // view.
            keyFocusPending = true
            // With no other focusables the mode resets; with exactly one and a non-null tag it is
            // clicked; otherwise the first gets focus.
            val focusables = getFocusables(FOCUS_FORWARD)
            // This view is removed so that only its children are counted.
            focusables.remove(this)
            val focusableCount = focusables.size
            // With no children left, the mode is reset and the event falls through to
            // super.onKeyUp.
            if (focusableCount == 0) keyFocusPending = false
            else if (focusableCount == 1 && tag != null) {
                focusables[0].performClick()
                keyFocusPending = false
                return true
            } else {
                focusables[0].requestFocus()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Escape is consumed only on its up event; the down event goes to super.
        if (keyFocusPending && event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.action == KeyEvent.ACTION_UP) {
                keyFocusPending = false
                requestFocus()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Outside the keyboard mode, children can never take focus.
     */
    override fun getDescendantFocusability(): Int {
        return if (keyFocusPending)
            FOCUS_BEFORE_DESCENDANTS
        else
            FOCUS_BLOCK_DESCENDANTS
    }

    override fun onLongClick(view: View): Boolean {
        return performLongClick()
    }

    /**
     * Gaining focus itself, as requestFocus does after Escape, ends the keyboard mode.
     */
    public override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (gainFocus) {
            keyFocusPending = false
            isSelected = false
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }
}

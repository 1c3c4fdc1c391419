/*
 * Serves two roles, chosen by the constructor. As a touch helper, it posts a delayed check on
 * ACTION_DOWN and cancels it when the pointer leaves the view by more than the slop, lifts, or is
 * cancelled. A stylus secondary-button press with mouse mode on fires the long press at once. As a
 * BitmapReadyListener, the same fields hold a Context, an ImageView and a WallpaperPreview, and
 * onBitmapReady queues a decode task. Each method casts the fields for one role only, so it works
 * only with the matching constructor.
 */
package app.shortcut.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.lifecycle.MultiJobRunnable
import util.DensityUtil
import app.drawable2.DecodeCallback
import app.wallpaper.BitmapReadyListener
import app.preview.WallpaperPreview
import com.gardera.launcher.popup.PreviewDecodeTask

class ViewLongPressHelper : BitmapReadyListener {
    // The touched view, or a context when used as a bitmap callback.
    val view: Any

    // The long-click listener, or the target image view when used as a bitmap callback.
    val listener: Any?
    val touchSlop: Int

    // The pending long-press check, or the wallpaper preview when used as a bitmap callback.
    var pendingCheck: Any? = null

    constructor(view: View, listener: View.OnLongClickListener?) {
        this.view = view
        this.listener = listener
        // The platform's scaled touch slop for this view's context.
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    }

    constructor(preview: WallpaperPreview, context: Context, imageView: ImageView, value: Int) {
        pendingCheck = preview
        view = context
        listener = imageView
        touchSlop = value
    }

    fun handleTouch(event: MotionEvent) {
        var action: Int = event.action
        var slop: Int = touchSlop
        var view: View = this.view as View

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                (pendingCheck as MultiJobRunnable?)?.let {
                    view.removeCallbacks(it)
                    pendingCheck = null
                }
                // After the removal above, this is always null, so every down wraps this helper in
                // a new MultiJobRunnable.
                if (pendingCheck == null) {
                    pendingCheck = MultiJobRunnable(this, 25)
                }
                // The delay is the long-press timeout.
                view.postDelayed(pendingCheck as MultiJobRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                // With mouse mode on, a stylus with its secondary button pressed triggers the long
                // press without waiting for the delay.
                if (DensityUtil.mouseEnabled && event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && event.isButtonPressed(MotionEvent.BUTTON_SECONDARY)) {
                    performLongPress()
                }
                return
            }

            MotionEvent.ACTION_MOVE -> {
                // When isPointInside rejects the point with the slop margin, the pending check is
                // cancelled, so a drag is not taken as a long press.
                if (!DensityUtil.isPointInside(view, event.x, event.y, slop) && pendingCheck != null) {
                    (pendingCheck as MultiJobRunnable?)?.let { view.removeCallbacks(it) }
                    pendingCheck = null
                } else if (pendingCheck != null && DensityUtil.mouseEnabled && event.getToolType(
                        0
                    ) == MotionEvent.TOOL_TYPE_STYLUS && event.isButtonPressed(MotionEvent.BUTTON_SECONDARY)
                ) {
                    performLongPress()
                }
                return
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (pendingCheck as MultiJobRunnable?)?.let {
                    view.removeCallbacks(it)
                    pendingCheck = null
                }
            }
            else -> {}
        }
    }

    fun performLongPress() {
        val view: View = view as View
        // A long press is acted on only while the view is attached to a parent and its window has
        // focus.
        if (view.parent != null && view.hasWindowFocus()) {
            val pressed: Boolean = view.isPressed
            val listener: View.OnLongClickListener? = listener as View.OnLongClickListener?
            if (!pressed || listener != null) {
                val handled = if (listener != null) {
                    listener.onLongClick(view)
                } else view.performLongClick()
                if (handled) {
                    // The pressed state is cleared only when the long click was handled.
                    view.isPressed = false
                }
                (pendingCheck as MultiJobRunnable?)?.let {
                    view.removeCallbacks(it)
                    pendingCheck = null
                }
            }
        }
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        val resources: Resources = (view as Context).resources
        val callback = DecodeCallback(24, this, resources)
        val preview = pendingCheck as WallpaperPreview
        // The target size comes from the ImageView, and the decode runs on the shared
        // previewExecutor, not on the caller's thread.
        val point: Point = preview.imageSize(listener as ImageView)
        val task = PreviewDecodeTask(preview, point, bitmap, callback, 3)
        WallpaperPreview.previewExecutor.execute(task)
    }
}
